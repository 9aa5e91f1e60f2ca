package com.module.user.page;

import com.module.base.frame.BasePresenter;
import com.module.config.bean.BaseBean;
import com.module.config.client.RequestManager;
import com.module.user.bean.UserBalanceBean;
import com.module.user.bean.UserInfoBean;
import com.module.user.bean.UserNoticeBean;
import com.module.user.value.module_user_api_service;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * Loads what the personal center shows: the user's nickname and avatar, the balance and the
 * number of unread notices. Each request reports through observer, tagged with its sign. The
 * requests are bound to the fragment's lifecycle, so no answer reaches a view that is gone.
 */
public class PersonalCenterPresenter extends BasePresenter {

    public static final String SIGN_USER_INFO_REQUEST = "获取用户信息网络请求";
    public static final String SIGN_USER_BALANCE_REQUEST = "获取用户余额网络请求";
    public static final String SIGN_NOTICE_COUNT_REQUEST = "获取未读通知网络请求";

    /**
     * Notice type counted for the message row, the one MainActivity counts for its tab dot.
     */
    private static final String NOTICE_TYPE = "2";

    /**
     * 获取用户信息. Finishes with body[0], the user's facts.
     */
    public void requestUserInfo(String userId) {
        RequestManager.getInstance()
                .create(module_user_api_service.class)
                .requestUserInfo(userId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(lifecycleProvider.bindToLifecycle())
                .subscribe(new Observer<BaseBean<List<UserInfoBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        observer.onRequestStart(SIGN_USER_INFO_REQUEST);
                    }

                    @Override
                    public void onNext(BaseBean<List<UserInfoBean>> data) {
                        if (null == data || !"1".equals(data.success) || null == data.body || data.body.isEmpty()) {
                            observer.onRequestError(SIGN_USER_INFO_REQUEST, data == null ? "获取用户信息失败" : data.message);
                            return;
                        }
                        observer.onRequestFinish(SIGN_USER_INFO_REQUEST, data.body.get(0));
                    }

                    @Override
                    public void onError(Throwable e) {
                        observer.onRequestError(SIGN_USER_INFO_REQUEST, "获取用户信息失败");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 获取我的余额. Finishes with the balance body.
     */
    public void requestUserBalance(String userId) {
        RequestManager.getInstance()
                .create(module_user_api_service.class)
                .requestUserBalance(userId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(lifecycleProvider.bindToLifecycle())
                .subscribe(new Observer<BaseBean<UserBalanceBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        observer.onRequestStart(SIGN_USER_BALANCE_REQUEST);
                    }

                    @Override
                    public void onNext(BaseBean<UserBalanceBean> data) {
                        if (null == data || !"1".equals(data.success) || null == data.body) {
                            observer.onRequestError(SIGN_USER_BALANCE_REQUEST, data == null ? "获取余额失败" : data.message);
                            return;
                        }
                        observer.onRequestFinish(SIGN_USER_BALANCE_REQUEST, data.body);
                    }

                    @Override
                    public void onError(Throwable e) {
                        observer.onRequestError(SIGN_USER_BALANCE_REQUEST, "获取余额失败");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 获取未读通知数量. Finishes with the count as a whole number, 0 when the reply has none.
     */
    public void requestNoticeCount(String userId) {
        RequestManager.getInstance()
                .create(module_user_api_service.class)
                .requestNoticeCount(userId, NOTICE_TYPE)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(lifecycleProvider.bindToLifecycle())
                .subscribe(new Observer<UserNoticeBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        observer.onRequestStart(SIGN_NOTICE_COUNT_REQUEST);
                    }

                    @Override
                    public void onNext(UserNoticeBean data) {
                        if (null == data || !"1".equals(data.getSuccess())) {
                            observer.onRequestError(SIGN_NOTICE_COUNT_REQUEST, "获取通知失败");
                            return;
                        }
                        int count;
                        try {
                            count = data.getCount() == null ? 0 : Integer.parseInt(data.getCount().trim());
                        } catch (NumberFormatException e) {
                            count = 0;
                        }
                        observer.onRequestFinish(SIGN_NOTICE_COUNT_REQUEST, count);
                    }

                    @Override
                    public void onError(Throwable e) {
                        observer.onRequestError(SIGN_NOTICE_COUNT_REQUEST, "获取通知失败");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
