/*
 * Wraps a lecturer listing response: status text, a count kept as a string, and lecturer and
 * course lists.
 */
package com.module.course.bean;

import java.util.List;

import lombok.Data;

@Data
public class LecturerPackingBean {

    private String success;
    private String message;
    private ExpendsBean expends;
    private String counts;
    private List<LecturerDetailBean> body;
    private List<CourseBean> body2;

    @Data
    public static class ExpendsBean {

        /**
         * Each name defaults to an empty string rather than null.
         */
        private String iname = "";
        private String dname = "";
        private String pname = "";
    }
}
