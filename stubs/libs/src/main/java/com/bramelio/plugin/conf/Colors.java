// Stand-in written for this project: part of the payment plug-in (a billing service) that its own files call.
package com.bramelio.plugin.conf;

import android.graphics.Color;

/** The colours of the plug-in's pages. */
public final class Colors {

    public static int white = Color.WHITE;
    public static int black = Color.BLACK;
    /** The header's background. */
    public static int themeColor = 0xFF1E88E5;

    private Colors() {
    }
}
