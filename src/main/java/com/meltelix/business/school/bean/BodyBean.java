/*
 * Holds one list item that combines course identifiers with selection, display and
 * download-progress state. One constructor fills only the identifier and flag fields, and a longer
 * one also fills the download fields. Callers that use the short form must set those fields later
 * through their setters. Every field is private, and the boolean flags are read with getIs names
 * rather than isXxx. The numeric download counters and their string counterparts are stored
 * separately and never derived from each other.
 */
package com.meltelix.business.school.bean;

public class BodyBean {

    private Long id;

    /**
     * Capitalised unlike the other fields, so the constructors and setter assign it without this,
     * because the lower-case parameter downCourseId does not shadow it.
     */
    private Long DownCourseId;//下载课程ID
    //课程ID
    private String parentCid;
    private String courseid;
    //专题名称
    private String mediasubname;
    //专题ID
    private String mediasubid;
    private String tiptype;
    //文件路径
    private String mediasubpath;
    //是否选中
    private boolean isSelect = false;
    //是否为正常显示,显示在章下面
    private boolean isVisibility = false;
    //改变样式
    private int isChange = 0;
    //是否为下载完成
    private boolean isCompleted = false;
    //是否为等待下载
    private boolean isPending = false;
    private String filesize;
    private int taskId;
    private String largeFileTotalBytes;
    private String progress;
    private long currentsize;
    /**
     * Defaults to "q" rather than null, so an instance from the empty or short constructor always
     * carries that value until setUserId runs.
     */
    private String userId = "q";
    /**
     * A long kept apart from largeFileTotalBytes, which is a String, so updating one leaves the
     * other unchanged.
     */
    private long totalbytes;

    public BodyBean() {
    }

    /**
     * Sets the first thirteen fields only, leaving filesize, largeFileTotalBytes and progress
     * null, taskId, currentsize and totalbytes at 0, and userId at "q".
     */
    public BodyBean(Long id, Long downCourseId, String parentCid, String courseid, String mediasubname, String mediasubid, String tiptype, String mediasubpath, boolean isSelect, boolean isVisibility, int isChange, boolean isCompleted, boolean isPending) {
        this.id = id;
        DownCourseId = downCourseId;
        this.parentCid = parentCid;
        this.courseid = courseid;
        this.mediasubname = mediasubname;
        this.mediasubid = mediasubid;
        this.tiptype = tiptype;
        this.mediasubpath = mediasubpath;
        this.isSelect = isSelect;
        this.isVisibility = isVisibility;
        this.isChange = isChange;
        this.isCompleted = isCompleted;
        this.isPending = isPending;
    }

    /**
     * Sets all twenty fields, including userId, so passing null here replaces the "q" default.
     */
    public BodyBean(Long id, Long downCourseId, String parentCid, String courseid, String mediasubname, String mediasubid, String tiptype, String mediasubpath, boolean isSelect, boolean isVisibility, int isChange, boolean isCompleted, boolean isPending, String filesize, int taskId, String largeFileTotalBytes, String progress, long currentsize, String userId, long totalbytes) {
        this.id = id;
        DownCourseId = downCourseId;
        this.parentCid = parentCid;
        this.courseid = courseid;
        this.mediasubname = mediasubname;
        this.mediasubid = mediasubid;
        this.tiptype = tiptype;
        this.mediasubpath = mediasubpath;
        this.isSelect = isSelect;
        this.isVisibility = isVisibility;
        this.isChange = isChange;
        this.isCompleted = isCompleted;
        this.isPending = isPending;
        this.filesize = filesize;
        this.taskId = taskId;
        this.largeFileTotalBytes = largeFileTotalBytes;
        this.progress = progress;
        this.currentsize = currentsize;
        this.userId = userId;
        this.totalbytes = totalbytes;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getDownCourseId() {
        return DownCourseId;
    }

    public void setDownCourseId(Long downCourseId) {
        DownCourseId = downCourseId;
    }

    public String getCourseid() {
        return courseid;
    }

    public void setCourseid(String courseid) {
        this.courseid = courseid;
    }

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

    /**
     * Named getIsSelect rather than isSelect, so tools that expect the standard boolean getter
     * name may not find it.
     */
    public boolean getIsSelect() {
        return this.isSelect;
    }

    public void setIsSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }

    /**
     * Covers id through isSelect only, so parentCid, the other flags and every download field are
     * left out of the text.
     */
    @Override
    public String toString() {
        return "BodyBean{" +
                "id=" + id +
                ", DownCourseId=" + DownCourseId +
                ", courseid='" + courseid + '\'' +
                ", mediasubname='" + mediasubname + '\'' +
                ", mediasubid='" + mediasubid + '\'' +
                ", tiptype='" + tiptype + '\'' +
                ", mediasubpath='" + mediasubpath + '\'' +
                ", isSelect=" + isSelect +
                '}';
    }

    public String getParentCid() {
        return parentCid;
    }

    public void setParentCid(String parentCid) {
        this.parentCid = parentCid;
    }

    public boolean getIsVisibility() {
        return this.isVisibility;
    }

    public void setIsVisibility(boolean isVisibility) {
        this.isVisibility = isVisibility;
    }

    public int getIsChange() {
        return isChange;
    }

    public void setIsChange(int isChange) {
        this.isChange = isChange;
    }

    public boolean getIsCompleted() {
        return this.isCompleted;
    }

    public void setIsCompleted(boolean isCompleted) {
        this.isCompleted = isCompleted;
    }

    public boolean getIsPending() {
        return this.isPending;
    }

    public void setIsPending(boolean isPending) {
        this.isPending = isPending;
    }

    public String getFilesize() {
        return this.filesize;
    }

    public void setFilesize(String filesize) {
        this.filesize = filesize;
    }

    public int getTaskId() {
        return this.taskId;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public String getLargeFileTotalBytes() {
        return this.largeFileTotalBytes;
    }

    public void setLargeFileTotalBytes(String largeFileTotalBytes) {
        this.largeFileTotalBytes = largeFileTotalBytes;
    }

    /**
     * progress is a String held apart from currentsize and totalbytes, and nothing here computes
     * it from them.
     */
    public String getProgress() {
        return this.progress;
    }

    public void setProgress(String progress) {
        this.progress = progress;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * An int overload that widens to long, so setCurrentsize(5) picks this version and
     * setCurrentsize(5L) picks the long one, and both store 5.
     */
    public void setCurrentsize(int currentsize) {
        this.currentsize = currentsize;
    }

    public long getCurrentsize() {
        return currentsize;
    }

    public void setCurrentsize(long currentsize) {
        this.currentsize = currentsize;
    }

    public long getTotalbytes() {
        return this.totalbytes;
    }

    public void setTotalbytes(long totalbytes) {
        this.totalbytes = totalbytes;
    }
}
