// Stand-in for the xUtils3 library, written for this project: only what the app uses.
package org.xutils.common.util;

import android.util.Log;

import org.xutils.x;

/**
 * Logs under the tag "x_log:" plus the caller's class name; debug lines only when
 * x.Ext.setDebug(true).
 */
public final class LogUtil {

    private LogUtil() {
    }

    public static void d(String msg) {
        if (x.isDebug()) {
            Log.d(tag(), String.valueOf(msg));
        }
    }

    public static void e(String msg) {
        Log.e(tag(), String.valueOf(msg));
    }

    public static void e(String msg, Throwable tr) {
        Log.e(tag(), String.valueOf(msg), tr);
    }

    private static String tag() {
        StackTraceElement[] trace = new Throwable().getStackTrace();
        // [0] is tag(), [1] the LogUtil method, [2] its caller.
        String className = trace.length > 2 ? trace[2].getClassName() : LogUtil.class.getName();
        return "x_log:" + className.substring(className.lastIndexOf('.') + 1);
    }
}
