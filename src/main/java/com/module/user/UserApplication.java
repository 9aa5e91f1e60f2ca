/*
 * User module's BaseApplication hooks: both flag methods return false, and onStructure only logs a
 * start message at error level.
 */
package com.module.user;

import android.app.Application;
import android.util.Log;

import com.module.base.BaseApplication;

public class UserApplication extends BaseApplication {

    @Override
    public boolean onApplication() {

        return false;
    }

    @Override
    public boolean onHostModule() {
        return false;
    }

    @Override
    public void onStructure(Application application) {

        Log.e("TAG", "用户模块启动");

    }
}
