package com.module.base.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.module.base.BaseApplication;

/**
 * App-wide key-value flags (page switches such as "mall_show", "assets_show", the chosen
 * "categoryids"), kept in one SharedPreferences file of the running BaseApplication. The file is
 * looked up on each call, so BaseApplication.onCreate must have run first.
 */
public class PreferenceUtils {

    private static final String PREFERENCE_NAME = "module_base_preference";

    private static final PreferenceUtils instance = new PreferenceUtils();

    private PreferenceUtils() {
    }

    public static PreferenceUtils getInstance() {
        return instance;
    }

    private SharedPreferences preferences() {
        return BaseApplication.application.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public void saveParam(String key, String value) {
        preferences().edit().putString(key, value).apply();
    }

    public void saveParam(String key, boolean value) {
        preferences().edit().putBoolean(key, value).apply();
    }

    /**
     * @return the stored flag, false when none is stored
     */
    public boolean getBooleanParam(String key) {
        return preferences().getBoolean(key, false);
    }

    /**
     * @return the stored text, "" when none is stored
     */
    public String getStringParam(String key) {
        return preferences().getString(key, "");
    }
}
