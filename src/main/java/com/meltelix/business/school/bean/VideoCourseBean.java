package com.meltelix.business.school.bean;

/**
 * 视频课程详情（getCourseNew.jspx 的应答）。No field of it is read yet.
 */
public class VideoCourseBean {
}
