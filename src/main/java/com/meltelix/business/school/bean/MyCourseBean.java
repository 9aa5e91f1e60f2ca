/*
 * Describes one course as public fields. body can hold nested MyCourseBean entries, so one
 * instance may act as a group of courses, and each of those may nest again.
 */
package com.meltelix.business.school.bean;

import java.util.List;

public class MyCourseBean {

    public int isfree;
    public int coursetype;      //课程类型
    public String id;          //课程id
    public String name;        //课程名字
    public String img;         //封面
    public String views;       //浏览人数
    public String price;
    public String proprice;
    public String salcount;    //销量
    public String coursecount; //课时
    public String promotionid;
    public String ismodule;
    public String state;       //状态
    public int type;

    public List<MyCourseBean> body;  //包含的课程
}
