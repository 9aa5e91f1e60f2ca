/*
 * Wraps a course-detail response in one object. It carries the status fields (message, success),
 * the main course in body, its teachers and a list of recommended courses. Setters come from
 * Lombok's @Setter, and the getters are written by hand.
 */
package com.module.course.bean;

import java.io.Serializable;
import java.util.List;

import lombok.Setter;

@Setter
public class CourseDetailBean implements Serializable {

    /////////////////////////////// 接口返回字段  ///////////////////////////

    private String message;

    /**
     * Kept as text, not a boolean, so callers compare its string value.
     */
    private String success;

    private CourseBean body;

    private String issub;

    /**
     * Unlike issub, this flag is a primitive boolean and reads false when unset.
     */
    private boolean iswatch;

    /** 讲师 */
    private List<TeacherBean> bodyteachear;

    /** 推荐课程列表 */
    private List<CourseBean> bodycourse;

    public String getIssub() {
        return issub;
    }

    public String getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public boolean isIswatch() {
        return iswatch;
    }

    public CourseBean getBody() {
        return body;
    }


    public List<TeacherBean> getBodyteachear() {
        return bodyteachear;
    }

    /**
     * Null until set, so callers must check before iterating.
     */
    public List<CourseBean> getBodycourse() {
        return bodycourse;
    }
}
