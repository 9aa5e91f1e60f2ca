/*
 * Fetches the user's balance through the integral API service with RxJava, running the request on
 * a new thread and delivering results on the main thread. Results go to the observer inherited
 * from BasePresenter, tagged with the caller's request_sign so the caller can tell requests apart.
 */
package com.meltelix.business.school.activity;

import com.module.base.frame.BasePresenter;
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

public class RechargePresenter extends BasePresenter {

    /**
     * A success value of "1" reports the balance string, with exactly "0" mapped to "0.00" ("0.0"
     * passes through unchanged). Any other success value reports the server message, and a thrown
     * error reports its message under the same request_sign.
     */
    public void getUserBalance(String request_sign,String user_id){
        RequestManager.getInstance().create(module_integral_api_service.class).getUserBalance(user_id)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean<BalanceBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseBean<BalanceBean> balanceBeanBaseBean) {
                        if("1".equals(balanceBeanBaseBean.success)){
                            String balance="0".equals(balanceBeanBaseBean.body.getBalance())?"0.00":balanceBeanBaseBean.body.getBalance();
                            observer.onRequestFinish(request_sign,balance);
                        }else{
                            observer.onRequestError(request_sign,balanceBeanBaseBean.message);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        observer.onRequestError(request_sign,e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Requests bank info with an empty string argument on the same thread arrangement as
     * getUserBalance.
     */
    public void getUserBankInfo(){
        RequestManager.getInstance().create(module_integral_api_service.class).getUserBankInfo("")
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean<List<BankInfoBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseBean<List<BankInfoBean>> listBaseBean) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
