/*
 * Wraps a list of notice entries under body. BodyBean is static, so entries can be created without
 * an Nbean, and body stays null until it is set.
 */
package com.meltelix.business.school.bean;

import java.util.List;

public class Nbean {

    public List<BodyBean> body;

    public static class BodyBean {

        public String id;
        public String noticeurl;
        public String createtime;
        public boolean noticeState;
        public String noticeTitle;
        public int contenttype;
        public String content;
    }
}
