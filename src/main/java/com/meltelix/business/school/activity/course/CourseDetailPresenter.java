/*
 * Fetches a course's detail from the API service on a new thread and reports back on the main
 * thread, tied to the view's lifecycle. A reply whose success value is "1" goes to
 * onCourseDetailRequestFinish; every other outcome goes to onCourseDetailRequestError with a
 * message.
 */
package com.meltelix.business.school.activity.course;

import com.module.base.frame.BasePresenter;
import com.module.config.client.RequestManager;
import com.socks.library.KLog;
import com.meltelix.business.school.value.module_integral_api_service;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 课程详情
 */

public class CourseDetailPresenter extends BasePresenter<CourseDetailObserver> {

    /**
     * course_id and pages are passed to the request unchanged.
     */
    public void getCourseDetail(String course_id,String pages) {
        RequestManager.getInstance().create(module_integral_api_service.class)
                .requestCourseDetail(course_id,pages)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(lifecycleProvider.bindToLifecycle())
                .subscribe(new Observer<CourseDetailBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(CourseDetailBean bean) {
                        if ("1".equals(bean.getSuccess())){
                            observer.onCourseDetailRequestFinish(bean);
                        }else {
                            // A reply that arrives but is not marked "1" gets a fixed message,
                            // whatever the server said.
                            observer.onCourseDetailRequestError("课程请求失败！");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network or parse failures are logged, and the exception text itself goes
                        // to the view as the error message.
                        KLog.e("TAG","失败了"+e.toString());
                        observer.onCourseDetailRequestError(e.toString());
                    }


                    @Override
                    public void onComplete() {

                    }
                });
    }
}
