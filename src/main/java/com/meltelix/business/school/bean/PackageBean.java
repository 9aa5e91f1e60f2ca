/*
 * Groups one package's details in body, two course lists, and top-level flags and messages.
 * BodyBean, ExcourselistBean and PackcourselistBean are static nested types, so each can be built
 * and filled on its own. All lists and body stay null until set.
 */
package com.meltelix.business.school.bean;

import java.util.List;

public class PackageBean {

    /**
     * The only boolean among the top-level values. success and issub are text, so any check on
     * them compares strings.
     */
    public boolean iswatch;
    public BodyBean body;
    public String success;
    public String issub;//是否购买
    public String message;

    public List<PackcourselistBean> packcourselist;
    public List<ExcourselistBean> excourselist;

    public static class BodyBean {

        public String id;
        public String name;
        public String updatestatus;
        public String img;
        public String ccimgpro;
        public String startime;
        public String endtime;
        public String coursecounts;
        public String readcounts;
        public String info;
        public String oriprice;
        public String isup;
        public String coursecontent;
        public String guide;
        public String price;  // 活动价格
        public String promotionid;
        public String isfree;
        public String surplusprice;//剩余金额
        public String afccprice;//afcc价格
    }

    /**
     * Has the same fields as PackcourselistBean except order. guide is an Object here rather than
     * a String, so reading it as text needs a type check or a cast.
     */
    public static class ExcourselistBean {

        public String id;
        public String name;
        public String img;
        public String views;
        public String price;
        public String proprice;
        public String salcount;
        public String coursecount;
        public String coursetype;
        public String promotionid;
        public String ismodule;
        public String isfree;
        public String type;
        public String state;
        public String tiptype;
        public String isup;
        public String counts;
        public Object guide;
    }

    public static class PackcourselistBean {

        public String id;
        public String name;
        public String img;
        public String views;
        public String price;
        public String proprice;
        public String salcount;
        public String coursecount;
        public String coursetype;
        public String promotionid;
        public String ismodule;
        public String isfree;
        public String type;
        public String state;
        public String tiptype;
        public String isup;
        public String counts;
        /**
         * order exists only in this list type; ExcourselistBean has no counterpart.
         */
        public String order;
        public String guide;
    }
}
