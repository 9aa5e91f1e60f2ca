package com.meltelix.business.school.bean;

/**
 * 线下活动：标题、图片、地点、起止时间和围观、评论、点赞数。
 */
public class UpOnline {
    public String id;
    public String title;
    public String upImage;
    public String upAddress;
    public String upTime;
    public String downTime;
    public String watchnum;
    public String commentnum;
    public String clickaikenum;
    //进行状态文字
    public String onlineing;

    public String getId() {
        return id;
    }
}
