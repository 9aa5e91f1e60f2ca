/*
 * Offers one network call, the course follow request, to presenters of course pages.
 */
package com.meltelix.business.school.activity.course;

import com.module.base.frame.BasePresenter;
import com.module.base.frame.IBaseView;
import com.module.config.client.RequestManager;
import com.meltelix.business.school.value.module_integral_api_service;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

@Deprecated
public class BaseCoursePresenter<O extends IBaseView> extends BasePresenter<O> {

    /**
     * Runs collectCourse on a new thread and delivers results to the given observer on the main
     * thread. Nothing here keeps the subscription, so disposing of it is the observer's job, for
     * example in onSubscribe.
     */
    public void onCollectCourse(String courseId, String userId, String type, Observer observer) {
        RequestManager.getInstance().create(module_integral_api_service.class)
                .collectCourse(courseId, userId, type)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }


}
