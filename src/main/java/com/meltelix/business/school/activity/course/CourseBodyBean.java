/*
 * Plain data holder for one course's details, with public fields named after the response keys;
 * because it is Serializable, it can travel in an Intent extra or a Bundle.
 */
package com.meltelix.business.school.activity.course;

import java.io.Serializable;

public class CourseBodyBean implements Serializable {
    /*
     "id": "C160493ED339A4A6",
            "isup": 0, // 是否上架：1：上架，0：下架
            "counts": "0",
            "type": 1,
            "name": "测试专栏修改",
            "price": "0"
    */
    public String id;
    public int isup;
    public String counts;
    public int type;
    public String name;
    /**
     * Prices are held as strings, so any arithmetic on them needs parsing first.
     */
    public String price;
    public String img;
    public String firsturl;
    public String ccimgpro;
    public String guide;
    public String isfree;
    public String subid;
    public String promotionid;
    public String afccprice;
    public String surplusprice;
    public String oriprice;
    public String startime;
    public String endtime;
    public String info;
    public String coursecontent;
}
