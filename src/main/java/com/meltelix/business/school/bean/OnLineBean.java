/*
 * Three public text fields, title, des and typename, with no behaviour.
 */
package com.meltelix.business.school.bean;

public class OnLineBean {

    public String title;
    public String des;
    public String typename;
}
