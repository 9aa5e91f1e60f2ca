/*
 * Plain data record for one course as the course module receives it. Lombok's @Data generates the
 * getters, setters, equals, hashCode and toString for every field, and the class is Serializable
 * so it can be stored or passed whole.
 */
package com.module.course.bean;

import java.io.Serializable;

import lombok.Data;

@Data
public class CourseBean implements Serializable {

    /**
     * The only numeric field, so it reads 0 until set. Every other value, prices and counts
     * included, is kept as text and must be parsed before any arithmetic.
     */
    private int isup;

    private String guide;
    private String salcount;    //我们的月销量
    private String index;
    private String promotionid;
    private String isfree;// 是否免费
    private String img;
    private String state;
    private String ismodule;
    private String tiptype;
    private String type;
    private String id;
    private String proprice;// 优惠前的价格
    private String price;
    private String coursecount;
    private String views;

    private String name;
    private String counts;// 人气
    private String coursetype;// 课程类型
    private String firsturl;

    private String subid;
    private String afccprice;// 优惠后的价格
    private String surplusprice;// 剩余可享受的优惠

    private String startime;
    private String endtime;
    private String info;

    private String coursecontent;
    private String ccimgpro;
    private String oriprice;
    private String readcounts;  //视频播放数
    private String coursecounts;    //课程共有数目
    private String updatestatus;    //更新状态
}
