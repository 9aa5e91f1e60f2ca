/*
 * Stores t_class, t_num, cid and two image URLs as text. They are filled either by the
 * five-argument constructor or field by field after the no-argument one.
 */
package com.meltelix.business.school.bean;

public class MyClasss {
    public String t_class;
    public String t_num;
    public String newsIconUrl;
    public String cid;
    public String categoryimage;

    public String getNewsIconUrl() {
        return newsIconUrl;
    }

    public void setNewsIconUrl(String newsIconUrl) {
        this.newsIconUrl = newsIconUrl;
    }

    public String getCategoryimage() {
        return categoryimage;
    }

    public void setCategoryimage(String categoryimage) {
        this.categoryimage = categoryimage;
    }

    /**
     * The parameter order differs from the field order: newsIconUrl, cid, categoryimage, t_class,
     * t_num. All are Strings, so swapping two still compiles; for example, passing t_class third
     * stores it in categoryimage.
     */
    public MyClasss(String newsIconUrl, String cid, String categoryimage, String t_class, String t_num) {
        this.newsIconUrl = newsIconUrl;
        this.cid = cid;
        this.categoryimage = categoryimage;
        this.t_class = t_class;
        this.t_num = t_num;
    }

    /**
     * Declared explicitly because adding the five-argument constructor removes Java's implicit
     * no-argument one. Every field stays null.
     */
    public MyClasss() {

    }

    public String getT_class() {
        return t_class;
    }

    public void setT_class(String t_class) {
        this.t_class = t_class;
    }

    public String getT_num() {
        return t_num;
    }

    public void setT_num(String t_num) {
        this.t_num = t_num;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }
}
