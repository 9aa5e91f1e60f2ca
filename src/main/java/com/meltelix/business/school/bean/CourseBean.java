/*
 * Holds course or news list data as public string fields, most with getters and setters, and nests
 * VideoPackageBean for a package response. That nested type carries its own body class and two
 * course lists. newsIconUrl is reached through two accessor pairs, and coursestate has no
 * accessors, so it is set and read directly. Nothing here validates or converts values, so prices
 * and counts stay strings.
 */
package com.meltelix.business.school.bean;

import java.util.List;

public class CourseBean {

    public String type;
    public String freelis_vodeo_courseitem;//子类数量
    public String item_Money;
    public String freelis_vodeo;
    public String cid;
    public String image;
    public String newsContent;
    /**
     * Shared by getNewsIconUrl/setNewsIconUrl and getNewIconurl/setNewIconurl, so a write through
     * either pair is seen by both getters.
     */
    public String newsIconUrl;
    public String newsNum;
    public String newsTitle;
    /**
     * Has no getter or setter, so it is reachable only as a public field.
     */
    public String coursestate;//课程状态

    public String getFreelis_vodeo_courseitem() {
        return freelis_vodeo_courseitem;
    }

    public void setFreelis_vodeo_courseitem(String freelis_vodeo_courseitem) {
        this.freelis_vodeo_courseitem = freelis_vodeo_courseitem;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getItem_Money() {
        return item_Money;
    }

    public void setItem_Money(String item_Money) {
        this.item_Money = item_Money;
    }

    public String getFreelis_vodeo() {
        return freelis_vodeo;
    }

    public void setFreelis_vodeo(String freelis_vodeo) {
        this.freelis_vodeo = freelis_vodeo;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getNewsIconUrl() {
        return newsIconUrl;
    }

    public void setNewsIconUrl(String newsIconUrl) {
        this.newsIconUrl = newsIconUrl;
    }

    public String getNewsTitle() {
        return newsTitle;
    }

    public void setNewsTitle(String newsTitle) {
        this.newsTitle = newsTitle;
    }

    public String getNewsContent() {
        return newsContent;
    }

    public void setNewsContent(String newsContent) {
        this.newsContent = newsContent;
    }

    /**
     * Reads and writes newsIconUrl, the same field as getNewsIconUrl, and adds no state of its
     * own.
     */
    public String getNewIconurl() {
        return newsIconUrl;
    }

    public void setNewIconurl(String newIconurl) {
        this.newsIconUrl = newIconurl;
    }

    public String getNewsNum() {
        return newsNum;
    }

    public void setNewsNum(String newsNum) {
        this.newsNum = newsNum;
    }

    /**
     * Packs the package details in body and the courses in two lists that stay null until
     * assigned.
     */
    public static class VideoPackageBean {

        public String success;
        public String message;
        /**
         * Resolves to the nested VideoPackageBean.BodyBean, not the top-level BodyBean of this
         * package, because the member class shadows it inside this class.
         */
        public BodyBean body;
        public List<ExcourselistBean> excourselist;
        public List<PackcourselistBean> packcourselist;

        public static class BodyBean {

            public String startime;
            public int isfree;
            public String price;
            public String coursepackageprice;
            public String oriprice;
            public String id;
            public String endtime;
            public String name;
            public String info;
            public String coursecounts;
            public String img;
            public String promotionid;
        }

        public static class ExcourselistBean {

            public String img;
            public int coursetype;
            public String proprice;
            /**
             * type is a String here but an int in PackcourselistBean, so code that handles both
             * lists cannot share one comparison.
             */
            public String type;
            public String name;
            public String coursecount;
            public String state;
            public int isup;
            public String salcount;
            public String id;
            public String views;
            /**
             * isfree is an int here, unlike the String isfree of other beans in this package.
             */
            public int isfree;
            public String price;
        }

        public static class PackcourselistBean {

            public String img;
            public int coursetype;
            public String proprice;
            public String name;
            public String coursecount;
            public String state;
            public int isup;
            public String salcount;
            public String id;
            public String views;
            public int isfree;
            public String price;
            public int type;
        }
    }
}
