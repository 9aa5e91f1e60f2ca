package com.module.course.bean;

import java.io.Serializable;

import lombok.Data;

/**
 * A lecturer of a course (bodyteachear of the course detail), read with Gson.
 */
@Data
public class TeacherBean implements Serializable {

    private String id;
    private String img;
    private String name;
    private String pname;
    private String counts;
}
