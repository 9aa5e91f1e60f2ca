/*
 * Base RxJava subscriber that turns request failures into user feedback. Network and HTTP errors
 * and ApiException messages show a one-button tip dialog; anything else shows a toast. It holds
 * the caller's Context only weakly and builds a non-cancelable progress dialog when that Context
 * is still reachable. Subclasses supply onNext.
 */
package com.meltelix.business.school.http.subscriber;

import android.content.Context;
import android.view.View;

import com.meltelix.business.school.http.ApiException;
import com.meltelix.business.school.http.upload.CommonDialog;
import com.meltelix.business.school.http.upload.MyProgressDialog;
import com.meltelix.business.school.http.util.ToastUtil;
import com.meltelix.business.school.http.util.Utils;

import java.io.IOException;
import java.lang.ref.WeakReference;

import retrofit2.adapter.rxjava.HttpException;

import rx.Subscriber;

public abstract class ProgressSubscriberNoPro<T> extends Subscriber<T> {

    private WeakReference<Context> mActivity;
    private MyProgressDialog pd;

    public ProgressSubscriberNoPro(Context activity) {
        // The weak reference lets the Context be collected while a request is pending, so get()
        // can return null later.
        mActivity = new WeakReference<>(activity);
        initDialog();
    }

    /**
     * 开始请求
     */
    @Override
    public void onStart() {
        super.onStart();
        showProgressDialog();
    }

    /**
     * 请求完成
     */
    @Override
    public void onCompleted() {
        dismissProgressDialog();
    }

    /**
     * 请求失败
     */
    @Override
    public void onError(Throwable e) {
        dismissProgressDialog();
        Utils.debug(e.getMessage());
        // Retrofit raises HttpException for non-2xx responses, and IOException comes from
        // connection or read failures; both get the same connectivity tip.
        if (e instanceof HttpException || e instanceof IOException) {
            showTipsDialog(mActivity.get(), "请检查网络是否连接");
        } else if (e instanceof ApiException) {
            ApiException apiException = (ApiException) e;
            showTipsDialog(mActivity.get(), e.getMessage());
        } else {
            ToastUtil.showToast("出错啦！！！");
        }
    }

    private void initDialog() {
        Context context = mActivity.get();
        if (pd == null && context != null) {
            // Built only when the Context is still alive; if it was already collected, pd stays
            // null and the show and dismiss helpers return early.
            pd = new MyProgressDialog(context, "", 2);
            pd.setCancelable(false);
        }

    }

    private void showProgressDialog() {
        Context context = mActivity.get();
        if (pd == null || context == null) return;
    }

    private void dismissProgressDialog() {
        if (pd != null && pd.isShowing()) {
        }
    }

    private void showTipsDialog(Context context, String msg) {
        new CommonDialog(context)
                .builder()
                .setTitle("提示")
                .setContentMsg(msg)
                .setCanceledOnTouchOutside(false)
                .setPositiveBtn("确定", (view) -> {
                })
                .show();
    }


}
