/*
 * Plain Activity subclass whose only override passes the persistable-state onCreate to the
 * superclass without adding any behaviour.
 */
package com.meltelix.business.school.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.PersistableBundle;

import androidx.annotation.Nullable;

public class BaseActivity  extends Activity {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState, @Nullable PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
    }
}
