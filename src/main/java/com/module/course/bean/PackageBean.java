/*
 * Carries a course package response with its main course and two course lists.
 */
package com.module.course.bean;

import java.io.Serializable;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class PackageBean implements Serializable{

    private String success;
    private String message;
    private CourseBean body;
    private String productResume;
    private String issub;
    /**
     * As a primitive boolean, iswatch defaults to false and gets an isIswatch accessor.
     */
    private boolean iswatch;
    private List<CourseBean> packcourselist;
    private List<CourseBean> excourselist;
}
