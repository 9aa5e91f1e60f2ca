/*
 * Holds a smaller course record as public fields with no accessors. It repeats several CourseBean
 * field names and adds pid, which CourseBean lacks.
 */
package com.module.config.bean;

import java.io.Serializable;

public class CousrseData implements Serializable {

    public String id;
    public String pid;
    public String name;
    public String img;
    public String promotionid;
    public String price;
    public String oriprice;
    public String afccprice;
    public String surplusprice;
}
