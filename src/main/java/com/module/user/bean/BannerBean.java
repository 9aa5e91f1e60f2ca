/*
 * Item model for an XBanner carousel. getXBannerUrl hands imgUrl to the banner as the image to
 * display, and the remaining fields describe the item, where it links and its state. Every field
 * is a string except mediaType, an int, so status, isfree and colorCode are kept as text and never
 * parsed.
 */
package com.module.user.bean;

import com.stx.xhb.xbanner.entity.SimpleBannerInfo;

public class BannerBean extends SimpleBannerInfo{

    private String colorCode;
    private String belongType;
    private String imgUrl;
    private String linkUrl;
    private String status;
    private String belongId;
    private String isfree;
    private String title;
    /**
     * Stays 0 when the data gives no value.
     */
    private int mediaType;


    public void setBelongId(String belongId) {
        this.belongId = belongId;
    }

    public void setBelongType(String belongType) {
        this.belongType = belongType;
    }

    public void setColorCode(String colorCode) {
        this.colorCode = colorCode;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setIsfree(String isfree) {
        this.isfree = isfree;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getBelongType() {
        return belongType;
    }

    public String getTitle() {
        return title;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getStatus() {
        return status;
    }

    public String getBelongId() {
        return belongId;
    }

    public String getIsfree() {
        return isfree;
    }

    public String getColorCode() {
        return colorCode;
    }

    public int getMediaType() {
        return mediaType;
    }

    @Override
    public Object getXBannerUrl() {
        return imgUrl;
    }
}
