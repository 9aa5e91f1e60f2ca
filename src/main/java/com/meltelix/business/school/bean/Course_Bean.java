package com.meltelix.business.school.bean;

/**
 * 课程概要：名称、图片、观看人数文字。
 */
public class Course_Bean {
    private String name;
    private String img;
    private String counts;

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

    public String getCounts() {
        return counts;
    }

    public void setCounts(String counts) {
        this.counts = counts;
    }
}
