/*
 * Loads a user's balance and bank card and submits withdrawal requests through the service
 * interface that RequestManager creates, then reports each outcome to the presenter's observer.
 * Each report is tagged with one of three request constants. Every request subscribes on a new
 * thread and delivers its callbacks on the Android main thread. A successful balance delivery
 * starts the bank-card request, so one getBalanceInfo call yields a balance start, a balance
 * finish, and then a bank finish or error. Only the balance request reports onRequestStart.
 */
package com.meltelix.business.school.adapter;

import com.module.base.frame.BasePresenter;
import com.module.base.frame.IBaseView;
import com.module.config.bean.BaseBean;
import com.module.config.client.RequestManager;
import com.meltelix.business.school.bean.BalanceBean;
import com.meltelix.business.school.bean.BankInfoBean;
import com.meltelix.business.school.value.module_integral_api_service;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 提现页面的数据请求类
 */

public class ExtractPresenter extends BasePresenter<IBaseView> {

    /**
     * Tags passed as the first argument of every observer callback, so a single view can tell
     * which of the three calls a start, finish or error belongs to.
     */
    public static final int request_sign_balance = 1;   //余额请求
    public static final int request_sign_bank = 2;  //银行卡请求
    public static final int request_sign_extract = 3;  //提现请求

    public ExtractPresenter() {
    }

    /**
     * Entry point for the withdrawal screen: the bank-card lookup is chained from here, so it only
     * runs after the balance has been delivered without an exception.
     */
    public void getBalanceInfo(final String userId) {
        RequestManager.getInstance().create(module_integral_api_service.class)
                .getUserBalance(userId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean<BalanceBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        observer.onRequestStart(request_sign_balance);
                    }

                    @Override
                    public void onNext(BaseBean<BalanceBean> bean) {
                        try {
                            // A null body throws here and lands in the catch. If the finish
                            // callback itself throws, the same happens, so the bank request below
                            // is skipped and a balance error is reported instead.
                            observer.onRequestFinish(request_sign_balance, bean.body.getBalance());
                            // Runs only after the balance has reached the observer, so the view
                            // always gets the balance before the card result.
                            getBankInfo(userId);
                        } catch (Exception e) {
                            e.printStackTrace();
                            observer.onRequestError(request_sign_balance, "余额请求错误");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network and parsing failures arrive here with the throwable's message,
                        // which can be null.
                        observer.onRequestError(request_sign_balance, e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    public void getBankInfo(String userId) {
        RequestManager.getInstance().create(module_integral_api_service.class)
                .getUserBankInfo(userId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean<List<BankInfoBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseBean<List<BankInfoBean>> bean) {
                        // A null or empty card list is reported as an error. Otherwise only the
                        // first card is passed on; for example, a list of three cards reports just
                        // element 0.
                        if (bean.body == null || bean.body.size() == 0) {
                            observer.onRequestError(request_sign_bank, "银行卡请求错误");
                        } else {
                            observer.onRequestFinish(request_sign_bank, bean.body.get(0));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        observer.onRequestError(request_sign_bank, e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * The amount is forwarded as the caller's string, with no parsing or range check in this
     * method.
     */
    public void submitExtractRequest(String userId,String bankId,String money){
        RequestManager.getInstance().create(module_integral_api_service.class)
                .submitExtractRequest(userId, bankId, "" ,money)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean<Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseBean<Object> bean) {
                        // Success is judged by comparing the success field with the string "1".
                        // Any other value, including null, reports the server's message as the
                        // error.
                        if ("1".equals(bean.success)) {
                            // A finished withdrawal carries no payload, so the view must not read
                            // the result object for this tag.
                            observer.onRequestFinish(request_sign_extract, null);
                        } else {
                            observer.onRequestError(request_sign_extract, bean.message);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        observer.onRequestError(request_sign_extract, e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
