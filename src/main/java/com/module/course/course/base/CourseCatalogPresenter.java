/*
 * Requests one course's catalog and reports it to the attached view. The request runs on a new
 * thread, results come back on the main thread, and the chain is bound to the view's lifecycle, so
 * it ends along with it. A success flag of "1" forwards the body list to onRequestFinish. Any
 * other flag, or a failed request, calls onRequestError with two nulls.
 */
package com.module.course.course.base;

import com.module.base.frame.BasePresenter;
import com.module.config.bean.BaseBean;
import com.module.config.client.RequestManager;
import com.module.course.bean.CourseCatalogBean;
import com.module.course.value.module_course_api_service;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class CourseCatalogPresenter extends BasePresenter {

    public void getCourseCatalogInfo(String courseId){

        RequestManager.getInstance().create(module_course_api_service.class).requestCourseCatalog(courseId,"1","1000")
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(lifecycleProvider.bindToLifecycle())
        .subscribe(new Observer<BaseBean<List<CourseCatalogBean>>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseBean<List<CourseCatalogBean>> listBaseBean) {
                if ("1".equals(listBaseBean.success)){
                    observer.onRequestFinish(listBaseBean.body);
                }else {
                    observer.onRequestError(null,null);
                }
            }

            @Override
            public void onError(Throwable e) {
                observer.onRequestError(null,null);
            }

            @Override
            public void onComplete() {

            }
        });

    }
}
