/*
 * Fetches the recommendation count and one page of recommended lecturers through
 * module_fission_api_service, created by RequestManager, and reports results to the attached
 * RecommendLecturerObserver. Both requests run on a new thread, deliver on the Android main thread
 * and are bound to the lifecycle provider so they stop with the view. Each response or failure
 * becomes one observer call: a finish method with data, or an error method with a message.
 */
package com.module.fission.page;

import android.text.TextUtils;

import com.module.base.frame.BasePresenter;
import com.module.config.client.RequestManager;
import com.module.fission.bean.LecturerNumBean;
import com.module.fission.bean.RecommendLecturerBean;
import com.module.fission.value.module_fission_api_service;
import com.socks.library.KLog;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class RecommendLecturerPresenter extends BasePresenter<RecommendLecturerObserver> {
    public void requestRecommendLecturerNum(String user_id) {
        // bindToLifecycle ties the subscription to the view's lifecycle, so results stop arriving
        // once that lifecycle ends.
        RequestManager.getInstance().create(module_fission_api_service.class)
                .requestRecommendLecturerNum(user_id)
                .compose(lifecycleProvider.bindToLifecycle())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<LecturerNumBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(LecturerNumBean lecturerNumBean) {
                        KLog.e(lecturerNumBean);
                        // A null bean or a null or empty num counts as an error, so the activity
                        // never formats a missing count. The message is empty because the activity
                        // ignores it.
                        if (lecturerNumBean == null || TextUtils.isEmpty(lecturerNumBean.getNum())) {
                            observer.onRequestLecturerNumError("");
                        } else {
                            observer.onRequestLecturerNumFinish(lecturerNumBean.getNum());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        observer.onRequestLecturerNumError("");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void requestLecturerDetail(String user_id, int pageNum) {
        RequestManager.getInstance().create(module_fission_api_service.class)
                .requestRecommendLecturerList(user_id, pageNum + "", "10")
                .compose(lifecycleProvider.bindToLifecycle())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<RecommendLecturerBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(RecommendLecturerBean recommendLecturerBean) {
                        // A response with success false takes the same path as a failed page,
                        // shown as 暂无更多记录, so the activity rolls pageNum back.
                        if (recommendLecturerBean == null || !recommendLecturerBean.isSuccess()) {
                            observer.onRequestLecturerListError("暂无更多记录");
                        } else {
                            observer.onRequestLecturerListFinish(recommendLecturerBean.getBody());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport failures carry the 网络异常 message, which the activity shows as a
                        // short toast.
                        observer.onRequestLecturerListError("网络异常");

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
