/*
 * Exposes a goback method to page JavaScript that closes the hosting activity. The constructor
 * casts the context to Activity, so any other context throws ClassCastException.
 */
package com.module.config.base;

import android.app.Activity;
import android.content.Context;
import android.webkit.JavascriptInterface;

/**
 * 处理js方法的类.
 *
 */
public class BaseJavaScriptInterface {
    private Context mContext;
    Activity activity;

    public BaseJavaScriptInterface(Context context) {
        mContext = context;
        activity = (Activity) context;
    }

    @JavascriptInterface
    public void goback()//这里定义的goback作为js调用的对象
    {
        activity.finish();
    }

}
