// Stand-in written for this project: part of the payment plug-in (a billing service) that its own files call.
package com.bramelio.plugin.conf;

/** The merchant's settings of the plug-in. */
public final class PluginConfig {

    /** The merchant's key that signs a trade query; this build configures none. */
    public static String signKey = "";

    private PluginConfig() {
    }
}
