/*
 * Routable provider, registered under CourseValue.SAVE_LEARNING_RECORD, that posts a learning
 * record for a user and a course sub-item. The call is fire-and-forget: both the result and any
 * error are consumed and dropped, so callers get no feedback either way.
 */
package com.module.course.provider;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.module.config.client.RequestManager;
import com.module.course.value.CourseValue;
import com.module.course.value.module_course_api_service;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

@Route(path = CourseValue.SAVE_LEARNING_RECORD)
public class LearningRecordImpl implements LeaningRecordService {

    private Context context;

    @Override
    public void init(Context context) {
        this.context = context;
    }


    @Override
    public void saveLearningRecord(String userId, String subId) {
        // The returned Disposable is not kept and the stream is not tied to a lifecycle, so the
        // request runs until it ends.
        RequestManager.getInstance().create(module_course_api_service.class)
                .requestSaveLearningRecord(userId, subId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object result) throws Exception {
                    }
                }, new Consumer<Throwable>() {
                    // Supplying an error consumer keeps a failed request from reaching RxJava's
                    // global error handler as OnErrorNotImplementedException.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
    }
}
