/*
 * Account balance record. balance, id, state, userid and version are kept as strings. createDate
 * and modifyDate are typed Object, so whatever form the data holds for them, such as a number,
 * text or null, is stored without conversion. Callers reading the dates must check the runtime
 * type before using them.
 */
package com.module.user.bean;

public class UserBalanceBean {

    /**
     * Held as text, so it must be parsed before any arithmetic.
     */
    private String balance;
    private Object createDate;
    private String id;
    private Object modifyDate;
    private String state;
    private String userid;
    private String version;

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setCreateDate(Object createDate) {
        this.createDate = createDate;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setModifyDate(Object modifyDate) {
        this.modifyDate = modifyDate;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getBalance() {
        return balance;
    }

    public Object getCreateDate() {
        return createDate;
    }

    public String getId() {
        return id;
    }

    public Object getModifyDate() {
        return modifyDate;
    }

    public String getState() {
        return state;
    }

    public String getUserid() {
        return userid;
    }

    public String getVersion() {
        return version;
    }
}
