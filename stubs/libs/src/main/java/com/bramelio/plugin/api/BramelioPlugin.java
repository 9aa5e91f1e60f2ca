// Stand-in written for this project: the part of the payment plug-in's API this app uses.
package com.bramelio.plugin.api;

import android.content.Context;

import com.bramelio.plugin.conf.PluginContext;

/**
 * The payment plug-in's entry point. The app only starts it (PayActivity); no payment goes through
 * it in this build, so nothing is ever paid by it.
 */
public class BramelioPlugin {

    private static final BramelioPlugin INSTANCE = new BramelioPlugin();

    private BramelioPlugin() {
    }

    public static BramelioPlugin getInstance() {
        return INSTANCE;
    }

    /**
     * Binds the plug-in to the app; it keeps the application context (PluginContext), not the screen.
     */
    public void init(Context context) {
        PluginContext.context = context.getApplicationContext();
    }
}
