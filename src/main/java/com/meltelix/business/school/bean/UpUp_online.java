/*
 * Holds counters and per-user flags for one item, plus a mobile link, all as public strings with
 * plain getters and setters. The accessors and direct field access reach the same values, so
 * either path sees the other's writes.
 */
package com.meltelix.business.school.bean;

public class UpUp_online {
    /**
     * Every count field is a String, so an unset count reads as null rather than 0, and adding to
     * a count needs parsing and formatting back.
     */
    public String supportNum;
    public String nsupportNum;
    public String viewNum;
    public String conmment;
    /**
     * The three userIs* flags are strings, not booleans, so a test against them must compare text,
     * and null stays possible.
     */
    public String userIsBrowse;
    public String userIsNoSupport;
    public String userIsSupport;
    public String mobileUrl;

    public String getMobileUrl() {
        return mobileUrl;
    }

    public void setMobileUrl(String mobileUrl) {
        this.mobileUrl = mobileUrl;
    }

    public String getUserIsSupport() {
        return userIsSupport;
    }

    public void setUserIsSupport(String userIsSupport) {
        this.userIsSupport = userIsSupport;
    }

    public String getUserIsNoSupport() {
        return userIsNoSupport;
    }

    public void setUserIsNoSupport(String userIsNoSupport) {
        this.userIsNoSupport = userIsNoSupport;
    }

    public String getUserIsBrowse() {
        return userIsBrowse;
    }

    public void setUserIsBrowse(String userIsBrowse) {
        this.userIsBrowse = userIsBrowse;
    }

    /**
     * Returns the conmment field, whose spelling the accessor names follow, so renaming one side
     * breaks callers of the other.
     */
    public String getConmment() {
        return conmment;
    }

    public void setConmment(String conmment) {
        this.conmment = conmment;
    }

    public String getSupportNum() {
        return supportNum;
    }

    public void setSupportNum(String supportNum) {
        this.supportNum = supportNum;
    }

    public String getNsupportNum() {
        return nsupportNum;
    }

    public void setNsupportNum(String nsupportNum) {
        this.nsupportNum = nsupportNum;
    }

    public String getViewNum() {
        return viewNum;
    }

    public void setViewNum(String viewNum) {
        this.viewNum = viewNum;
    }
}
