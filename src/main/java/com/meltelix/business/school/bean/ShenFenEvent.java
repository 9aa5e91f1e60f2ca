/*
 * Carries two strings, mes and mes2, which only the two-argument constructor sets and which are
 * then only read back.
 */
package com.meltelix.business.school.bean;

public class ShenFenEvent {
    private String mes;
    private String mes2;

    public ShenFenEvent() {
    }

    public ShenFenEvent(String mes, String mes2) {
        this.mes = mes;
        this.mes2 = mes2;
    }

    public String getMes() {
        return mes;
    }

    public String getMes2() {
        return mes2;
    }
}
