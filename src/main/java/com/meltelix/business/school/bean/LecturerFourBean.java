/*
 * Carries the same fields as LecturerBean, minus teacherJob. Accessors exist only for item_Money,
 * freelis_vodeo, cid, type and the news values; every other field is reachable only through its
 * public declaration. It declares no toString, so it inherits Object's class-name-and-hash form.
 */
package com.meltelix.business.school.bean;

import java.io.Serializable;

/**
 * Serializable without a declared serialVersionUID, so its stream id changes whenever the field
 * list changes.
 */
public class LecturerFourBean implements Serializable {
    public String isnext;
    public String name;
    public String item_Money;
    public String h5Url;
    public String itcPrizeNum;
    public String orderBy;
    public String pid;
    public String pointPrizeNum;
    public String productPrice;
    public String productIsOffline;
    public String productDetail;
    public String img;
    public String id;
    //新课售价
    public String cxprice;
    /**
     * These ints default to 0 and are independent of strYue and strAfcc.
     */
    public int yue;
    public int afcc;
    //库存
    public int kucun;

    //特色图片
    public String tagImage;
    public String categoryId;
    public String strYue;
    public String strAfcc;
    public String cid;
    //新闻点击数量
    public String newsNum;
    //还有免费课标识
    public String freelis_vodeo;
    public String newsTitle;
    public String newsContent;
    public String newsIconUrl;

    public String type;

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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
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
     * A second accessor pair for newsIconUrl. getNewIconurl and getNewsIconUrl return the same
     * field, and either setter overwrites what the other stored.
     */
    public String getNewIconurl() {
        return newsIconUrl;
    }

    public void setNewIconurl(String newsIconUrl) {
        this.newsIconUrl = newsIconUrl;
    }

    public String getNewsNum() {
        return newsNum;
    }

    public void setNewsNum(String newsNum) {
        this.newsNum = newsNum;
    }
}
