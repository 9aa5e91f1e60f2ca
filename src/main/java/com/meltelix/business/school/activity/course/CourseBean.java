package com.meltelix.business.school.activity.course;

import java.io.Serializable;

/**
 * One course of the course screens, as the server sends it (a Gson target): the course of a
 * detail response, its related courses, and the courses of a package. Serializable, as it travels
 * in Bundles. The screens read it both through the public fields and through the getters.
 */
public class CourseBean implements Serializable {

    public String id;
    public String name;
    public String img;
    /**
     * Prices and counts are strings, as sent.
     */
    public String price;
    public String oriprice;
    public String proprice;
    public String promotionid;
    public String afccprice;
    public String surplusprice;
    public String isfree;
    public String firsturl;
    public String subid;
    public String coursetype;
    public String type;
    public String state;
    public String views;
    public String counts;
    public String info;
    public String ccimgpro;
    public String coursecontent;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }

    public String getPrice() {
        return price;
    }

    public String getSubid() {
        return subid;
    }

    public String getState() {
        return state;
    }

    public String getCounts() {
        return counts;
    }

    public String getInfo() {
        return info;
    }

    public String getCcimgpro() {
        return ccimgpro;
    }

    public String getCoursecontent() {
        return coursecontent;
    }
}
