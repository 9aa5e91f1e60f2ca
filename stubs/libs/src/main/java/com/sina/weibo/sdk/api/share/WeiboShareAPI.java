// Stand-in written for this project: the part of the Weibo SDK API this app uses.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.sina.weibo.sdk.constant.WBConstants;

/**
 * The stand-in has no Weibo client to hand a post to, so a request never goes out: it is
 * answered with ERR_FAIL, delivered the way a client's answer arrives, as an intent read by
 * handleWeiboResponse.
 */
class WeiboShareAPI implements IWeiboShareAPI {

    static final String WEIBO_PACKAGE = "com.sina.weibo";
    static final String EXTRA_ERR_CODE = "_weibo_resp_errcode";
    static final String EXTRA_ERR_MSG = "_weibo_resp_errstr";
    static final String EXTRA_TRANSACTION = "_weibo_transaction";

    private final Context context;
    private final String appKey;
    private boolean registered;

    WeiboShareAPI(Context context, String appKey) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.appKey = appKey;
    }

    @Override
    public boolean registerApp() {
        registered = !TextUtils.isEmpty(appKey);
        return registered;
    }

    @Override
    public boolean isWeiboAppInstalled() {
        try {
            context.getPackageManager().getPackageInfo(WEIBO_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public boolean sendRequest(Activity activity, BaseRequest request) {
        if (activity instanceof IWeiboHandler.Response) {
            final IWeiboHandler.Response handler = (IWeiboHandler.Response) activity;
            final Intent answer = new Intent()
                    .putExtra(EXTRA_ERR_CODE, WBConstants.ErrorCode.ERR_FAIL)
                    .putExtra(EXTRA_ERR_MSG, registered ? "no Weibo client to send to" : "app not registered")
                    .putExtra(EXTRA_TRANSACTION, request == null ? null : request.transaction);
            new Handler(Looper.getMainLooper()).post(() -> handleWeiboResponse(answer, handler));
        }
        return false;
    }

    @Override
    public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler) {
        if (intent == null || handler == null || !intent.hasExtra(EXTRA_ERR_CODE)) {
            return false;
        }
        BaseResponse response = new BaseResponse();
        response.errCode = intent.getIntExtra(EXTRA_ERR_CODE, WBConstants.ErrorCode.ERR_FAIL);
        response.errMsg = intent.getStringExtra(EXTRA_ERR_MSG);
        response.transaction = intent.getStringExtra(EXTRA_TRANSACTION);
        handler.onResponse(response);
        return true;
    }
}
