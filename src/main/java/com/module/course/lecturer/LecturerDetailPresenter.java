/*
 * Fetches one page of a lecturer's detail through the course API and passes the outcome to the
 * presenter's observer. The request runs on a new thread, and its result is delivered on the
 * Android main thread. The stream is tied to lifecycleProvider, so it stops with the bound
 * lifecycle. Only a body whose success field equals "1" reaches onRequestFinish; any other body,
 * and any transport error, goes to onRequestError with code 0.
 */
package com.module.course.lecturer;

import com.module.base.frame.BasePresenter;
import com.module.config.client.RequestManager;
import com.module.course.bean.LecturerPackingBean;
import com.module.course.value.module_course_api_service;
import com.socks.library.KLog;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class LecturerDetailPresenter extends BasePresenter {

    /**
     * 导师介绍
     *
     * @param tid
     * @param page
     * @param tabFlag
     */
    public void requestLecturerDetail(String tid, int page, String tabFlag) {
        // Page size is fixed at 30, and the page number is sent as its decimal string, so page 2
        // becomes "2".
        RequestManager.getInstance().create(module_course_api_service.class)
                .requestLecturerDetail(tid, page + "", "30", tabFlag)
                .compose(lifecycleProvider.bindToLifecycle())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<LecturerPackingBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(LecturerPackingBean value) {
                        // Calling equals on the literal means a null success value takes the error
                        // path instead of throwing.
                        if ("1".equals(value.getSuccess())) {
                            observer.onRequestFinish(value);
                        } else {
                            observer.onRequestError(0, "");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        KLog.e(e.toString());
                        // The message passed on is the throwable's toString, so it holds the
                        // exception class name followed by its message.
                        observer.onRequestError(0, e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
