/*
 * Holds one record in fourteen public fields, but only seven of them have get/set pairs. The
 * others, such as HotImg and promotionid, are read and written directly as fields. HotType is the
 * only numeric field: a primitive int that is 0 until set.
 */
package com.meltelix.business.school.bean;

import java.io.Serializable;

public class HotBean implements Serializable {
    public String HotSeeViews;
    public int  HotType;
    public String HotName;
    public String HotMonye;
    public String HotLiteMonye;
    public String HotNums;
    public String HotImg;
    public String HotCourseType;
    public String Hotcoursecount;
    public String HotStates;
    public String Hotifree;
    public String promotionid;
    public String ismodule;
    public String Hotid;

    public void setHotSeeViews(String hotSeeViews) {
        // No this. is needed because the parameter starts lower-case and the field upper-case. If
        // the parameter were renamed to match the field exactly, this line would assign the
        // parameter to itself and leave the field unchanged.
        HotSeeViews = hotSeeViews;
    }


    /**
     * Takes a boxed Integer and unboxes it into the int field, so passing null throws
     * NullPointerException.
     */
    public void setHotType(Integer hotType) {
        HotType = hotType;
    }

    public void setHotName(String hotName) {

        HotName = hotName;
    }

    public void setHotLiteMonye(String hotLiteMonye) {
        HotLiteMonye = hotLiteMonye;
    }

    public void setHotMonye(String hotMonye) {

        HotMonye = hotMonye;
    }

    public void setHotNums(String hotNums) {

        HotNums = hotNums;
    }

    public void setHotid(String hotid) {

        Hotid = hotid;
    }





    public String getHotSeeViews() {
        return HotSeeViews;
    }


    /**
     * Returns the int boxed as Integer. It is never null, and an unset type reads as 0.
     */
    public Integer getHotType() {
        return HotType;
    }

    public String getHotName() {

        return HotName;
    }

    public String getHotLiteMonye() {
        return HotLiteMonye;
    }

    public String getHotMonye() {
        return HotMonye;
    }

    public String getHotNums() {
        return HotNums;
    }

    public String getHotid() {
        return Hotid;
    }

    @Override
    public String toString() {
        // HotType prints without quotes because it is an int. The string fields are quoted, so a
        // null one shows as 'null'.
        return "HotBean{" +
                "HotSeeViews='" + HotSeeViews + '\'' +
                ", HotType=" + HotType +
                ", HotName='" + HotName + '\'' +
                ", HotMonye='" + HotMonye + '\'' +
                ", HotLiteMonye='" + HotLiteMonye + '\'' +
                ", HotNums='" + HotNums + '\'' +
                ", HotImg='" + HotImg + '\'' +
                ", HotCourseType='" + HotCourseType + '\'' +
                ", Hotcoursecount='" + Hotcoursecount + '\'' +
                ", HotStates='" + HotStates + '\'' +
                ", Hotifree='" + Hotifree + '\'' +
                ", promotionid='" + promotionid + '\'' +
                ", ismodule='" + ismodule + '\'' +
                ", Hotid='" + Hotid + '\'' +
                '}';
    }
}
