package com.module.base.plugin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * A plugin page run through a proxy activity: the proxy attaches itself, then forwards each of
 * its lifecycle calls to the plugin.
 */
public interface IPlugin {

    void attach(Activity proxyActivity);

    void onCreate(Bundle savedInstanceState);

    void onStart();

    void onRestart();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();
}
