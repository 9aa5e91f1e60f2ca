/*
 * Five public text fields with no behaviour; all start as null and are read and written directly.
 */
package com.meltelix.business.school.bean;

public class ListBean {
    public String createTime;
    public String mediasubname;
    public String gradePrize;
    public String phone;
    public String tiptype;
}
