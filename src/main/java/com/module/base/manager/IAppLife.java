/*
 * Callback contract for application lifecycle participants in which every method has a default, so
 * implementers override only what they need; both flags default to false and the hooks do nothing.
 */
package com.module.base.manager;

import android.app.Application;
import android.content.Context;

public interface IAppLife {
    /**
     * 是否为主程序
     */
    default boolean onApplication(){
        return false;
    }

    /**
     * 是否为主module
     */
    default boolean onHostModule() {
        return false;
    }

    default void onBind(Context context) {

    }

    default void onStructure(Application application) {

    }

    default void onCease(Application application) {

    }
}
