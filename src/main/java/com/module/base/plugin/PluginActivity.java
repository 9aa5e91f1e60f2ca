/*
 * An activity whose lifecycle overrides call through to AppCompatActivity only when the saved
 * state carried FROM equal to 1, and do nothing otherwise. attach stores a proxy activity that no
 * method in this class reads.
 */
package com.module.base.plugin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class PluginActivity extends AppCompatActivity implements IPlugin {

    private Activity proxyActivity;


    @Override
    public void attach(Activity proxyActivity) {
        this.proxyActivity = proxyActivity;
    }

    /**
     * Starts at 0, so a first creation with null saved state skips super.onCreate and every later
     * callback. A bundle without FROM also gives 0, because getInt falls back to 0. A bundle with
     * FROM = 1 makes all the overrides call super.
     */
    private int PLUGIN_FROM = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            PLUGIN_FROM = savedInstanceState.getInt("FROM");
        }
        if (PLUGIN_FROM == 1) {
            super.onCreate(savedInstanceState);
        }
    }

    @Override
    public void onStart() {
        if (PLUGIN_FROM == 1) {
            super.onStart();
        }
    }

    @Override
    public void onRestart() {
        if (PLUGIN_FROM == 1) {
            super.onRestart();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PLUGIN_FROM == 1) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onResume() {
        if (PLUGIN_FROM == 1) {
            super.onResume();
        }
    }

    @Override
    public void onPause() {
        if (PLUGIN_FROM == 1) {
            super.onPause();
        }
    }

    @Override
    public void onStop() {
        if (PLUGIN_FROM == 1) {
            super.onStop();
        }
    }

    @Override
    public void onDestroy() {
        if (PLUGIN_FROM == 1) {
            super.onDestroy();
        }
    }
}
