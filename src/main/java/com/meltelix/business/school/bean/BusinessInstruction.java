/*
 * Holds one account operation record in string fields that are public and also, for four of them,
 * reached through getters and setters. tv_chongzhi has no accessors, so it can only be read or
 * written directly.
 */
package com.meltelix.business.school.bean;

public class BusinessInstruction {
    //账户类型
    public String accountType;
    //操作金额
    public String bt_amount;
    //操作类型
    public String bt_businessInstruction;
    //点位充值
    public String tv_chongzhi;
    //操作时间
    public String bt_createTime;

    public String getAccountType() {
        return accountType;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public String getBt_amount() {
        return bt_amount;
    }

    public void setBt_amount(String bt_amount) {
        this.bt_amount = bt_amount;
    }

    public String getBt_businessInstruction() {
        return bt_businessInstruction;
    }

    public void setBt_businessInstruction(String bt_businessInstruction) {
        this.bt_businessInstruction = bt_businessInstruction;
    }

    public String getBt_createTime() {
        return bt_createTime;
    }

    public void setBt_createTime(String bt_createTime) {
        this.bt_createTime = bt_createTime;
    }

}
