// Stand-in written for this project: the part of the QQ SDK API this app uses.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

/**
 * Entry point for sharing to QQ and Qzone. The stand-in has no QQ client to hand a share to, so
 * every share is reported to its listener as failed, on the main thread, as the client's answer
 * would be.
 */
public class Tencent {

    /** UiError code for a share that could not be handed to a QQ client. */
    private static final int ERROR_NO_CLIENT = -1;

    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        fail(listener, "QQ");
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        fail(listener, "Qzone");
    }

    /** Results of a QQ client's activity; none is ever started here, so none is handled. */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    private void fail(final IUiListener listener, String target) {
        if (listener == null) {
            return;
        }
        final UiError error = new UiError(ERROR_NO_CLIENT, "no QQ client to share to " + target,
                "app id " + appId);
        new Handler(Looper.getMainLooper()).post(() -> listener.onError(error));
    }
}
