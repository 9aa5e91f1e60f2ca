/*
 * Holds one course record as plain mutable fields: one int and 28 Strings. Lombok's @Data adds
 * equals, hashCode, toString and a no-argument constructor. Lombok skips any getter or setter that
 * is already written by hand, and every one here is, so the hand-written accessors are the ones in
 * use. Nothing here checks, converts or links fields, so each value, null included, is stored and
 * returned exactly as given.
 */
package com.module.config.bean;

import java.io.Serializable;

import lombok.Data;

/**
 * The generated equals and hashCode cover all 29 fields below, so two beans are equal only when
 * every value matches. Adding or removing a field changes equality and the toString output.
 */
@Data
public class CourseBean implements Serializable {

    /**
     * The only primitive field: it reads 0 until set, while every String field reads null until
     * set.
     */
    private int isup;
    private String guide;
    private String salcount;
    private String index;
    private String promotionid;
    private String isfree;
    private String img;
    private String state;
    private String ismodule;
    private String tiptype;
    private String type;
    private String id;
    private String proprice;
    /**
     * Prices (proprice, price, afccprice, surplusprice, oriprice) are Strings, so no arithmetic,
     * rounding or parsing happens here. An empty or non-numeric value is kept unchanged, and
     * callers must parse it themselves.
     */
    private String price;
    private String coursecount;
    private String views;
    private String name;
    private String counts;
    private String coursetype;
    private String firsturl;
    private String subid;
    private String afccprice;
    private String surplusprice;
    /**
     * startime and endtime are plain Strings; this class checks neither their format nor that one
     * comes before the other.
     */
    private String startime;
    private String endtime;
    private String info;
    private String coursecontent;
    private String ccimgpro;
    private String oriprice;

    public String getAfccprice() {
        return afccprice;
    }

    public void setAfccprice(String afccprice) {
        this.afccprice = afccprice;
    }

    public String getFirsturl() {
        return firsturl;
    }

    public void setFirsturl(String firsturl) {
        this.firsturl = firsturl;
    }

    public String getGuide() {
        return guide;
    }

    public void setGuide(String guide) {
        this.guide = guide;
    }

    public String getSalcount() {
        return salcount;
    }

    public void setSalcount(String salcount) {
        this.salcount = salcount;
    }

    /**
     * Returns the primitive, so this getter can never return null, unlike every other getter here.
     */
    public int getIsup() {
        return isup;
    }

    public void setIsup(int isup) {
        this.isup = isup;
    }

    public String getPromotionid() {
        return promotionid;
    }

    public void setPromotionid(String promotionid) {
        this.promotionid = promotionid;
    }

    public String getIsfree() {
        return isfree;
    }

    public void setIsfree(String isfree) {
        this.isfree = isfree;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getIsmodule() {
        return ismodule;
    }

    public void setIsmodule(String ismodule) {
        this.ismodule = ismodule;
    }

    public String getTiptype() {
        return tiptype;
    }

    public void setTiptype(String tiptype) {
        this.tiptype = tiptype;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * id is a String, so comparing ids from two records needs equals rather than ==.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProprice() {
        return proprice;
    }

    public void setProprice(String proprice) {
        this.proprice = proprice;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCoursecount() {
        return coursecount;
    }

    public void setCoursecount(String coursecount) {
        this.coursecount = coursecount;
    }

    public String getViews() {
        return views;
    }

    public void setViews(String views) {
        this.views = views;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCounts() {
        return counts;
    }

    public void setCounts(String counts) {
        this.counts = counts;
    }

    public String getCoursetype() {
        return coursetype;
    }

    public void setCoursetype(String coursetype) {
        this.coursetype = coursetype;
    }

    public String getSubid() {
        return subid;
    }

    public void setSubid(String subid) {
        this.subid = subid;
    }

    public String getSurplusprice() {
        return surplusprice;
    }

    public void setSurplusprice(String surplusprice) {
        this.surplusprice = surplusprice;
    }

    public String getStartime() {
        return startime;
    }

    public void setStartime(String startime) {
        this.startime = startime;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getCoursecontent() {
        return coursecontent;
    }

    public void setCoursecontent(String coursecontent) {
        this.coursecontent = coursecontent;
    }

    public String getCcimgpro() {
        return ccimgpro;
    }

    public void setCcimgpro(String ccimgpro) {
        this.ccimgpro = ccimgpro;
    }

    public String getOriprice() {
        return oriprice;
    }

    /**
     * Like every setter here, this overwrites with no check. Passing null clears the value, and
     * toString then prints oriprice=null.
     */
    public void setOriprice(String oriprice) {
        this.oriprice = oriprice;
    }
}
