/*
 * Defines a set of static nested holder classes inside one outer class, so any of them can be
 * built without an Event instance, for example new Event.LoginEvent(token). 25 of the 47 have no
 * fields, so an instance carries nothing but its type. The rest hold public, non-final fields that
 * the constructor fills by plain assignment from its arguments. No constructor checks, trims or
 * converts anything, so a null or empty argument is stored as given.
 */
package com.meltelix.business.school.bean;

public class Event {
    /**
     * Carries one string in c. The field is public and non-final, so a receiver can overwrite it
     * after construction.
     */
    public static class ScrColorEvent{
        public String c;

        public ScrColorEvent(String c) {
            this.c = c;
        }
    }

    public static class ShenFenMainEvent{
        public String c;

        public ShenFenMainEvent(String c) {
            this.c = c;
        }

    }
    /**
     * Both arguments are String, so passing them as (id, source) instead of (source, id) still
     * compiles and the constructor cannot detect the swap.
     */
    public static class ShenFenToMainEvent{
        public String source;
        public String id;

        public ShenFenToMainEvent(String source, String id) {
            this.source = source;
            this.id = id;
        }
    }
    /**
     * po is a primitive int, so it can never be null, and any value, including a negative one, is
     * accepted without a range check.
     */
    public static class FragmentMAINEvent{
        public String fragmentTag;
        public int po;

        public FragmentMAINEvent(String fragmentTag, int po) {
            this.fragmentTag = fragmentTag;
            this.po = po;
        }

    }
    public static class WxtoHrlEvent{
        public String c;

        public WxtoHrlEvent(String c) {
            this.c = c;
        }
    }
    public static class WxEvent{
        public String c;

        public WxEvent(String c) {
            this.c = c;
        }
    }
    public static class FragmentEvent{
        public String fragmentName;

        public FragmentEvent(String fragmentName) {
            this.fragmentName = fragmentName;
        }
    }
    /**
     * Like the other field-less classes in this file, an instance holds no data. Two instances
     * differ only by identity, so code receiving one can act only on its type.
     */
    public static class ActivityTabEvent{

    }
    public static class ActivityEvent{

    }
    public static class DiaLogEvent{
        public String dialogMessage;

        public DiaLogEvent(String dialogMessage) {
            this.dialogMessage = dialogMessage;
        }
    }

    public static class MyHuiGouEvent{

    }
    public static class MyDuiHuanEvent{

    }
    public static class MyDatasEvent{

    }
    public static class MyDataEvent{

    }
    public static class MyPidvent{
        public String pid;

        public MyPidvent(String pid) {
            this.pid = pid;
        }
    }
    public static class MyNewvent{
        public String fromType;

        public MyNewvent(String fromType) {
            this.fromType = fromType;
        }
    }
    /**
     * Declares three public strings in one statement; the constructor takes them in the same
     * order: courseContent, ccimgpro, info.
     */
    public static class MyMEvent{
        public String courseContent,ccimgpro,info;

        public MyMEvent(String courseContent, String ccimgpro, String info) {
            this.courseContent = courseContent;
            this.ccimgpro = ccimgpro;
            this.info = info;
        }

    }
    /**
     * Holds eighteen public string fields, all assigned by the single constructor below.
     */
    public static class MyMusicEvent{
        public String info,courseCounts,updateStatus,counts,guide,price,isfree
                ,iswatch,promotionid,name,oriprice,coursecontent,
                img,id,surplusprice,afccprice,cid,productResume;

        /**
         * Parameter order differs from the field order: cid is first, oriprice comes before name,
         * and productResume is last. Every parameter is a String, so arguments given in field
         * order still compile but land in other fields. For example, the eleventh argument goes to
         * oriprice and the twelfth to name, so match this signature position by position.
         */
        public MyMusicEvent(String cid, String info, String courseCounts, String updateStatus,
                            String counts, String guide, String price,
                            String isfree, String iswatch, String promotionid, String oriprice, String name,
                            String coursecontent, String img, String id, String surplusprice, String afccprice
                ,String productResume) {
            this.info = info;
            this.courseCounts = courseCounts;
            this.updateStatus = updateStatus;
            this.counts = counts;
            this.guide = guide;
            this.price = price;
            this.isfree = isfree;
            this.iswatch = iswatch;
            this.promotionid = promotionid;
            this.oriprice = oriprice;
            this.name = name;
            this.coursecontent = coursecontent;
            this.img = img;
            this.id = id;
            this.surplusprice = surplusprice;
            this.afccprice = afccprice;

            this.cid = cid;
            this.productResume = productResume;
        }

