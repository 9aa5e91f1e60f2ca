/*
 * Holds a course detail response made of a body, a course list and a teacher list, each with its
 * own nested class. The outer class and every nested class implement Serializable, so the whole
 * object can go through Java serialization. That works only if the List implementations that are
 * assigned are serializable too. No serialVersionUID is declared, so the runtime computes one from
 * each class's shape, and adding or removing a field changes it.
 */
package com.meltelix.business.school.bean;

import java.io.Serializable;
import java.util.List;

public class CourseDataBean implements Serializable {

    public String success;
    public String message;
    public boolean iswatch;
    /**
     * Refers to the nested CourseDataBean.BodyBean, which shadows the package-level BodyBean here.
     */
    public BodyBean body;
    public String issub;
    public List<BodycourseBean> bodycourse;
    public List<BodyteachearBean> bodyteachear;

    public static class BodyBean implements Serializable{

        public String subid;
        public String info;
        public String startime;
        public String endtime;
        public String img;
        public String oriprice;
        public String price;
        public String id;
        public String surplusprice;
        public String counts;
        public String guide;
        public String name;
        public String coursecontent;
        public String promotionid;
        public String afccprice;
        public String isfree;
        /**
         * type and isup are ints in this body but Strings in BodycourseBean, so the same name
         * needs different handling in each list.
         */
        public int type;
        public String firsturl;
        public String ccimgpro;
        public int isup;
    }

    public static class BodycourseBean implements Serializable {

        public String id;
        public String coursecount;
        public String coursetype;
        public String name;
        public String img;
        public String info;
        public String isup;
        public String salcount;
        public String type;
        public String price;
        public String state;
        public String isfree;
        public String views;
        public String promotionid;
        public String proprice;//套餐内课程价格
        public String ismodule;
    }

    /**
     * Has no price or state fields, only id, name, img, info and counts.
     */
    public static class BodyteachearBean implements Serializable {

        public String info;
        public String name;
        public String img;
        public String id;
        public String counts;
    }
}
