/*
 * Carries a download request over EventBus: a type code, a list of prepared FileDownloader tasks
 * and a user id. MoreDown posts it with type MORE after building its tasks, and receivers read the
 * fields through the getters.
 */
package com.meltelix.business.school.downloader;

import com.liulishuo.filedownloader.BaseDownloadTask;

import java.util.List;

public class MoreDownEvent {
    /**
     * MORE marks the task list sent by MoreDown's confirm step.
     */
    public static final int MORE = 32;
    public static final int STAR = 33;
    private int type;
    private List<BaseDownloadTask> taskList;
    public String getUserid() {
        return userid;
    }

    public MoreDownEvent() {
    }

    public MoreDownEvent(int type) {
        this.type = type;
    }

    private String userid;

    /**
     * This constructor leaves userid null.
     */
    public MoreDownEvent(int type, List<BaseDownloadTask> taskList) {
        this.type = type;
        this.taskList = taskList;
    }

    public MoreDownEvent(int type, List<BaseDownloadTask> taskList, String userid) {
        this.type = type;
        this.taskList = taskList;
        this.userid=userid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<BaseDownloadTask> getTaskList() {
        return taskList;
    }

    public void setTaskList(List<BaseDownloadTask> taskList) {
        this.taskList = taskList;
    }
}
