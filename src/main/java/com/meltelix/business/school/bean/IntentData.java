/*
 * Carries one record's values as public, mutable string and int fields in a serializable object,
 * with a getter only for Help. The two ints, types and newcoursestype, are 0 when not assigned,
 * and the strings are null. toString covers every field.
 */
package com.meltelix.business.school.bean;

import java.io.Serializable;

public class IntentData implements Serializable{

    /**
     * Private, boxed and without an accessor here, so it stays null unless set by other means,
     * such as deserialization. toString then prints it unquoted as id=null.
     */
    private Long id ;
    public String itemMoney ;
    public String proprice ;
    public String price ;
    public String newsNum ;
    public String cid ;
    public String newsViews ;
    public String states ;
    public String Courstype ;
    public int types ;
    public String coursetype ;
    public String courseConunts ;
    public String newsTitle ;
    public String newsContent ;
    public String newsIconUrl ;
    public String Help ;
    public String newcoursescid ;
    public String newcoursesMoney ;
    public String newcoursesimgIcon ;
    public String newcoursestitle ;
    public int newcoursestype ;
    public String isfree ;

    public String getHelp() {
        return Help;
    }

    @Override
    public String toString() {
        // Strings are quoted while types, newcoursestype and id are not. So types=0 means either
        // unset or zero, while newsTitle='null' means the field is null.
        return "IntentData{" +
                "id=" + id +
                ", itemMoney='" + itemMoney + '\'' +
                ", proprice='" + proprice + '\'' +
                ", price='" + price + '\'' +
                ", newsNum='" + newsNum + '\'' +
                ", cid='" + cid + '\'' +
                ", newsViews='" + newsViews + '\'' +
                ", states='" + states + '\'' +
                ", Courstype='" + Courstype + '\'' +
                ", types=" + types +
                ", coursetype='" + coursetype + '\'' +
                ", courseConunts='" + courseConunts + '\'' +
                ", newsTitle='" + newsTitle + '\'' +
                ", newsContent='" + newsContent + '\'' +
                ", newsIconUrl='" + newsIconUrl + '\'' +
                ", Help='" + Help + '\'' +
                ", newcoursescid='" + newcoursescid + '\'' +
                ", newcoursesMoney='" + newcoursesMoney + '\'' +
                ", newcoursesimgIcon='" + newcoursesimgIcon + '\'' +
                ", newcoursestitle='" + newcoursestitle + '\'' +
                ", newcoursestype=" + newcoursestype +
                ", isfree='" + isfree + '\'' +
                '}';
    }
}
