/*
 * Holds one topic's text, image and counters; every count is a string, so arithmetic needs parsing
 * first.
 */
package com.meltelix.business.school.bean;

public class TopicBean {
    public String topicsImg;
    public String topicsTitle;
    public String createTime;
    public String id;
    public String topicsContent;
    public String commentNum;
    public String supportNum;
    public String noSupportNum;
    public String viewNum;
}
