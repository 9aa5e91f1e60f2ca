/*
 * Fetches the detail of one course package by its id and the user's id, and hands the result to
 * the presenter's inherited observer. The API interface is created on each call through the shared
 * RequestManager. The response arrives as either a single VideoCoursePackageBean or an error.
 */
package com.meltelix.business.school.activity.course;

import com.module.config.client.RequestManager;
import com.meltelix.business.school.value.module_integral_api_service;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class CoursePackagePresenter extends BaseCoursePresenter<CoursePackageObserver> {

    public void getCoursePackageDetail(String package_id, String user_id) {

        module_integral_api_service moduleIntegralApiService = RequestManager.getInstance().create(module_integral_api_service.class);
        // The last two arguments are fixed string constants sent unchanged with every request.
        Observable<VideoCoursePackageBean> observable = moduleIntegralApiService.getCoursePackageDetail(package_id, user_id, "100", "1");
        // Each call starts a new thread for the request, and results are delivered on the main
        // thread so the observer can update views directly. The request ends with the screen's
        // lifecycle, as CourseDetailPresenter's does.
        observable.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(lifecycleProvider.bindToLifecycle())
                .subscribe(new Observer<VideoCoursePackageBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(VideoCoursePackageBean videoCoursePackageBean) {
                        // The bean is passed on as received, and this presenter does no checking
                        // of it.
                        observer.onVideoCoursePackageRequestFinish(videoCoursePackageBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only the throwable's string form reaches the observer, so its type and
                        // stack trace are not passed on.
                        observer.onVideoCoursePackageRequestError(e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
