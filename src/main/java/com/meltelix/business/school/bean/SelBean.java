/*
 * Holds one selectable list entry: public string fields plus a private selection flag. Callers can
 * read and write the Sel* fields directly or through the paired accessors, which only read and
 * assign the same fields. The other public fields, such as id, image and isfree, have no accessors
 * and are reached by field access alone.
 */
package com.meltelix.business.school.bean;

public class SelBean {
    /**
     * Starts false for every new instance and, unlike the other fields, is reachable only through
     * isSelect and setSelect.
     */
    private boolean select = false;
    public String jurisdiction;
    public String promotionid;
    public String paperid;
    public String isfree;
    public String id;
    public String coursestate;
    public String ismodule;
    public String CourseType;
    public String Selcoursecount;
    public String image;
    public String SelStates;
    public String SelSeeViews;
    /**
     * SelType is the only numeric field here, so an entry that never had it assigned reads as 0
     * rather than null.
     */
    public int SelType;
    public String SelName;
    public String SelMonye;
    public String SelLiteMonye;
    public String SelNums;
    public String SelImg;
    public String SelCourseType;
    public String SelCid;

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public void setSelSeeViews(String selSeeViews) {
        SelSeeViews = selSeeViews;
    }

    public void setSelType(int selType) {
        SelType = selType;
    }

    public void setSelName(String selName) {
        SelName = selName;
    }

    public void setSelMonye(String selMonye) {
        SelMonye = selMonye;
    }

    public void setSelLiteMonye(String selLiteMonye) {
        SelLiteMonye = selLiteMonye;
    }

    public void setSelNums(String selNums) {
        SelNums = selNums;
    }

    public void setSelImg(String selImg) {
        SelImg = selImg;
    }

    public void setSelCourseType(String selCourseType) {
        SelCourseType = selCourseType;
    }

    public String getSelSeeViews() {
        return SelSeeViews;
    }

    public int getSelType() {
        return SelType;
    }

    public String getSelName() {
        return SelName;
    }

    public String getSelMonye() {
        return SelMonye;
    }

    public String getSelLiteMonye() {
        return SelLiteMonye;
    }

    public String getSelNums() {
        return SelNums;
    }

    public String getSelImg() {
        return SelImg;
    }

    public String getSelCourseType() {
        return SelCourseType;
    }

    /**
     * SelCid has this getter but no setter, so it is assigned by writing the public field
     * directly.
     */
    public String getSelCid() {
        return SelCid;
    }
}
