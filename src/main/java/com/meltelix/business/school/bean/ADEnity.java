package com.meltelix.business.school.bean;

/**
 * One entry of the scrolling notice line: text shown in front, text shown after it, and the link.
 */
public class ADEnity {
    private String mFront;
    private String mBack;
    private String mUrl;

    public ADEnity(String mFront, String mBack, String mUrl) {
        this.mFront = mFront;
        this.mBack = mBack;
        this.mUrl = mUrl;
    }

    public String getmFront() {
        return mFront;
    }

    public String getmBack() {
        return mBack;
    }

    public String getmUrl() {
        return mUrl;
    }
}
