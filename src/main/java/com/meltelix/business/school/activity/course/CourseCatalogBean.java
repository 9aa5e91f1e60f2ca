/*
 * Describes one catalog entry, either a section heading or a content item. Its public fields are
 * named after the response keys, and each getter and setter pair reads and writes the same field.
 */
package com.meltelix.business.school.activity.course;

public class CourseCatalogBean {
    /*
    id	String	是		节点id
    mediasubid	String	是		素材节点id
    mediasubname	String	是		素材节点名称
    tiptype	String	是		目录类型：1：专栏节点标题，0：专栏节点内容
    mediasubpath	String	是		节点内容url地址
    index	Integer	是		下标
    filesize	String	是	0	
    courseid	String	是	0	专栏id
        */
    public String id;
    public String mediasubid;
    public String mediasubname;
    public String tiptype;
    public String mediasubpath;
    /**
     * Position value delivered with the entry; the adapter does not order rows by it.
     */
    public int index;
    public String filesize;
    public String courseid;

    /**
     * Local selection flag that is not among the listed response fields; CourseCatalogAdapter uses
     * it to highlight the current entry in its music and video styles.
     */
    public boolean isChecked;

    /**
     * Used by CourseCatalogAdapter to label heading rows; content rows read the field directly,
     * with the same result.
     */
    public String getMediasubname() {
        return mediasubname;
    }

    public void setMediasubname(String mediasubname) {
        this.mediasubname = mediasubname;
    }

    public String getMediasubid() {
        return mediasubid;
    }

    public void setMediasubid(String mediasubid) {
        this.mediasubid = mediasubid;
    }

    /**
     * Returns the raw tiptype string; the adapter compares it with "1" to tell headings from
     * content.
     */
    public String getTiptype() {
        return tiptype;
    }

    public void setTiptype(String tiptype) {
        this.tiptype = tiptype;
    }

    public String getMediasubpath() {
        return mediasubpath;
    }

    public void setMediasubpath(String mediasubpath) {
        this.mediasubpath = mediasubpath;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getFilesize() {
        return filesize;
    }

    public void setFilesize(String filesize) {
        this.filesize = filesize;
    }

    public String getCourseid() {
        return courseid;
    }

    public void setCourseid(String courseid) {
        this.courseid = courseid;
    }
}
