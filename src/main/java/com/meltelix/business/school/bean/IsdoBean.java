/*
 * Plain holder of four public strings and a boolean isdo, which is false until set.
 */
package com.meltelix.business.school.bean;

public class IsdoBean {
    public String name;
    public String tiptype;
    public String url;
    public String nums;
    public boolean isdo;
}
