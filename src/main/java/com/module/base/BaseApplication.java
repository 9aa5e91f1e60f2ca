/*
 * Android application that picks one of three setup paths from onHostModule() and onApplication().
 * The host module, and a module running as its own application, call onBind, onStructure and
 * onCease around startup and shutdown. Any other module only installs MultiDex and starts or stops
 * ARouter, which every path does. Before that, onCreate runs closeAndroidPDialog and registers the
 * instance for activity lifecycle callbacks, so BaseActivityManager sees each activity that is
 * created or destroyed.
 */
package com.module.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.multidex.MultiDex;

import com.alibaba.android.arouter.launcher.ARouter;
import com.module.base.manager.ApplicationManager;
import com.module.base.manager.BaseActivityManager;
import com.module.base.manager.IAppLife;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class BaseApplication extends Application implements IAppLife, Application.ActivityLifecycleCallbacks {

    /**
     * Assigned in onCreate on every branch before arouterInit, which passes it to ARouter.init;
     * onTerminate hands the same instance to onCease.
     */
    public static BaseApplication application;

    private ApplicationManager applicationManager;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // The host module and a module running as its own application both call onBind before
        // MultiDex.install; every branch installs MultiDex.
        if (onHostModule()) {
            //主模块
            onBind(base);
            MultiDex.install(this);
        } else {
            if (onApplication()) {
                //子模块组件作为application
                onBind(base);
                MultiDex.install(this);
            } else {
                MultiDex.install(this);
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        closeAndroidPDialog();
        // Registering itself sends each activity's creation and destruction through the callbacks
        // below into BaseActivityManager.
        registerActivityLifecycleCallbacks(this);
        if (onHostModule()) {
            //主模块
            application = BaseApplication.this;
            onStructure(application);
            arouterInit();
        } else {
            if (onApplication()) {
                //子模块组件作为application
                application = BaseApplication.this;
                onStructure(application);
                arouterInit();
            } else {
                application = BaseApplication.this;
                arouterInit();
            }
        }
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        if (onHostModule()) {
            //主模块
            onCease(application);
            arouterDestory();
        } else {
            if (onApplication()) {
                //子模块组件作为application
                onCease(application);
                arouterDestory();
            } else {
                arouterDestory();
            }
        }
    }

    private void arouterInit() {
        ARouter.init(application);
    }

    private void arouterDestory() {
        ARouter.getInstance().destroy();
    }


    /**
     * @Explain 目的在于消除弹窗
     */
    private void closeAndroidPDialog() {
        // Loads PackageParser$Package and makes its String constructor accessible without calling
        // it; any failure here is only printed.
        try {
            Class aClass = Class.forName("android.content.pm.PackageParser$Package");
            Constructor declaredConstructor = aClass.getDeclaredConstructor(String.class);
            declaredConstructor.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Sets the private mHiddenApiWarningShown field of the current ActivityThread to true by
        // reflection; this block runs even when the first one failed.
        try {
            Class cls = Class.forName("android.app.ActivityThread");
            Method declaredMethod = cls.getDeclaredMethod("currentActivityThread");
            declaredMethod.setAccessible(true);
            Object activityThread = declaredMethod.invoke(null);
            Field mHiddenApiWarningShown = cls.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Records every newly created activity. onActivityDestroyed removes it again.
        BaseActivityManager.getInstance().setCurrentActivity(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        BaseActivityManager.getInstance().finishActivity(activity);
    }
}
