/*
 * Two fixed addresses on one separate http host: base and pay/app.
 */
package com.meltelix.business.school.api;

public class AppWx {
    public static final String pic_url = "http://mapi.pay-service.example:8088";

    public static final String WX = "http://mapi.pay-service.example:8088/pay/app";
}
