/*
 * Sends the two network requests of the verify step, one for a code and one for the cancellation,
 * and reports how each ends to observer under a tag string. Both run on a new thread and deliver
 * on the main thread, and both map results the same way. A body with success "1" finishes. A
 * failing body reports its own message. A null body or a transport error reports a fixed failure
 * text. onRequestStart fires on subscribe, before any response arrives.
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

public class CancellationVerifyPresenter extends BasePresenter {

    /**
     * The activity compares these tags with equals to pick its reaction, so the two values must
     * stay different.
     */
    public static final String SIGN_SEND_CODE_REQUEST = "发送校验验证码网络请求";
    public static final String SIGN_CANCELLATION_REQUEST = "开始注销账号网络请求";

    // 发送校验验证码
    public void requestSendCode(String id) {
        RequestManager.getInstance().create(module_user_api_service.class).requestCancellationVerify(id)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean<Object>>(){
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Fired on subscribe, before the response, so the view can show progress.
                        observer.onRequestStart(SIGN_SEND_CODE_REQUEST);
                    }

                    @Override
                    public void onNext(BaseBean<Object> baseBean) {
                        if (baseBean != null && "1".equals(baseBean.success)) {
                            observer.onRequestFinish(SIGN_SEND_CODE_REQUEST,null);
                        } else {
                            // A failing non-null body passes its message as is, even if it is
                            // empty; only a null body gets the fixed text.
                            observer.onRequestError(SIGN_SEND_CODE_REQUEST, baseBean == null ? "发送失败" : baseBean.message);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The Throwable is not passed on, so every transport failure gives the
                        // same text.
                        observer.onRequestError(SIGN_SEND_CODE_REQUEST, "发送失败");
                    }

                    @Override
                    public void onComplete() { }
                });
    }

    // 开始注销账号
    public void requestCancellationAccount(String id, String code, String userName) {
        // Handled the same way as requestSendCode, using the cancellation tag and its own failure
        // text.
        RequestManager.getInstance().create(module_user_api_service.class).requestCancellationAccount(id,code,userName)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean<Object>>(){
                    @Override
                    public void onSubscribe(Disposable d) {
                        observer.onRequestStart(SIGN_CANCELLATION_REQUEST);
                    }

                    @Override
                    public void onNext(BaseBean<Object> baseBean) {
                        if (baseBean != null && "1".equals(baseBean.success)) {
                            observer.onRequestFinish(SIGN_CANCELLATION_REQUEST,null);
                        } else {
                            observer.onRequestError(SIGN_CANCELLATION_REQUEST, baseBean == null ? "注销失败" : baseBean.message);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        observer.onRequestError(SIGN_CANCELLATION_REQUEST, "注销失败");
                    }

                    @Override
                    public void onComplete() {}
                });
    }
}
