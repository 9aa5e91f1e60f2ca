/*
 * Holds four string fields that are public and also have getters and setters, so direct field
 * access and the accessors read and write the same state.
 */
package com.meltelix.business.school.bean;

public class BankingBean {
    /**
     * Public, so it can change without its setter being called, and any logic later added to the
     * setters would be bypassed by direct writes.
     */
    public String degreeTotal;
    public String studentId;
    public String orderBy;
    public String areaName;

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public void setDegreeTotal(String degreeTotal) {
        this.degreeTotal = degreeTotal;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public void setOrderBy(String orderBy) {
        this.orderBy = orderBy;
    }

    public String getDegreeTotal() {
        return degreeTotal;
    }

    public String getStudentId() {
        return studentId;
    }

    public String getOrderBy() {
        return orderBy;
    }
}
