/*
 * Six public text fields for one entry, with start and end times kept as strings.
 */
package com.meltelix.business.school.bean;

public class OrderBean {

    public String status;
    public String taskinstancegroup;
    public String name;
    public String id;
    public String startime;
    public String endtime;
}
