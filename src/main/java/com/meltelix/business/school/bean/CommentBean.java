/*
 * Holds one comment as five public string fields with no accessors.
 */
package com.meltelix.business.school.bean;

public class CommentBean {

    public String id;
    public String commentContent;
    public String dateStr;
    public String userimg;
    public String username;
}
