package com.meltelix.business.school.zhy.bean;

/**
 * One row of a tree as CoachActivity builds it: its id, its parent's id (0 for a top row), the
 * label shown and the description (the student id the row stands for).
 */
public class Bean {

    public int id;
    public int pId;
    public String label;
    public String desc;

    public Bean(int id, int pId, String label, String desc) {
        this.id = id;
        this.pId = pId;
        this.label = label;
        this.desc = desc;
    }
}
