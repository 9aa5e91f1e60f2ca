package com.meltelix.business.school.bean;

/**
 * 系统消息：标题、内容、类型、状态、时间。
 */
public class SystemBean {
    public String id;
    public String msgType;
    public String state;
    public String Title;
    public String Date;
    public String Context;

    public String getId() {
        return id;
    }
}
