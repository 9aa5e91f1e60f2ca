/*
 * A serializable holder of public string fields. The first eight have get/set pairs, while h5Url
 * through isnext are read and written only as fields. newsIconUrl is reachable under two accessor
 * names.
 */
package com.meltelix.business.school.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so changing the field list changes the computed one, and
 * earlier serialized forms no longer load.
 */
public class IntentDataMusic implements Serializable {

    public String item_Money ;
    public String freelis_vodeo ;
    public String cid ;
    public String newsIconUrl ;
    public String type ;
    public String newsTitle ;
    public String newsContent ;
    public String newsNum ;
    public String h5Url;
    public String pid;
    public String name;
    public String productPrice;
    public String itcPrizeNum;
    public String pointPrizeNum;
    public String productDetail;
    public String img;
    public String orderBy;
    public String productIsOffline;
    public String isnext;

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
     * getNewIconurl and setNewIconurl use the same newsIconUrl field as getNewsIconUrl and
     * setNewsIconUrl, so a value set through either pair is seen through both. For example,
     * setNewIconurl(u) makes getNewsIconUrl() return u.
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
