/*
 * Holds one banner entry and can be built either empty or with all twelve values at once, then
 * read or changed field by field. Only id is private, and the other fields are public as well as
 * having accessors, so direct writes and setters touch the same state. time is an int, while id is
 * a boxed Long.
 */
package com.meltelix.business.school.bean;

/**
 * 轮播图Bean
 */
public class BannerBean {
    /**
     * The one private field, so it can change only through the constructor or setId, and as a Long
     * it may be null.
     */
    private Long id;
    public String imgUrl;//图片路径
    public String belongType;//跳转类型
    public String title;//Banner标题
    public String linkUrl;//跳转URl
    public String status;//状态
    public String belongId;//所属课程ID
    public String ismoudle;//是否跳课程首页
    public String mediaType;
    /**
     * A primitive, so it reads 0 when the empty constructor is used, never null.
     */
    public int time;//轮播图停留时间
    public String colorCode;
    public String isfree;

    /**
     * Assigns each argument to the field of the same name in declaration order, so a caller who
     * swaps two adjacent String arguments gets no compile error.
     */
    public BannerBean(Long id, String imgUrl, String belongType, String title, String linkUrl, String status, String belongId, String ismoudle, String mediaType, int time, String colorCode, String isfree) {
        this.id = id;
        this.imgUrl = imgUrl;
        this.belongType = belongType;
        this.title = title;
        this.linkUrl = linkUrl;
        this.status = status;
        this.belongId = belongId;
        this.ismoudle = ismoudle;
        this.mediaType = mediaType;
        this.time = time;
        this.colorCode = colorCode;
        this.isfree = isfree;
    }

    /**
     * Leaves id and every String null and time at 0, for callers that fill fields afterwards.
     */
    public BannerBean() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getBelongType() {
        return belongType;
    }

    public void setBelongType(String belongType) {
        this.belongType = belongType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getBelongId() {
        return belongId;
    }

    public void setBelongId(String belongId) {
        this.belongId = belongId;
    }

    public String getMediaType() {
        return mediaType;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public String getIsfree() {
        return isfree;
    }

    public void setIsfree(String isfree) {
        this.isfree = isfree;
    }

    public String getIsmoudle() {
        return ismoudle;
    }

    public void setIsmoudle(String ismoudle) {
        this.ismoudle = ismoudle;
    }

    public String getColorCode() {
        return colorCode;
    }

    public void setColorCode(String colorCode) {
        this.colorCode = colorCode;
    }
}
