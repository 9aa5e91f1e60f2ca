/*
 * Holds three public string fields, with no methods or default values.
 */
package com.meltelix.business.school.bean;

public class UniversityBean {
    public String unId;
    public String unName;
    public String unImg;
}
