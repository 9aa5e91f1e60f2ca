/*
 * Shape of the recommended-lecturer list response: a success flag plus one page of entries, each
 * with a teacher name and a refer time.
 */
package com.module.fission.bean;

import java.util.List;

import lombok.Data;

@Data
public class RecommendLecturerBean {

    private boolean success;
    private List<BodyBean> body;

    @Data
    public static class BodyBean {

        private String teacherName;
        private String referTime;
    }
}
