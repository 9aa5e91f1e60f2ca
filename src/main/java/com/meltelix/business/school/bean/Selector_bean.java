/*
 * Holds one media entry together with a selection flag. The ten-argument constructor fills every
 * field at once, and the no-argument constructor leaves them to the setters. Each getter and
 * setter reads or assigns exactly one field, with no checks or conversion.
 */
package com.meltelix.business.school.bean;

public class Selector_bean {
    /**
     * idd and time are boxed Long values, so they stay null until assigned; unboxing a null one
     * into a long throws NullPointerException.
     */
    private Long idd;
    private String key;
    private Long time;
    private String mediasubname;
    private String mediasubid;
    private String tiptype;
    private String mediasubpath;
    private String id;
    private String courseid;
    /**
     * Public and starts false, so callers may toggle it directly or through getIsSelect and
     * setIsSelect, and both paths see the same value.
     */
    public boolean isSelect = false;

    /**
     * Leaves every object field null and isSelect false.
     */
    public Selector_bean() {
    }

    /**
     * Assigns all ten fields in parameter order; swapping two String arguments compiles silently
     * because they share a type.
     */
    public Selector_bean(Long idd, String key, Long time, String mediasubname, String mediasubid, String tiptype, String mediasubpath, String id, String courseid, boolean isSelect) {
        this.idd = idd;
        this.key = key;
        this.time = time;
        this.mediasubname = mediasubname;
        this.mediasubid = mediasubid;
        this.tiptype = tiptype;
        this.mediasubpath = mediasubpath;
        this.id = id;
        this.courseid = courseid;
        this.isSelect = isSelect;
    }


    public Long getIdd() {
        return idd;
    }

    public void setIdd(Long idd) {
        this.idd = idd;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    public String getMediasubname() {
        return mediasubname;
    }

    public void setMediasubname(String mediasubname) {
        this.mediasubname = mediasubname;
    }

    public String getMediasubid() {
        return mediasubid;
    }

    public void setMediasubid(String mediasubid) {
        this.mediasubid = mediasubid;
    }

    public String getTiptype() {
        return tiptype;
    }

    public void setTiptype(String tiptype) {
        this.tiptype = tiptype;
    }

    public String getMediasubpath() {
        return mediasubpath;
    }

    public void setMediasubpath(String mediasubpath) {
        this.mediasubpath = mediasubpath;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCourseid() {
        return courseid;
    }

    public void setCourseid(String courseid) {
        this.courseid = courseid;
    }

    /**
     * Named getIsSelect rather than isSelect, so accessor-based tools see the property as
     * isSelect.
     */
    public boolean getIsSelect() {
        return isSelect;
    }

    public void setIsSelect(boolean select) {
        isSelect = select;
    }
}
