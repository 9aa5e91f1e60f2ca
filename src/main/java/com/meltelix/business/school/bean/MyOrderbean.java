/*
 * Holds one order as text fields plus the ints count, afcc and yue, which default to 0. strYue and
 * strAfcc are separate from those ints, and nothing here keeps them matched.
 */
package com.meltelix.business.school.bean;

import java.io.Serializable;

public class MyOrderbean implements Serializable {


    public String typeid; //课程类型
    public String id;
    public String actprice;
    public String ordermoney;//课程价格
    public String productname;
    public String img;
    public String orderstate;
    public String createtime;
    public String showid;
    public String price;
    public int count;

    public int afcc;
    public int yue;
    public String strYue;
    public String strAfcc;
    public String PayAllAFCC;
    public String PayAllYue;
    public String afccPrice;
    public String surplusPrice;
    public String ordertype;
    //乐粒财价
    public String llcprice;

}
