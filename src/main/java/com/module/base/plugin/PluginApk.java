/*
 * Holds what a loaded plugin archive needs: its class loader, package info, resources, and the
 * asset manager taken from those resources. The fields are public and mutable. Resources must not
 * be null, because the constructor calls getAssets on them.
 */
package com.module.base.plugin;

import android.content.pm.PackageInfo;
import android.content.res.AssetManager;
import android.content.res.Resources;

import dalvik.system.DexClassLoader;

public class PluginApk {
    public AssetManager assetManager;
    public DexClassLoader dexClassLoader;
    public PackageInfo packageInfo;
    public Resources resources;

    public PluginApk(DexClassLoader dexClassLoader, PackageInfo packageInfo, Resources resources) {
        this.assetManager = resources.getAssets();
        this.dexClassLoader = dexClassLoader;
        this.packageInfo = packageInfo;
        this.resources = resources;
    }
}
