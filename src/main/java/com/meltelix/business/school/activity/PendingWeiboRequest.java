package com.meltelix.business.school.activity;

import android.app.Activity;

import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;

/**
 * A share screen's Weibo request, held until its picture has loaded: the load's callback sends it,
 * once, with the image it got.
 */
final class PendingWeiboRequest {
    private SendMultiMessageToWeiboRequest request;

    void hold(SendMultiMessageToWeiboRequest request) {
        this.request = request;
    }

    /** Sends the held request with the image; nothing is held after that, or when there is no API. */
    void send(IWeiboShareAPI api, Activity activity, ImageObject imageObject) {
        if (request == null || api == null) {
            return;
        }
        request.multiMessage.imageObject = imageObject;
        api.sendRequest(activity, request);
        request = null;
    }
}
