/*
 * Describes one entry in a course's chapter catalogue. Lombok's class-level @Setter generates a
 * setter for each field, while the getters below are written by hand. Most fields are filled from
 * the interface response. isChecked instead holds the list's own selection state.
 */
package com.module.course.bean;

import lombok.Setter;

/** 课程 章节目录 */
@Setter
public class CourseCatalogBean {

    /**
     * 特殊字段
     */
    private boolean isChecked;//是否选中


    /**
     * 接口返回字段
     */
    private String courseid;

    private String filesize;

    private String id;

    /**
     * A primitive, so an entry that never has its index set reads as 0.
     */
    private int index;

    private String mediasubid;

    private String mediasubname;

    private String mediasubpath;

    /**
     * Compared as a string, so a value other than the listed constants matches none of the file
     * kinds.
     */
    private String tiptype;//  FILE_TYPE_VIDEO ：视频
    ///                       FILE_TYPE_AUDIO ：音频
    ///                       FILE_TYPE_WORD  : word文档
    ///                       FILE_TYPE_PDF   ：pdf文档
    ///                       FILE_TYPE_TXT   : 文本文档
    ///                       FILE_TYPE_PPT  : PPT文档
    ///                       FILE_TYPE_PHOTO   : 图片文档


    public String getMediasubname() {
        return mediasubname;
    }

    public String getMediasubid() {
        return mediasubid;
    }

    public String getTiptype() {
        return tiptype;
    }

    public String getMediasubpath() {
        return mediasubpath;
    }

    public String getId() {
        return id;
    }

    public int getIndex() {
        return index;
    }

    public String getFilesize() {
        return filesize;
    }

    public String getCourseid() {
        return courseid;
    }

    public boolean isChecked() {
        return isChecked;
    }
}
