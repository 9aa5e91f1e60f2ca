package com.meltelix.business.school.harness;

import android.webkit.CookieSyncManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCookieSyncManager;

/**
 * The host's part under Robolectric: on a device the system's WebView allows CookieSyncManager.getInstance()
 * without a createInstance() of the app's own; Robolectric's shadow wants createInstance() first. This shadow
 * gives the one instance, as the device does.
 */
@Implements(CookieSyncManager.class)
public class ShadowHostCookieSyncManager extends ShadowCookieSyncManager {

    @Implementation
    protected static synchronized CookieSyncManager getInstance() {
        return createInstance(RuntimeEnvironment.getApplication());
    }
}
