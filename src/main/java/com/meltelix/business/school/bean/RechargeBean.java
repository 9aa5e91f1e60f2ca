/*
 * Four public text fields for one entry, with no behaviour.
 */
package com.meltelix.business.school.bean;

public  class RechargeBean {

    public String num;
    public String productName;
    public String state;
    public String time;
}
