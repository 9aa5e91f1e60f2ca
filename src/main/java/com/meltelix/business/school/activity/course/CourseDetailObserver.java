/*
 * Callbacks for the course detail request: one receives the parsed bean, the other an error text.
 */
package com.meltelix.business.school.activity.course;

import com.module.base.frame.IBaseView;

/**
 *  课程详情view接口
 */

public interface CourseDetailObserver extends IBaseView{
    void onCourseDetailRequestFinish(CourseDetailBean bean);
    void onCourseDetailRequestError(String msg);
}
