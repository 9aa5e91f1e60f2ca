/*
 * Implements the download library's task interface, with every method returning the default for
 * its type: null for objects and task references, zero for numbers and false for flags. There are
 * no fields, so an instance holds no path, URL, listener or progress, and serializing it writes no
 * state. Each setter returns null rather than the task, so settings cannot be chained; call each
 * one on the reference you already hold, and expect the getters to report nothing set.
 */
package com.meltelix.business.school.downloader;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;

import java.io.Serializable;

public class MyDownloadTask implements BaseDownloadTask, Serializable {
    @Override
    public BaseDownloadTask setPath(String path) {
        return null;
    }

    @Override
    public BaseDownloadTask setPath(String path, boolean isDirectory) {
        return null;
    }

    @Override
    public String getPath() {
        return null;
    }

    @Override
    public boolean isPathAsDirectory() {
        return false;
    }

    @Override
    public String getFilename() {
        return null;
    }

    @Override
    public String getTargetFilePath() {
        return null;
    }

    /**
     * The retry count is not kept; getAutoRetryTimes reports 0 whatever was passed.
     */
    @Override
    public BaseDownloadTask setAutoRetryTimes(int times) {
        return null;
    }

    @Override
    public int getAutoRetryTimes() {
        return 0;
    }

    @Override
    public boolean reuse() {
        return false;
    }

    /**
     * Tags are discarded; both getTag overloads return null for any key.
     */
    @Override
    public BaseDownloadTask setTag(int key, Object tag) {
        return null;
    }

    @Override
    public BaseDownloadTask setTag(Object tag) {
        return null;
    }

    @Override
    public Object getTag(int key) {
        return null;
    }

    @Override
    public Object getTag() {
        return null;
    }

    /**
     * Returns 0 without starting anything, so a caller that treats the result as a download id
     * receives 0, the same value getId and getDownloadId report.
     */
    @Override
    public int start() {
        return 0;
    }

    @Override
    public boolean pause() {
        return false;
    }

    /**
     * Status is 0 and isRunning is false on every call, so this task looks idle to any polling
     * code.
     */
    @Override
    public byte getStatus() {
        return 0;
    }

    @Override
    public boolean isRunning() {
        return false;
    }

    @Override
    public boolean cancel() {
        return false;
    }

    @Override
    public Throwable getEx() {
        return null;
    }

    /**
     * Both size counters are 0, so a percentage computed as soFar * 100 / total divides by zero;
     * check the total before dividing. The same holds for the large-file and plain byte getters
     * below.
     */
    @Override
    public int getSmallFileSoFarBytes() {
        return 0;
    }

    @Override
    public int getSmallFileTotalBytes() {
        return 0;
    }

    @Override
    public long getLargeFileSoFarBytes() {
        return 0;
    }

    @Override
    public long getLargeFileTotalBytes() {
        return 0;
    }

    @Override
    public int getId() {
        return 0;
    }

    @Override
    public boolean isUsing() {
        return false;
    }

    @Override
    public boolean isAttached() {
        return false;
    }

    @Override
    public BaseDownloadTask.InQueueTask asInQueueTask() {
        return null;
    }

    /**
     * Headers are not recorded; adding or removing them changes nothing.
     */
    @Override
    public BaseDownloadTask addHeader(String name) {
        return null;
    }

    @Override
    public BaseDownloadTask addHeader(String name, String value) {
        return null;
    }

    @Override
    public BaseDownloadTask removeAllHeaders(String name) {
        return null;
    }

    @Override
    public BaseDownloadTask setSyncCallback(boolean isSyncCallback) {
        return null;
    }

    @Override
    public boolean isSyncCallback() {
        return false;
    }

    @Override
    public BaseDownloadTask setCallbackProgressIgnored() {
        return null;
    }

    @Override
    public BaseDownloadTask setCallbackProgressTimes(int callbackProgressTimes) {
        return null;
    }

    @Override
    public int getCallbackProgressTimes() {
        return 0;
    }

    @Override
    public BaseDownloadTask setMinIntervalUpdateSpeed(int minIntervalUpdateSpeed) {
        return null;
    }

    @Override
    public int getSpeed() {
        return 0;
    }

    @Override
    public String getUrl() {
        return null;
    }

    @Override
    public boolean isContinue() {
        return false;
    }

    @Override
    public boolean isLargeFile() {
        return false;
    }

    @Override
    public String getEtag() {
        return null;
    }

    @Override
    public BaseDownloadTask setForceReDownload(boolean forceReDownload) {
        return null;
    }

    @Override
    public boolean isForceReDownload() {
        return false;
    }

    /**
     * Returns null even after setListener, because the listener passed there is dropped.
     */
    @Override
    public FileDownloadListener getListener() {
        return null;
    }

    @Override
    public boolean isReusedOldFile() {
        return false;
    }

    @Override
    public int ready() {
        return 0;
    }

    @Override
    public BaseDownloadTask setListener(FileDownloadListener listener) {
        return null;
    }

    @Override
    public int getRetryingTimes() {
        return 0;
    }

    @Override
    public int getTotalBytes() {
        return 0;
    }

    @Override
    public BaseDownloadTask setCallbackProgressMinInterval(int minInterval) {
        return null;
    }

    @Override
    public int getCallbackProgressMinInterval() {
        return 0;
    }

    @Override
    public int getSoFarBytes() {
        return 0;
    }

    @Override
    public BaseDownloadTask setWifiRequired(boolean isWifiRequired) {
        return null;
    }

    @Override
    public boolean isResuming() {
        return false;
    }

    @Override
    public int getDownloadId() {
        return 0;
    }

    @Override
    public Throwable getErrorCause() {
        return null;
    }

    @Override 
    public boolean isWifiRequired() {
        return false;
    }

    /**
     * Finish listeners are never stored, so none is called and removeFinishListener reports false.
     */
    @Override
    public BaseDownloadTask setFinishListener(BaseDownloadTask.FinishListener finishListener) {
        return null;
    }

    @Override
    public BaseDownloadTask addFinishListener(BaseDownloadTask.FinishListener finishListener) {
        return null;
    }

    @Override
    public boolean removeFinishListener(BaseDownloadTask.FinishListener finishListener) {
        return false;
    }
}
