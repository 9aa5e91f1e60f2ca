/*
 * Holds one activity's id, title, date, time and text as public strings, each with a plain getter
 * and setter that read or assign it unchanged.
 */
package com.meltelix.business.school.bean;

public class SystemActivityBean {
    public String id;
    public String Title;
    /**
     * Date and Time are plain strings, so nothing here parses them or checks their format; an
     * unset one reads as null.
     */
    public String Date;
    public String Time;
    public String Context;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }

    public String getTime() {
        return Time;
    }

    public void setTime(String time) {
        Time = time;
    }

    public String getContext() {
        return Context;
    }

    public void setContext(String context) {
        Context = context;
    }
}
