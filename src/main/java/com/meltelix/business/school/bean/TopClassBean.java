/*
 * Holds four public strings; only Topid and TopImage have getters, and isnext and name are read
 * directly.
 */
package com.meltelix.business.school.bean;

public class TopClassBean {
    public String Topid;
    public String TopImage;
    public String isnext;
    public String name;

    public String getTopImage() {
        return TopImage;
    }

    public String getTopid() {
        return Topid;
    }
}
