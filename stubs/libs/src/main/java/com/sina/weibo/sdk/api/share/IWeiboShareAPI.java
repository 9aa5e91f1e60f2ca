// Stand-in written for this project: the part of the Weibo SDK API this app uses.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Intent;

/** Sharing to Weibo through the Weibo client. */
public interface IWeiboShareAPI {

    boolean registerApp();

    boolean isWeiboAppInstalled();

    /** Sends the request; the result comes back to handleWeiboResponse. */
    boolean sendRequest(Activity activity, BaseRequest request);

    /** Reads a result out of the intent and gives it to the handler; false if it holds none. */
    boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler);
}
