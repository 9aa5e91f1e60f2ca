/*
 * Holds a bank info record of seven string fields, each with a plain getter and setter and no
 * validation. It has the same fields as BankCardBean, but the two types are not interchangeable,
 * so converting between them needs a field-by-field copy.
 */
package com.meltelix.business.school.bean;

public class BankInfoBean {
    /**
     * The label and value are independent strings, and setting one does not change the other.
     */
    private String bankIdLable;
    private String bankIdValue;
    private String bankName;
    private String idNum;
    private String bankMiniCode;
    /**
     * Starts as null, and so does every other field, until its setter runs.
     */
    private String nextcode;
    private String status;


    public String getBankIdLable() {
        return bankIdLable;
    }

    public void setBankIdLable(String bankIdLable) {
        this.bankIdLable = bankIdLable;
    }

    public String getBankIdValue() {
        return bankIdValue;
    }

    public void setBankIdValue(String bankIdValue) {
        this.bankIdValue = bankIdValue;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getIdNum() {
        return idNum;
    }

    public void setIdNum(String idNum) {
        this.idNum = idNum;
    }


    public String getBankMiniCode() {
        return bankMiniCode;
    }

    public void setBankMiniCode(String bankMiniCode) {
        this.bankMiniCode = bankMiniCode;
    }

    public String getNextcode() {
        return nextcode;
    }

    public void setNextcode(String nextcode) {
        this.nextcode = nextcode;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
