/*
 * Holds one course-detail response: a success flag and a message, plus the main course, its
 * teachers and related courses, and the issub and iswatch values. CourseDetailPresenter treats the
 * reply as good only when success is "1". The class is Serializable, so every field type it holds
 * must be Serializable too, or serialization fails.
 */
package com.meltelix.business.school.activity.course;

import java.io.Serializable;
import java.util.List;

public class CourseDetailBean implements Serializable {

    private String issub;
    /**
     * Kept as a string; the presenter compares it with "1" rather than reading it as a boolean.
     */
    private String success;

    private String message;

    private boolean iswatch;

    public String getIssub() {
        return issub;
    }

    public void setIssub(String issub) {
        this.issub = issub;
    }

    /**
     * The main course; the teacher and course lists declared near the end are separate from it.
     */
    private CourseBean body;

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public boolean isIswatch() {
        return iswatch;
    }

    public void setIswatch(boolean iswatch) {
        this.iswatch = iswatch;
    }

    public CourseBean getBody() {
        return body;
    }

    public void setBody(CourseBean body) {
        this.body = body;
    }

    public List<TeacherBean> getBodyteachear() {
        return bodyteachear;
    }

    public void setBodyteachear(List<TeacherBean> bodyteachear) {
        this.bodyteachear = bodyteachear;
    }

    public List<CourseBean> getBodycourse() {
        return bodycourse;
    }

    public void setBodycourse(List<CourseBean> bodycourse) {
        this.bodycourse = bodycourse;
    }

    /**
     * Declared after their accessors; field order here does not affect how they are read or
     * written.
     */
    private List<TeacherBean> bodyteachear;
    private List<CourseBean> bodycourse;

}
