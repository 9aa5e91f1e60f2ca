/*
 * Wraps one message string. The only constructor requires it, and setMessage replaces the mes
 * value that getMes returns.
 */
package com.meltelix.business.school.bean;

public class PersonEvent {
    public String mes;

    public PersonEvent(String message) {
        this.mes = message;
    }

    public String getMes() {
        return mes;
    }

    public void setMessage(String message) {
        this.mes = message;
    }
}
