/*
 * Event naming what to delete: either a FileDownloader task or a cid string, given through a
 * constructor or a setter. The field that is not given stays null.
 */
package com.meltelix.business.school.downloader;

import com.liulishuo.filedownloader.BaseDownloadTask;

public class DeleteEvent {
    private BaseDownloadTask task;
    private String cid;

    public DeleteEvent() {
    }

    public DeleteEvent(String cid) {
        this.cid = cid;
    }

    public BaseDownloadTask getTask() {
        return task;
    }

    public void setTask(BaseDownloadTask task) {
        this.task = task;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public DeleteEvent(BaseDownloadTask task) {
        this.task = task;
    }
}
