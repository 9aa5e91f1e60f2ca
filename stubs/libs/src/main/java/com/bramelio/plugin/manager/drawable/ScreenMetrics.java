// Stand-in written for this project: part of the payment plug-in (a billing service) that its own files call.
package com.bramelio.plugin.manager.drawable;

import com.bramelio.plugin.conf.PluginContext;
import com.bramelio.plugin.utils.DensityUtils;

/** The screen's size and density, as the plug-in's pages lay themselves out. */
public final class ScreenMetrics {

    private static final ScreenMetrics INSTANCE = new ScreenMetrics();

    private ScreenMetrics() {
    }

    public static ScreenMetrics getInstance() {
        return INSTANCE;
    }

    public int dpToPx(int dp) {
        return DensityUtils.dpToPx(dp);
    }

    public int getScreenHeight() {
        return PluginContext.context.getResources().getDisplayMetrics().heightPixels;
    }
}
