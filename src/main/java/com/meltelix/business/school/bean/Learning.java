/*
 * Holds eight public strings. Seven have get/set pairs, and coursestate has none, so it is used
 * only as a field.
 */
package com.meltelix.business.school.bean;

public class Learning {
    public String Time;
    public String Title;
    public String Context;
    public String cid;
    public String courseId;
    public String coursestate;
    public String vidoeOrtext;

    public String getVidoeOrtext() {
        return vidoeOrtext;
    }

    public void setVidoeOrtext(String vidoeOrtext) {
        this.vidoeOrtext = vidoeOrtext;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getCid() {
        return cid;
    }
    public void setCid(String cid) {
        this.cid = cid;
    }
    public String getTime() {
        return Time;
    }
    /**
     * Assigns without this. because the parameter differs from the field only by case, and Java
     * names are case-sensitive, so time and Time are distinct.
     */
    public void setTime(String time) {
        Time = time;
    }
    public String getTitle() {
        return Title;
    }
    public void setTitle(String title) {
        Title = title;
    }
    public String getContext() {
        return Context;
    }
    public void setContext(String context) {
        Context = context;
    }
    public String getTiptype() {
        return tiptype;
    }
    public void setTiptype(String tiptype) {
        this.tiptype = tiptype;
    }
    /**
     * Declared after the methods that use it. Java allows fields anywhere in the class body, so
     * this position has no effect on behaviour.
     */
    public String tiptype;


}
