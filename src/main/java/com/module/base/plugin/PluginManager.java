/*
 * Loads one plugin archive from a file path into a PluginApk held by an eagerly created singleton.
 * init must run first, because it stores the application context that every loading step uses.
 * loadPluginApk reads the package info, then builds a class loader, an asset manager and
 * resources. It replaces the held PluginApk only when every checked step succeeds, so a failed
 * load leaves the previous one in place.
 */
package com.module.base.plugin;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.lang.reflect.Method;

public class PluginManager {

    private static final PluginManager instance = new PluginManager();

    public static PluginManager getInstance() {
        return instance;
    }

    private PluginManager() {
    }

    private Context context;

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    private PluginApk pluginApk;

    public PluginApk getPluginApk() {
        return pluginApk;
    }

    public void loadPluginApk(String dexPath) {
        PackageManager packageManager = context.getPackageManager();
        // Returns null when the path is not a parsable archive, and the load then ends without
        // touching pluginApk.
        PackageInfo packageInfo = packageManager.getPackageArchiveInfo(dexPath, PackageManager.GET_ACTIVITIES | PackageManager.GET_SERVICES);
        if (packageInfo == null) return;
        DexClassLoader dexClassLoader = createDexClassLoader(dexPath);
        AssetManager assetManager = createAssetManager(dexPath);
        if (assetManager == null) return;
        Resources resources = createResources(assetManager);
        pluginApk = new PluginApk(dexClassLoader, packageInfo, resources);
    }

    private DexClassLoader createDexClassLoader(String dexPath) {
        File fileDir = context.getDir("dex", Context.MODE_PRIVATE);
        // Optimized code goes to the app-private "dex" directory, and no native library path is
        // given. The host's loader is the parent, so through parent delegation host classes are
        // resolved before the plugin's.
        return new DexClassLoader(dexPath, fileDir.getAbsolutePath(), null, context.getClassLoader());
    }

    private AssetManager createAssetManager(String dexPath) {
        try {
            AssetManager assetManager = AssetManager.class.newInstance();
            // addAssetPath is reached by reflection. Any failure returns null.
            Method addAssetPath = AssetManager.class.getDeclaredMethod("addAssetPath", String.class);
            Object cookie = addAssetPath.invoke(assetManager, dexPath);
            // A zero cookie means the path was not added, and that is treated as a failure.
            if (cookie instanceof Integer && (Integer) cookie == 0) return null;
            return assetManager;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private Resources createResources(AssetManager assetManager) {
        Resources resources = context.getResources();
        // Reuses the host's display metrics and configuration, so plugin resources resolve against
        // the same screen and settings.
        return new Resources(assetManager, resources.getDisplayMetrics(), resources.getConfiguration());
    }
}
