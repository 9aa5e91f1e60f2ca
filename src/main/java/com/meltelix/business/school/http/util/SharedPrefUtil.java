package com.meltelix.business.school.http.util;

import android.content.Context;

/**
 * Strings kept on the device in the HTTP layer's own preferences file (DeviceUtils' random id).
 */
public final class SharedPrefUtil {

    private static final String FILE = "http_prefs";

    public static String get(Context context, String key) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE).getString(key, null);
    }

    public static void put(Context context, String key, String value) {
        context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
