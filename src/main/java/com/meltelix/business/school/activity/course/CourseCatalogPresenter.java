/*
 * Loads a course's chapter list from the API service on a new thread and delivers the result on
 * the main thread, tied to the view's lifecycle. The list goes to the observer's onRequestFinish,
 * and any failure goes to onRequestError with null arguments.
 */
package com.meltelix.business.school.activity.course;

import com.module.base.frame.BasePresenter;
import com.module.config.bean.BaseBean;
import com.module.config.client.RequestManager;
import com.meltelix.business.school.value.module_integral_api_service;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class CourseCatalogPresenter extends BasePresenter {
    public void getCourseCatalogInfo(String course_id) {
        // Besides the course id, the request always passes the fixed strings "1" and "1000".
        RequestManager.getInstance().create(module_integral_api_service.class).requestCourseCatalog(course_id, "1", "1000")
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(lifecycleProvider.bindToLifecycle()).subscribe(new Observer<BaseBean<List<CourseCatalogBean>>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseBean<List<CourseCatalogBean>> listBaseBean) {
                // Only a success value of exactly "1" counts as success; any other value, null
                // included, is handled like a failure.
                if ("1".equals(listBaseBean.success)) {
                    observer.onRequestFinish(listBaseBean.body);
                } else {
                    observer.onRequestError(null, null);
                }
            }

            @Override
            public void onError(Throwable e) {
                // Network or parse errors take the same path with no target or message, so the
                // view cannot tell them apart from a rejected reply.
                observer.onRequestError(null, null);
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
