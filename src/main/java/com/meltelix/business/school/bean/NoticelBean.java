/*
 * Holds the same notice fields as Nbean.BodyBean except content, as public fields with no
 * behaviour.
 */
package com.meltelix.business.school.bean;

public class NoticelBean {

    public String id;
    public String noticeurl;
    public String createtime;
    public boolean noticeState;
    public String noticeTitle;
    public int contenttype;
}
