/*
 * Fetches package detail for a course and an order value and delivers it to a PackageObserver,
 * running the request on a new thread and reporting on the main thread.
 */
package com.module.course.course.base;

import com.module.base.frame.BasePresenter;
import com.module.config.client.RequestManager;
import com.module.course.bean.PackageBean;
import com.module.course.value.module_course_api_service;
import com.socks.library.KLog;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class PackagePresenter extends BasePresenter<PackageObserver> {

    public void requestPackageDetail(String courseId,String order) {

        KLog.e(courseId+"ssss"+order);
        RequestManager.getInstance().create(module_course_api_service.class).requestPackageDetail(courseId,order,"1000","1")
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<PackageBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(PackageBean bean) {
                        // A null bean, a flag other than "1" or a null body all count as failure
                        // and report an empty message.
                        if (null != bean && "1".equals(bean.getSuccess()) && bean.getBody() != null) {

                            observer.onPackageRequestFinish(bean);
                        } else {
                            observer.onPackageRequestError("");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        KLog.e("sads"+e.toString());
                        // Unlike the bad-response case, a failed request passes the exception's
                        // text, so a non-empty message means the request itself failed.
                        observer.onPackageRequestError(e.toString());

                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }
}
