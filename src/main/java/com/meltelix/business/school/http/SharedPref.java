/*
 * String constants naming stored user, sharing, verification and setting values; the class holds
 * no state or logic, only these fixed names.
 */
package com.meltelix.business.school.http;

public class SharedPref {

    public static final String CUST_NAME = "CUST_NAME";
    public static final String CUST_MOBILE = "CUST_MOBILE";
    public static final String TOKEN = "TOKEN";
    public static final String CUST_ID="CUST_ID";




    public static final String COUNT = "count";
    /**
     * The constant name and the stored value differ in spelling and case, so refer to the constant
     * rather than retyping the string.
     */
    public static final String ShHARE_INFO = "shareInfo";
    public static final String CUSTLOGIN = "custLogin";
    public static final String RMERCHANCOUNR = "rMerchancount";
    public static final String FIRSTSHARE = "firstShare";
    public static final String SECONDSHARE = "secondShare";
    public static final String THIRDSHARE = "thirdShare";
    //是否在审核中
    public static final String renzhenging = "renzhenging";
    //是否审核完成
    public static final String renzhengok = "renzhengok";
    //商户或个人
    public static final String employee = "employee";
    /**
     * Alternative to employee for the merchant-or-individual choice.
     */
    public static final String boss = "boss";
    public static final String BAL="BAL";//账户余额
    public static final String OCCU="OCCU";//全名，营业执照或身份证
    public static final String AUTHENTICATION="authentication";//认证时选择了什么
    public static final String PATTERN_LOCK = "PATTERN_LOCK"; // 是否设置了密码锁
    //没有认证，认证失败
    public static final String renzhengnot = "renzhengnot";
    /**
     * With renzhenging, renzhengok and renzhengnot, this completes four verification states, each
     * a distinct string.
     */
    public static final String renzhengfail = "renzhengfail";
    public static final String VOICE_BROADCAST = "VOICE_BROADCAST";
    public static final String GUIDE_GLAG="GUIDE_GLAG";

}
