/*
 * Callbacks a course-detail view implements to receive the loaded course or an error message, and
 * the outcome of collecting a course.
 */
package com.meltelix.business.school.activity;

import com.module.base.frame.IBaseView;
import com.meltelix.business.school.bean.VideoCourseBean;

/**
 * 课程详情接口
 */

public interface ICourseDetailObserver extends IBaseView {
    void onCourseDetailRequestFinish(VideoCourseBean courseBean);
    void onCourseDetailRequestError(String message);
    void onCollectCourseFinish();
    void onCollectCourseError();

}
