// Stand-in for the ExoPlayer 2.9 download classes, written for this project: only what the app uses.
package com.google.android.exoplayer2.util;

import android.os.Build;

import java.nio.charset.Charset;

/**
 * Small helpers shared by the download classes.
 */
public final class Util {

    /** The Android version the app runs on. */
    public static final int SDK_INT = Build.VERSION.SDK_INT;

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private Util() {
    }

    /**
     * Decodes UTF-8 bytes; null gives null.
     */
    public static String fromUtf8Bytes(byte[] bytes) {
        return bytes == null ? null : new String(bytes, UTF_8);
    }
}
