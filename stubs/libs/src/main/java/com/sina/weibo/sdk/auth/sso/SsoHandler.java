// Stand-in written for this project: the part of the Weibo SDK API this app uses.
package com.sina.weibo.sdk.auth.sso;

import android.content.Intent;

/**
 * Weibo single sign-on. The stand-in starts no sign-in, so no activity result ever belongs to
 * it.
 */
public class SsoHandler {

    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
        // nothing was started, so there is nothing to finish
    }
}
