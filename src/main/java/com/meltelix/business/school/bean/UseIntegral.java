/*
 * Holds one record of points use: the transaction type, an amount, a time of use and a name, all
 * as public strings with plain getters and setters.
 */
package com.meltelix.business.school.bean;

public class UseIntegral {
    public String bt_businessInstruction;//交易类型
    /**
     * The amount is kept as text, so totals across records need parsing first, and a null or
     * non-numeric value has to be handled by the caller.
     */
    public String bt_amount;//数量
    public String bt_createTime;//使用时间
    /**
     * Unlike the three bt_ fields, this one carries no inline note.
     */
    public String duihuanname;

    public String getDuihuanname() {
        return duihuanname;
    }

    public void setDuihuanname(String duihuanname) {
        this.duihuanname = duihuanname;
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
