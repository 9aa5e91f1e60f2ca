/*
 * Callbacks for the video course package request: one receives the parsed bean, the other an error
 * text.
 */
package com.meltelix.business.school.activity.course;

import com.module.base.frame.IBaseView;

/**
 *  课程包view接口
 */

public interface CoursePackageObserver extends IBaseView{
    void onVideoCoursePackageRequestFinish(VideoCoursePackageBean bean);
    void onVideoCoursePackageRequestError(String msg);
}
