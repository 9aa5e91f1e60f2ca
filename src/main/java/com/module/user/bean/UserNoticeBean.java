/*
 * Notice reply in which body, count and success are all strings. count must be parsed before
 * numeric use, and each field stays null until the data fills it.
 */
package com.module.user.bean;

public class UserNoticeBean {
    private String body;
    private String count;
    private String success;

    public void setBody(String body) {
        this.body = body;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public String getSuccess() {
        return success;
    }

    public String getCount() {
        return count;
    }

    public String getBody() {
        return body;
    }
}
