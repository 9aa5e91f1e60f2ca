/*
 * Holds one video course package as deserialized from a server reply: status fields at the top
 * level, the package details in BodyBean, and two lists of CourseBean rows. It implements
 * Serializable so a whole instance can be put in a Bundle and read back with getSerializable, as
 * the fragment injector does under the key "bean". The fields are public and also have plain
 * accessors, so callers may use either form. No field is checked or defaulted here, so any of them
 * may be null when the reply left it out.
 */
package com.meltelix.business.school.activity.course;

import java.io.Serializable;
import java.util.List;

public class VideoCoursePackageBean implements Serializable {

    /**
     * Kept as text rather than a boolean, so callers compare it as a string.
     */
    public String success;
    public String message;
    /**
     * Package details. Stays null unless a reply or a setter fills it.
     */
    public BodyBean body;
    /**
     * A string flag, unlike iswatch, which is a primitive boolean and so defaults to false when
     * the reply omits it.
     */
    public String issub;
    public boolean iswatch;
    public String productResume;
    /**
     * Rows for the related-course list. The fragment passes this exact list to its adapter and
     * indexes it again on click, so both must see the same order.
     */
    public List<CourseBean> packcourselist;
    /**
     * Second course list, kept apart from packcourselist. It is not read by the fragment or
     * adapter in this document.
     */
    public List<CourseBean> excourselist;

    public String getIssub() {
        return issub;
    }

    public void setIssub(String issub) {
        this.issub = issub;
    }

    /**
     * Boolean getter named in the "is" form because the field is a primitive boolean.
     */
    public boolean isIswatch() {
        return iswatch;
    }

    public void setIswatch(boolean iswatch) {
        this.iswatch = iswatch;
    }

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public BodyBean getBody() {
        return body;
    }

    public void setBody(BodyBean body) {
        this.body = body;
    }


    public String getProductResume() {
        return productResume;
    }

    public void setProductResume(String productResume) {
        this.productResume = productResume;
    }

    public List<CourseBean> getPackcourselist() {
        return packcourselist;
    }

    public void setPackcourselist(List<CourseBean> packcourselist) {
        this.packcourselist = packcourselist;
    }

    public List<CourseBean> getExcourselist() {
        return excourselist;
    }

    public void setExcourselist(List<CourseBean> excourselist) {
        this.excourselist = excourselist;
    }



    /**
     * Nested as a static class so it can be built and serialized without an outer instance. Every
     * field is a String, so prices, counts and times arrive as text and must be parsed by whoever
     * needs numbers.
     */
    public static class BodyBean implements Serializable {

        public String id;
        public String name;
        public String img;
        public String isup;
        public String readcounts;
        public String coursecounts;
        public String isfree;
        public String info;
        /**
         * Price fields such as afccprice and surplusprice are copied by field into CousrseData by
         * the text-course screen, so renaming them here breaks that copy.
         */
        public String afccprice;
        public String surplusprice;


        public String guide;


        public String updatestatus;
        public String coursecontent;
        public String ccimgpro;
        public String price;
        public String promotionid;
        /**
         * Start and end of the promotion window, kept as raw text with no format enforced here.
         */
        public String startime;
        public String endtime;
        /**
         * Unlike the other fields, oriprice has no getter or setter and is reached only through
         * the public field.
         */
        public String oriprice;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getIsup() {
            return isup;
        }

        public void setIsup(String isup) {
            this.isup = isup;
        }

        public String getReadcounts() {
            return readcounts;
        }

        public void setReadcounts(String readcounts) {
            this.readcounts = readcounts;
        }

        public String getCoursecounts() {
            return coursecounts;
        }

        public void setCoursecounts(String coursecounts) {
            this.coursecounts = coursecounts;
        }

        public String getIsfree() {
            return isfree;
        }

        public void setIsfree(String isfree) {
            this.isfree = isfree;
        }

        public String getInfo() {
            return info;
        }

        public void setInfo(String info) {
            this.info = info;
        }

        public String getAfccprice() {
            return afccprice;
        }

        public void setAfccprice(String afccprice) {
            this.afccprice = afccprice;
        }

        public String getSurplusprice() {
            return surplusprice;
        }

        public void setSurplusprice(String surplusprice) {
            this.surplusprice = surplusprice;
        }


        public String getGuide() {
            return guide;
        }

        public void setGuide(String guide) {
            this.guide = guide;
        }

        public String getUpdatestatus() {
            return updatestatus;
        }

        public void setUpdatestatus(String updatestatus) {
            this.updatestatus = updatestatus;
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

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getPromotionid() {
            return promotionid;
        }

        public void setPromotionid(String promotionid) {
            this.promotionid = promotionid;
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

    }

}
