/*
 * Holds a parsed reply: a count, a success flag kept as text, and a list of entries, each with an
 * id, an image and a name.
 */
package com.meltelix.business.school.activity;

import java.util.ArrayList;

public class SchhoolBean {
    public int collegecounts;

    public String success;
    public ArrayList<BodyBean> body;

    public static class BodyBean {
        public String id;
        public String img;
        public String name;
    }
}
