/*
 * Runs the two phone-binding network calls, send code and bind phone, and turns each reply into
 * the page's observer callbacks. Each request runs on a new thread with callbacks on the main
 * thread. It calls onRequestStart when subscribed, then either onRequestFinish with null data or
 * onRequestError with a message, each tagged with its sign constant.
 */
package com.module.user.page;

import com.module.base.frame.BasePresenter;
import com.module.config.bean.BaseBean;
import com.module.config.client.RequestManager;
import com.module.user.value.module_user_api_service;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class BindPhonePresenter extends BasePresenter {

    /**
     * The page compares these values with equals to tell which request finished, so the two must
     * stay distinct.
     */
    public static final String SIGN_SEND_CODE_REQUEST = "发送验证码网络请求";
    public static final String SIGN_BIND_PHONE_REQUEST = "绑定手机网络请求";

    /**
     * 发送绑定手机验证码
     */
    public void requestSendCode(String userId, String userPhone) {

        RequestManager.getInstance()
                .create(module_user_api_service.class)
                .requestSendCode(userId, userPhone)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean<Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        observer.onRequestStart(SIGN_SEND_CODE_REQUEST);
                    }

                    @Override
                    public void onNext(BaseBean<Object> data) {
                        // Success is only the string "1". A null body falls back to a fixed
                        // message; otherwise the server's message is passed on as is, which may
                        // itself be null.
                        if (null == data || !"1".equals(data.success)) {
                            observer.onRequestError(SIGN_SEND_CODE_REQUEST, data == null ? "发送失败" : data.message);
                            return;
                        }
                        observer.onRequestFinish(SIGN_SEND_CODE_REQUEST, null);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request drops the exception and reports the same fixed text as
                        // a null body.
                        observer.onRequestError(SIGN_SEND_CODE_REQUEST, "发送失败");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 发送绑定请求
     */
    public void requestBindPhone(String userId, String userPhone, String code) {


        RequestManager.getInstance()
                .create(module_user_api_service.class)
                .requestBindUserPhone(userId, userPhone, code)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean<Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        observer.onRequestStart(SIGN_BIND_PHONE_REQUEST);
                    }

                    @Override
                    public void onNext(BaseBean<Object> data) {
                        // Same success rule as the code request, with bind-specific fallback text.
                        if (null == data || !"1".equals(data.success)) {
                            observer.onRequestError(SIGN_BIND_PHONE_REQUEST, data == null ? "绑定失败" : data.message);
                            return;
                        }
                        observer.onRequestFinish(SIGN_BIND_PHONE_REQUEST, null);
                    }

                    @Override
                    public void onError(Throwable e) {
                        observer.onRequestError(SIGN_BIND_PHONE_REQUEST, "绑定失败");
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }
}
