/*
 * Runs ExoPlayer's background download service with the DownloadManager taken from the ExoDownload
 * held by StarrySky. While downloads run, it can show a progress notification. When a task
 * completes or fails, it posts a separate notification for that task, and it clears that task's
 * notification in any other state.
 */
package com.lzx.starrysky.playback.download;

import android.app.Notification;

import com.google.android.exoplayer2.offline.DownloadManager;
import com.google.android.exoplayer2.offline.DownloadService;
import com.google.android.exoplayer2.scheduler.PlatformScheduler;
import com.google.android.exoplayer2.ui.DownloadNotificationUtil;
import com.google.android.exoplayer2.util.NotificationUtil;
import com.google.android.exoplayer2.util.Util;
import com.lzx.starrysky.R;
import com.lzx.starrysky.StarrySky;

public class ExoDownloadService extends DownloadService {

    private static final String CHANNEL_ID = "download_channel";
    private static final int FOREGROUND_NOTIFICATION_ID = 1;
    private static final int JOB_ID = 1;
    private ExoDownload mExoDownload;

    public ExoDownloadService() {
        // A foreground id of 0 means the service runs without a foreground notification. 1000L is
        // the progress update interval in milliseconds.
        super(ExoDownload.isShowNotificationWhenDownload ? FOREGROUND_NOTIFICATION_ID : 0,
                1000L,
                CHANNEL_ID,
                R.string.exo_download_notification_channel_name);
    }

    {
        // This runs after the super constructor returns. StarrySky must already hold an
        // ExoDownload, because getDownloadManager dereferences it.
        mExoDownload = StarrySky.get().getExoDownload();
    }

    @Override
    protected DownloadManager getDownloadManager() {
        return mExoDownload.getDownloadManager();
    }

    @Override
    protected PlatformScheduler getScheduler() {
        // PlatformScheduler relies on JobScheduler, which needs API 21. Below that there is no
        // scheduler, so downloads are not resumed under scheduler requirements.
        return Util.SDK_INT >= 21 ? new PlatformScheduler(this, JOB_ID) : null;
    }

    @Override
    protected Notification getForegroundNotification(DownloadManager.TaskState[] taskStates) {
        return DownloadNotificationUtil.buildProgressNotification(
                this, R.drawable.exo_controls_play, CHANNEL_ID, null, null, taskStates);
    }

    @Override
    protected void onTaskStateChanged(DownloadManager.TaskState taskState) {
        if (!mExoDownload.isShowNotificationWhenDownload()) {
            return;
        }
        // Remove actions never get a completion or failure notification.
        if (taskState.action.isRemoveAction) {
            return;
        }
        // In states other than completed or failed the value stays null, and setNotification with
        // null cancels any notification under that id.
        Notification notification = null;
        if (taskState.state == DownloadManager.TaskState.STATE_COMPLETED) {
            // The notification message is the action's custom data decoded as UTF-8.
            notification =
                    DownloadNotificationUtil.buildDownloadCompletedNotification(
                            this, R.drawable.exo_controls_play, CHANNEL_ID, null,
                            Util.fromUtf8Bytes(taskState.action.data));
        } else if (taskState.state == DownloadManager.TaskState.STATE_FAILED) {
            notification =
                    DownloadNotificationUtil.buildDownloadFailedNotification(
                            this, R.drawable.exo_controls_play, CHANNEL_ID, null,
                            Util.fromUtf8Bytes(taskState.action.data));
        }
        // Per-task notification ids start after the foreground notification id.
        NotificationUtil.setNotification(this, taskState.taskId + FOREGROUND_NOTIFICATION_ID + 1, notification);
    }
}
