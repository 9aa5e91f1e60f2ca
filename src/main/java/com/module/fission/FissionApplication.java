/*
 * Application hook for this module that does nothing in onStructure and returns false from both
 * onHostModule and onApplication.
 */
package com.module.fission;

import android.app.Application;

import com.module.base.BaseApplication;

public class FissionApplication extends BaseApplication {
    @Override
    public void onStructure(Application application) {

    }

    @Override
    public boolean onHostModule() {
        return false;
    }

    @Override
    public boolean onApplication() {
        return false;
    }

}
