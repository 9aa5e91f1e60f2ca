/*
 * Shape of the reward-record response: a success flag plus a list of entries. Each entry has a
 * balance, package, teacher, course, order time and the afcc string.
 */
package com.module.fission.bean;

import java.util.List;

import lombok.Data;

@Data
public class RewardRecordBean {

    private boolean success;
    private List<BodyBean> body;

    @Data
    public static class BodyBean {

        private String balance;
        private String packageName;
        private String afcc;
        private String orderTime;
        private String teacherName;
        private String courseName;
    }
}
