// Stand-in written for this project: part of the payment plug-in (a billing service) that its own files call.
package com.bramelio.plugin.conf;

import android.content.Context;

/** The application context the plug-in runs in, kept by BramelioPlugin.init. */
public final class PluginContext {

    public static Context context;

    private PluginContext() {
    }
}
