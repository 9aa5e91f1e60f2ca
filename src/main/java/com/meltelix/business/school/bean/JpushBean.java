/*
 * Six public string fields that stay null until assigned, with no accessors or logic.
 */
package com.meltelix.business.school.bean;

public class JpushBean {

    public String push_teacher;
    public String push_act;
    public String push_course;
    public String push_topic;
    public String push_web;
    public String push_message;
}
