package com.module.config.bean;

/**
 * Body of getNameCid.jspx: the user's real name and ID card number, each empty or null while
 * the user has not verified.
 */
public class BindCidBean {

    private String realname;
    private String cid;

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }
}
