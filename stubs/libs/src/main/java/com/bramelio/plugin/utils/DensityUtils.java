// Stand-in written for this project: part of the payment plug-in (a billing service) that its own files call.
package com.bramelio.plugin.utils;

import com.bramelio.plugin.conf.PluginContext;

public final class DensityUtils {

    private DensityUtils() {
    }

    public static int dpToPx(int dp) {
        return Math.round(dp * PluginContext.context.getResources().getDisplayMetrics().density);
    }
}
