package com.meltelix.business.school.http.util;

import android.util.Log;

/**
 * Debug logging of the HTTP layer.
 */
public final class Utils {

    public static void debug(String message) {
        Log.d("http", String.valueOf(message));
    }
}
