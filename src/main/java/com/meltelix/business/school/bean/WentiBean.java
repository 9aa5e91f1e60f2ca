/*
 * Wraps a success string, a message and a list of BodyBean items, each holding an id, an untyped
 * img and a title.
 */
package com.meltelix.business.school.bean;

import java.util.List;

public class WentiBean {

    public String success;
    public String message;
    public List<BodyBean> body;

    public static class BodyBean {

        public String id;
        public Object img;
        public String title;
    }
}
