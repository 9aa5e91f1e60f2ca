package com.meltelix.business.school.bean;

/**
 * 一条评论：评论人、头像、内容、时间。
 */
public class DetailBean {
    public String id;
    public String username;
    public String userimg;
    public String commentContent;
    public String dateStr;
}
