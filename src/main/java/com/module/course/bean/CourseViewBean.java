/*
 * Plain holder that links a course or package ID and its collect (favourite) status to the detail
 * View that shows them. It has hand-written getters and setters, no Lombok, and it does not
 * implement Serializable.
 */
package com.module.course.bean;

import android.view.View;

public class CourseViewBean {

    /**
     * 特殊字段
     */
    private String onCourseIdOrPackageId;      //课程Id或者是打包Id
    private boolean onCourseCollectStatus;     //课程是否收藏
    /**
     * Holding a View keeps that view, and the Context it references, reachable for as long as this
     * object is reachable.
     */
    private View onComputeThresholdView;       //课程常规详情视图


    public String getOnCourseIdOrPackageId() {
        return onCourseIdOrPackageId;
    }

    public void setOnCourseIdOrPackageId(String onCourseIdOrPackageId) {
        this.onCourseIdOrPackageId = onCourseIdOrPackageId;
    }

    public boolean isOnCourseCollectStatus() {
        return onCourseCollectStatus;
    }

    public void setOnCourseCollectStatus(boolean onCourseCollectStatus) {
        this.onCourseCollectStatus = onCourseCollectStatus;
    }

    public View getOnComputeThresholdView() {
        return onComputeThresholdView;
    }

    public void setOnComputeThresholdView(View onComputeThresholdView) {
        this.onComputeThresholdView = onComputeThresholdView;
    }
}
