/*
 * The application hook for the course module: both boolean hooks return false, and onStructure
 * does nothing with the Application it receives.
 */
package com.module.course;

import android.app.Application;

import com.module.base.BaseApplication;

public class CourseApplication extends BaseApplication {
    @Override
    public boolean onApplication() {
        return false;
    }

    @Override
    public void onStructure(Application application) {

    }

    @Override
    public boolean onHostModule() {
        return false;
    }
}
