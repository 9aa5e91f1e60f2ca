/*
 * Loads the plugin's native library on request and reports whether the load succeeded.
 */
package com.bramelio.plugin.manager.nativelib;

public final class NativeLibLoader {

    private NativeLibLoader() {
    }

    // 单例的内部类，因为内部类只有被调用时才会执行，所以，可以单例
    private static class InstanceHolder {
        static final NativeLibLoader INSTANCE = new NativeLibLoader();
    }

    public static NativeLibLoader getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Static, so it needs no instance. Any Throwable, such as a missing library, yields false
     * instead of propagating.
     */
    public static boolean loadNativeLibrary() {
        try {
            System.loadLibrary("plugin_phone");
        } catch (Throwable t) {
            return false;
        }
        return true;
    }
}
