/*
 * Fetches one course's detail for a given type and hands it to a CourseObserver on the main
 * thread, with the request tied to the view's lifecycle.
 */
package com.module.course.course.base;

import com.module.base.frame.BasePresenter;
import com.module.config.client.RequestManager;
import com.module.course.bean.CourseDetailBean;
import com.module.course.value.module_course_api_service;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class CoursePresenter extends BasePresenter<CourseObserver> {

    public void requestCourseDetail(String courseId,String type) {
        RequestManager.getInstance().create(module_course_api_service.class).requestCourseDetail(courseId,type)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(lifecycleProvider.bindToLifecycle())
                .subscribe(new Observer<CourseDetailBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(CourseDetailBean bean) {

                        // Both a success flag of "1" and a non-null body are required; a response
                        // lacking either is reported with the same fixed message as a network
                        // failure, so the observer cannot tell the two apart.
                        if ("1".equals(bean.getSuccess()) && bean.getBody() != null) {
                            observer.onCourseRequestFinish(bean);
                        } else{
                            observer.onCourseRequestError("课程请求失败！");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The Throwable is dropped, and only the fixed message reaches the
                        // observer.
                        observer.onCourseRequestError("课程请求失败！");
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }
}
