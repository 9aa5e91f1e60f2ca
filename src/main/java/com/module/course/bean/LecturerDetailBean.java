/*
 * Holds one lecturer's profile fields as a plain data record; Lombok @Data generates its
 * accessors, equals, hashCode and toString.
 */
package com.module.course.bean;

import lombok.Data;

@Data
public class LecturerDetailBean {

    private String collegeId;
    private String cornerMark;
    /**
     * 授课数目
     */
    private int courseCount;
    /**
     * 创建时间
     */
    private Object createTime;
    private String createUser;
    /**
     * dName, iName and pName keep their lowercase prefixes, so Lombok names the accessors
     * getDName, getIName and getPName.
     */
    private String dName;
    private String domainId;
    /**
     * 获奖经历
     */
    private String glory;
    private String iName;
    private String id;
    /**
     * 工业id
     */
    private String industryId;
    /**
     * 首页展示
     */
    private String isFirstPage;
    private String pName;
    /**
     * 职务Id
     */
    private String professionalTitleId;
    /**
     * 讲师头像
     */
    private String teacherImage;
    /**
     * 讲师介绍
     */
    private String teacherIntroduce;
    /**
     * 职务
     */
    private String teacherJob;
    /**
     * 关键字
     */
    private String teacherKeyword;
    /**
     * 讲师姓名
     */
    private String teacherName;
    /**
     * 排序
     */
    private int teacherOrder;
    private String teacherSite;
    private String teacherState;
    private String works;
}
