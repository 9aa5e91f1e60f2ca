/*
 * Generic response wrapper: success and message start as empty strings, body starts null.
 */
package com.module.config.bean;

public class BaseBean<T> {

    public String success = "";
    public String message = "";
    public T body;
}
