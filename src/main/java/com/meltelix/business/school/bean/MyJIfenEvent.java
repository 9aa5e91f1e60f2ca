/*
 * Same two-string shape as MyJIfenClassEvent but a distinct type, so instanceof checks tell the
 * two apart. getTypeCode returns mes2, and neither value can change after construction.
 */
package com.meltelix.business.school.bean;

public class MyJIfenEvent {
    private String mes;
    private String mes2;

    public MyJIfenEvent(){}
    public MyJIfenEvent(String mes, String mes2) {
        this.mes = mes;
        this.mes2 = mes2;
    }

    public String getMes() {
        return mes;
    }

    public String getTypeCode() {
        return mes2;
    }

}
