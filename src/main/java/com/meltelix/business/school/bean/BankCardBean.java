/*
 * Holds a bank card record of seven string fields, each reached only through its own getter and
 * setter, with no checks or derived values. It has the same field names as BankInfoBean, but the
 * two are separate types, so moving data between them means copying each field.
 */
package com.meltelix.business.school.bean;

public class BankCardBean {
    /**
     * bankIdLable and bankIdValue are stored on their own, and nothing here keeps them consistent
     * with each other or with bankName.
     */
    private String bankIdLable;
    private String bankIdValue;
    private String bankName;
    private String idNum;
    private String bankMiniCode;
    /**
     * Like every field here, this reads back as null until its setter is called.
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
