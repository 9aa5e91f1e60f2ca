/*
 * Models a school detail as success plus a body holding one college, a teacher list and a course
 * list. It uses three levels of static nested classes, and each can be built alone.
 */
package com.meltelix.business.school.bean;

import java.util.List;

public class SchoolDetailBean {

    public String success;
    public BodyBean body;

    public static class BodyBean {

        public CollegeBean college;
        public List<TeacherBean> teacher;
        public List<CourseBean> course;

        public static class CollegeBean {

            public String name;
            public String logo;
            public String img;
            public String info;
        }

        public static class TeacherBean {

            public String id;
            public String name;
            public String img;
            public String info;
            public String counts;
        }

        /**
         * Unlike PackageBean's course entries, coursetype, isup, isfree and type are ints here and
         * default to 0. Code moving data between the two shapes must convert between text and
         * numbers.
         */
        public static class CourseBean {

            public String id;
            public String name;
            public String img;
            public String views;
            public String price;
            public String proprice;
            public String salcount;
            public String coursecount;
            public int coursetype;
            public String promotionid;
            public String ismodule;
            public int isup;
            public int isfree;
            public int type;
            public String state;
        }
    }
}
