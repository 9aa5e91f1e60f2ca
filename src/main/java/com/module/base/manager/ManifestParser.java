package com.module.base.manager;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds the module lifecycles declared in the application's manifest. Each module declares one
 * meta-data entry under its application tag whose name is the IAppLife class and whose value is
 * the marker "IAppLife":
 * &lt;meta-data android:name="com.example.ModuleLife" android:value="IAppLife"/&gt;
 */
public class ManifestParser {

    private static final String MODULE_VALUE = "IAppLife";

    private final Context context;

    public ManifestParser(Context context) {
        this.context = context;
    }

    /**
     * @return one new instance of each declared IAppLife class
     */
    public List<IAppLife> parse() {
        List<IAppLife> modules = new ArrayList<>();
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = appInfo.metaData;
            if (metaData != null) {
                for (String key : metaData.keySet()) {
                    if (MODULE_VALUE.equals(metaData.get(key))) {
                        modules.add(parseModule(key));
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException("Unable to find metadata to parse IAppLife", e);
        }
        return modules;
    }

    private static IAppLife parseModule(String className) {
        Object module;
        try {
            Class<?> clazz = Class.forName(className);
            module = clazz.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Unable to instantiate IAppLife implementation " + className, e);
        }
        if (!(module instanceof IAppLife)) {
            throw new IllegalStateException("Expected instanceof IAppLife, but found: " + module);
        }
        return (IAppLife) module;
    }
}