        /**
         * Prints seventeen of the eighteen fields and leaves out productResume. info, courseCounts
         * and updateStatus appear under the labels c, n and u. A null value prints as 'null'
         * inside the quotes.
         */
        @Override
        public String toString() {
            return "MyMusicEvent{" +
                    "c='" + info + '\'' +
                    ", n='" + courseCounts + '\'' +
                    ", u='" + updateStatus + '\'' +
                    ", counts='" + counts + '\'' +
                    ", guide='" + guide + '\'' +
                    ", price='" + price + '\'' +
                    ", isfree='" + isfree + '\'' +
                    ", iswatch='" + iswatch + '\'' +
                    ", promotionid='" + promotionid + '\'' +
                    ", name='" + name + '\'' +
                    ", oriprice='" + oriprice + '\'' +
                    ", coursecontent='" + coursecontent + '\'' +
                    ", img='" + img + '\'' +
                    ", id='" + id + '\'' +
                    ", surplusprice='" + surplusprice + '\'' +
                    ", afccprice='" + afccprice + '\'' +
                    ", cid='" + cid + '\'' +
                    '}';
        }
    }
    public static class MyMinerEvent{
        public String fromType;

        public MyMinerEvent(String fromType) {
            this.fromType = fromType;
        }
    }
    public static class MyJeEvent{

    }
    public static class MySuodingEvent{

    }
    public static class MyOnkeyEvent{
        public String url;

        public MyOnkeyEvent(String url) {
            this.url = url;
        }
    }
    public static class LoginEvent2{
        public String uid;

        public LoginEvent2(String uid) {
            this.uid = uid;
        }
    }
    public static class LoginEvent{
        public String loginToken;

        public LoginEvent(String loginToken) {
            this.loginToken = loginToken;
        }
    }
    public static class MyFragmentEvent{

    }
    public static class BarColorSiginEvent{

    }
    public static class BarColorEvent{

    }
    public static class TanEvent{

    }
    public static class TabEvent{

    }
    public static class PerEvent{

    }
    public static class MyEvent{

    }
    public static class MyToMyEvent{

    }
    public static class MyToTuiEvent{

    }
    public static class MyEventZhu{

    }
    public static class MyEventMoney{

    }
    public static class MyMoneyEvent{

    }
    public static class MyZxEvent{

    }
    public static class MyWXDEvent{

    }
    public static class MyWXEvent{

    }
    public static class ColorEvent{
        public String color;

        public ColorEvent(String color) {
            this.color = color;
        }
    }
    public static class MyOrderEvent{

    }
    /**
     * A primitive boolean, so it is either true or false and never null.
     */
    public static class VisibilityEvent{
        public boolean isVisibility;

        public VisibilityEvent(boolean isVisibility) {
            this.isVisibility = isVisibility;
        }
    }
    public static class CloseEvent{

    }
    /**
     * The three constants name the code values 0, 1 and 2. The constructor accepts any int,
     * though, so a receiver comparing code against them must handle other values itself.
     */
    public static class WebUrlEvent{
        public String mesWeb;

        public static final int LOGIN_CODE = 0;
        public static final int OTHER_CODE = 1;
        public static final int TAB_CODE = 2;

        public int code;

        public WebUrlEvent(String mesWeb, int code) {
            this.mesWeb = mesWeb;
            this.code = code;
        }
    }
    /**
     * mes is an int, unlike the string count fields of the two classes below.
     */
    public static class CousrEvent{
        public int mes;

        public CousrEvent(int mes) {
            this.mes = mes;
        }
    }
    public static class OhterEvent{
        public String count;

        public OhterEvent(String count) {
            this.count = count;
        }
    }
    public static class MesgEvent{
        public String count;

        public MesgEvent(String count) {
            this.count = count;
        }
    }
}
