/*
 * Five public string fields, with no methods, defaults or checks.
 */
package com.meltelix.business.school.bean;

public class WxBean {
    public String num;
    public String name;
    public String status;
    public String androidurl;
    public String iosurl;
}
