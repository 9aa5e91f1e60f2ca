package com.meltelix.business.school.api;

/**
 * Switches and texts shared by the app.
 */
public class BusConstants {
    // DES 加密密钥（8位），登录、注册、修改密码、支付密码等加密都用此密钥
    public static final String des = "mbS7k2Qx";
    // 登录、注册等提交前是否先对用户名和密码做 DES 加密
    public static final boolean isDes = true;
    // 章节列表按小写字段（tiptype、mediasubname、mediasubid、mediasubpath、id）解析
    public static final boolean isTest = true;

    // 邀请好友分享的摘要
    public static final String str_content = "我在示例学堂学习商业课程，邀请你一起来学习！";
    // 课程分享：str_content_start + 课程名 + str_content_end
    public static final String str_content_start = "我正在示例学堂学习";
    public static final String str_content_end = "，快来和我一起学习吧！";
    // 讲师分享：str_content_start + 讲师名 + str_content_teacher
    public static final String str_content_teacher = "老师的课程，快来和我一起学习吧！";
    // H5 页面分享的摘要
    public static final String str_content_startname = "我正在示例学堂学习商业课程，快来和我一起学习吧！";
}
