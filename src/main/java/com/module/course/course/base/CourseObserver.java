/*
 * Callbacks a view implements to receive a course detail result or an error message.
 */
package com.module.course.course.base;

import com.module.base.frame.IBaseView;
import com.module.course.bean.CourseDetailBean;

public interface CourseObserver extends IBaseView {
    void onCourseRequestFinish(CourseDetailBean courseDetailBean);

    void onCourseRequestError(String error);

}
