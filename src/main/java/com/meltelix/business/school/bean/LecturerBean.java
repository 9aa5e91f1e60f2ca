/*
 * Holds one course, product or news entry as a flat set of public fields. Most of these fields
 * also have a getter and setter, and both routes read and write the same storage. Nothing is
 * validated or derived, and every value is kept exactly as given. String fields start as null,
 * except teacherJob, which starts as an empty string. The int fields start at 0. toString is the
 * only method that does more than pass a field through.
 */
package com.meltelix.business.school.bean;

import java.io.Serializable;

/**
 * Serializable with no declared serialVersionUID, so the stream id is derived from the class
 * structure. It changes when a field is added, removed or retyped, and serialized copies made
 * before such a change can then no longer be read back.
 */
public class LecturerBean implements Serializable {
    public String type;
    public String isnext;
    public String name;
    /**
     * Kept as text, not a number, like the other price fields. Any arithmetic needs parsing first,
     * and a null or non-numeric value will fail at that point.
     */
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
     * yue and afcc are ints that default to 0, while strYue and strAfcc below are separate String
     * fields. No code here keeps the int and text forms in step, so setting one leaves the other
     * unchanged.
     */
    public int yue;
    public int afcc;
    //库存
    public int kucun;

    //特色图片
    public String tagImage;
    /**
     * categoryId and cid are independent fields, and nothing here ties one to the other.
     */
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

    //教师职位
    public String teacherJob = "";

    /**
     * The accessors below only pass values through. Because the fields are also public, a value
     * assigned directly to a field is exactly what its getter returns.
     */
    public String getIsnext() {
        return isnext;
    }

    public void setIsnext(String isnext) {
        this.isnext = isnext;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getItem_Money() {
        return item_Money;
    }

    public void setItem_Money(String item_Money) {
        this.item_Money = item_Money;
    }

    public String getH5Url() {
        return h5Url;
    }

    public void setH5Url(String h5Url) {
        this.h5Url = h5Url;
    }

    public String getItcPrizeNum() {
        return itcPrizeNum;
    }

    public void setItcPrizeNum(String itcPrizeNum) {
        this.itcPrizeNum = itcPrizeNum;
    }

    public String getOrderBy() {
        return orderBy;
    }

    public void setOrderBy(String orderBy) {
        this.orderBy = orderBy;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getPointPrizeNum() {
        return pointPrizeNum;
    }

    public void setPointPrizeNum(String pointPrizeNum) {
        this.pointPrizeNum = pointPrizeNum;
    }

    public String getProductPrice() {
        return productPrice;
    }

    public void setProductPrice(String productPrice) {
        this.productPrice = productPrice;
    }

    public String getProductIsOffline() {
        return productIsOffline;
    }

    public void setProductIsOffline(String productIsOffline) {
        this.productIsOffline = productIsOffline;
    }

    public String getProductDetail() {
        return productDetail;
    }

    public void setProductDetail(String productDetail) {
        this.productDetail = productDetail;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCxprice() {
        return cxprice;
    }

    public void setCxprice(String cxprice) {
        this.cxprice = cxprice;
    }


    /**
     * Returns the stored int as it is; it is never read from or parsed out of strYue.
     */
    public int getYue() {
        return yue;
    }

    public void setYue(int yue) {
        this.yue = yue;
    }

    public int getAfcc() {
        return afcc;
    }

    public void setAfcc(int afcc) {
        this.afcc = afcc;
    }

    public int getKucun() {
        return kucun;
    }

    public void setKucun(int kucun) {
        this.kucun = kucun;
    }

    public String getTagImage() {
        return tagImage;
    }

    public void setTagImage(String tagImage) {
        this.tagImage = tagImage;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    /**
     * Returns the text form independently of yue, so a null here does not imply that yue is 0.
     */
    public String getStrYue() {
        return strYue;
    }

    public void setStrYue(String strYue) {
        this.strYue = strYue;
    }

    public String getStrAfcc() {
        return strAfcc;
    }

    public void setStrAfcc(String strAfcc) {
        this.strAfcc = strAfcc;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getNewsNum() {
        return newsNum;
    }

    public void setNewsNum(String newsNum) {
        this.newsNum = newsNum;
    }

    public String getFreelis_vodeo() {
        return freelis_vodeo;
    }

    public void setFreelis_vodeo(String freelis_vodeo) {
        this.freelis_vodeo = freelis_vodeo;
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

    /**
     * Prints every field except teacherJob as name=value pairs after the fixed label
     * LecturerPackingBean. String values are quoted and ints are printed bare, so an unset name
     * shows as name='null' and an unset yue as yue=0.
     */
    @Override
    public String toString() {
        // String concatenation turns a null reference into the text null, so this never throws on
        // unset fields.
        return "LecturerPackingBean{" +
                "isnext='" + isnext + '\'' +
                ", name='" + name + '\'' +
                ", item_Money='" + item_Money + '\'' +
                ", h5Url='" + h5Url + '\'' +
                ", itcPrizeNum='" + itcPrizeNum + '\'' +
                ", orderBy='" + orderBy + '\'' +
                ", pid='" + pid + '\'' +
                ", pointPrizeNum='" + pointPrizeNum + '\'' +
                ", productPrice='" + productPrice + '\'' +
                ", productIsOffline='" + productIsOffline + '\'' +
                ", productDetail='" + productDetail + '\'' +
                ", img='" + img + '\'' +
                ", id='" + id + '\'' +
                ", cxprice='" + cxprice + '\'' +
                ", yue=" + yue +
                ", afcc=" + afcc +
                ", kucun=" + kucun +
                ", tagImage='" + tagImage + '\'' +
                ", categoryId='" + categoryId + '\'' +
                ", strYue='" + strYue + '\'' +
                ", strAfcc='" + strAfcc + '\'' +
                ", cid='" + cid + '\'' +
                ", newsNum='" + newsNum + '\'' +
                ", freelis_vodeo='" + freelis_vodeo + '\'' +
                ", newsTitle='" + newsTitle + '\'' +
                ", newsContent='" + newsContent + '\'' +
                ", newsIconUrl='" + newsIconUrl + '\'' +
                ", type='" + type + '\'' +
                '}';
    }
}
