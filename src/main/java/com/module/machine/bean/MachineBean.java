/*
 * Carries the reply to the login form post. The presenter treats it as a success only when success
 * is the string "1", and the activity then turns domain and userSessionId into WebView cookies.
 */
package com.module.machine.bean;

public class MachineBean {

    /**
     * Compared as text with "1", so null or any other value, such as "true", counts as failure.
     */
    private String success;
    private String message;
    private String userSessionId;
    private String domain;
    private BodyBean body;

    public void setSuccess(String success) {
        this.success = success;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setUserSessionId(String userSessionId) {
        this.userSessionId = userSessionId;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setBody(BodyBean body) {
        this.body = body;
    }

    public String getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public String getUserSessionId() {
        return userSessionId;
    }

    public String getDomain() {
        return domain;
    }

    public BodyBean getBody() {
        return body;
    }

    public static class BodyBean {

        private String uid;

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getUid() {
            return uid;
        }
    }
}
