// Stand-in for the KLog library, written for this project: only what the app uses.
package com.socks.library;

import android.util.Log;

/**
 * Error-level logging through android.util.Log, each line prefixed with the caller's place
 * ([File:line]#method). Long messages are split into several lines.
 */
public final class KLog {

    private static final int MAX_LENGTH = 4000;

    private static volatile boolean showLog = true;
    private static volatile String globalTag = "KLog";

    private KLog() {
    }

    /**
     * @param isShowLog false silences every KLog call
     * @param tag       the tag of calls that give none
     */
    public static void init(boolean isShowLog, String tag) {
        showLog = isShowLog;
        if (tag != null && !tag.isEmpty()) {
            globalTag = tag;
        }
    }

    public static void e(Object msg) {
        log(globalTag, String.valueOf(msg));
    }

    /**
     * One object is the message; several are written one per line as "Param[i] = value".
     */
    public static void e(String tag, Object... objects) {
        String message;
        if (objects == null) {
            message = "null";
        } else if (objects.length == 1) {
            message = String.valueOf(objects[0]);
        } else {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < objects.length; i++) {
                sb.append("\nParam[").append(i).append("] = ").append(objects[i]);
            }
            message = sb.toString();
        }
        log(tag == null || tag.isEmpty() ? globalTag : tag, message);
    }

    private static void log(String tag, String message) {
        if (!showLog) {
            return;
        }
        String text = caller() + message;
        for (int start = 0; start < text.length() || start == 0; start += MAX_LENGTH) {
            Log.e(tag, text.substring(start, Math.min(text.length(), start + MAX_LENGTH)));
        }
    }

    private static String caller() {
        StackTraceElement[] trace = new Throwable().getStackTrace();
        for (StackTraceElement element : trace) {
            if (!element.getClassName().equals(KLog.class.getName())) {
                return "[" + element.getFileName() + ":" + element.getLineNumber() + "]#"
                        + element.getMethodName() + " ";
            }
        }
        return "";
    }
}
