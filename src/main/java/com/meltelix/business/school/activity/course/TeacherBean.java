package com.meltelix.business.school.activity.course;

import java.io.Serializable;

/**
 * A lecturer of a course (bodyteachear of the course detail), read with Gson.
 */
public class TeacherBean implements Serializable {

    private String id;
    private String img;
    private String name;
    private String pname;
    private String counts;

    public String getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public String getName() {
        return name;
    }

    public String getPname() {
        return pname;
    }

    public String getCounts() {
        return counts;
    }
}
