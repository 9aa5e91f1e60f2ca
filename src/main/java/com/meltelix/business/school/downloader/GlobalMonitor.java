package com.meltelix.business.school.downloader;

import android.util.Log;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloadMonitor;

/**
 * FileDownloader's global monitor for the download lists: it sees every task of the app begin and
 * end, counts them and logs each one.
 */
public class GlobalMonitor implements FileDownloadMonitor.IMonitor {
    private static final String TAG = "GlobalMonitor";
    private static final GlobalMonitor INSTANCE = new GlobalMonitor();
    private int started;
    private int over;

    public static FileDownloadMonitor.IMonitor getImpl() {
        return INSTANCE;
    }

    @Override
    public void onRequestStart(int count, boolean serial, FileDownloadListener lis) {
        Log.d(TAG, "request to start " + count + " tasks");
    }

    @Override
    public void onRequestStart(BaseDownloadTask task) {
        Log.d(TAG, "request to start " + task.getUrl());
    }

    @Override
    public void onTaskBegin(BaseDownloadTask task) {
        Log.d(TAG, "begin " + task.getUrl());
    }

    @Override
    public void onTaskStarted(BaseDownloadTask task) {
        started++;
        Log.d(TAG, "started " + task.getUrl() + " (" + started + " started, " + over + " over)");
    }

    @Override
    public void onTaskOver(BaseDownloadTask task) {
        over++;
        Log.d(TAG, "over " + task.getUrl() + " status " + task.getStatus() + " (" + started + " started, " + over + " over)");
    }
}
