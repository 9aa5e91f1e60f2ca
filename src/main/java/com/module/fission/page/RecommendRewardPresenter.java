package com.module.fission.page;

import com.module.base.frame.BasePresenter;
import com.module.config.bean.BaseBean;
import com.module.config.client.RequestManager;
import com.module.fission.bean.RewardBean;
import com.module.fission.bean.RewardRecordBean;
import com.module.fission.value.module_fission_api_service;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class RecommendRewardPresenter extends BasePresenter<RecommendRewardObserver> {
    public void requestRecommendReward(String user_id) {
        RequestManager.getInstance().create(module_fission_api_service.class)
                .requestRecommendReward(user_id)
                .compose(lifecycleProvider.bindToLifecycle())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean<RewardBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseBean<RewardBean> rewardBean) {
                        if (rewardBean == null || !"1".equals(rewardBean.success) || rewardBean.body == null) {
                            observer.onRequestRewardError("");
                        } else {
                            observer.onRequestRewardFinish(rewardBean.body);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        observer.onRequestRewardError("");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /** The records come in one page of 100. */
    public void requestRewardRecord(String user_id) {
        RequestManager.getInstance().create(module_fission_api_service.class)
                .requestRewardRecord(user_id, "1", "100")
                .compose(lifecycleProvider.bindToLifecycle())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<RewardRecordBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(RewardRecordBean rewardRecordBean) {
                        if (rewardRecordBean == null || !rewardRecordBean.isSuccess() || rewardRecordBean.getBody() == null) {
                            observer.onRequestRecordError("暂无更多记录");
                        } else {
                            observer.onRequestRecordFinish(rewardRecordBean.getBody());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        observer.onRequestRecordError("网络异常");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
