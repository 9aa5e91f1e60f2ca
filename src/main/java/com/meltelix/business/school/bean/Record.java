/*
 * Keeps six String values as public fields, each with a getter and setter that pass it straight
 * through. Reading a field directly and calling its getter always give the same result.
 */
package com.meltelix.business.school.bean;

public class Record {

    /**
     * All six start as null. Nothing here checks or formats them, so bank_time is whatever text
     * was stored.
     */
    public String bank_num;
    public String bank_state;
    public String applyid;
    public String bank_kouchu;
    public String bank_name;
    public String bank_time;



    public String getApplyid() {
        return applyid;
    }

    public void setApplyid(String applyid) {
        this.applyid = applyid;
    }

    public String getBank_kouchu() {
        return bank_kouchu;
    }

    public void setBank_kouchu(String bank_kouchu) {
        this.bank_kouchu = bank_kouchu;
    }


    public String getBank_name() {
        return bank_name;
    }

    public void setBank_name(String bank_name) {
        this.bank_name = bank_name;
    }
    public String getBank_time() {
        return bank_time;
    }

    public void setBank_time(String bank_time) {
        this.bank_time = bank_time;
    }
    public String getBank_num() {
        return bank_num;
    }

    public void setBank_num(String bank_num) {
        this.bank_num = bank_num;
    }

    public String getBank_state() {
        return bank_state;
    }

    public void setBank_state(String bank_state) {
        this.bank_state = bank_state;
    }
}
