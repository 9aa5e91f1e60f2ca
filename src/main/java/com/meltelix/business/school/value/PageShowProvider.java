/*
 * Fetches two display flags from the server and stores them as booleans under "mall_show" and
 * "assets_show" through PreferenceUtils. requestPageShow fires both requests at once. They are
 * independent, so either may finish first, and anyone reading a flag sees its old value until the
 * matching response arrives.
 */
package com.meltelix.business.school.value;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.template.IProvider;
import com.module.base.storage.PreferenceUtils;
import com.module.config.api.common_config_api_service;
import com.module.config.bean.BaseBean;
import com.module.config.bean.ShowViewBean;
import com.module.config.client.RequestManager;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

@Route(path = "/common_config/page_show_provider")
public class PageShowProvider implements IProvider {
    /**
     * Nothing to set up; the provider keeps no state.
     */
    @Override
    public void init(Context context) {

    }

    public void requestPageShow() {
        // The response to (1, 1) sets mall_show and is handled on the main thread.
        RequestManager.getInstance().create(common_config_api_service.class)
                .requestPageShow(1, 1)
                .subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean<ShowViewBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseBean<ShowViewBean> showViewBeanBaseBean) {
                        // True only when both success and the body's state are "1". Any other
                        // answer, including an empty state, stores false.
                        if ("1".equals(showViewBeanBaseBean.success) && !TextUtils.isEmpty(showViewBeanBaseBean.body.getState())
                                && "1".equals(showViewBeanBaseBean.body.getState())) {
                            PreferenceUtils.getInstance().saveParam("mall_show", true);
                        } else {
                            PreferenceUtils.getInstance().saveParam("mall_show", false);
                        }
                    }

                    // On error nothing is saved, so the flag keeps whatever value it held before.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
        // The response to (1, 2) sets assets_show by the same rule as the request above, and an
        // error leaves that flag unchanged.
        RequestManager.getInstance().create(common_config_api_service.class)
                .requestPageShow(1, 2)
                .subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean<ShowViewBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseBean<ShowViewBean> showViewBeanBaseBean) {
                        if ("1".equals(showViewBeanBaseBean.success) && !TextUtils.isEmpty(showViewBeanBaseBean.body.getState())
                                && "1".equals(showViewBeanBaseBean.body.getState())) {
                            PreferenceUtils.getInstance().saveParam("assets_show", true);
                        } else {
                            PreferenceUtils.getInstance().saveParam("assets_show", false);
                        }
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
