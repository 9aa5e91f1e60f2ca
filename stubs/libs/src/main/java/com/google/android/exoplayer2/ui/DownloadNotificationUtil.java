// Stand-in for the ExoPlayer 2.9 download classes, written for this project: only what the app uses.
package com.google.android.exoplayer2.ui;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

import androidx.core.app.NotificationCompat;

import com.google.android.exoplayer2.offline.DownloadManager.TaskState;
import com.lzx.starrysky.R;

/**
 * Builds the notifications of a download service.
 */
public final class DownloadNotificationUtil {

    private static final int NO_TITLE = 0;

    private DownloadNotificationUtil() {
    }

    /**
     * An ongoing notification for the queued and running tasks: "downloading" with the mean
     * progress of the downloads whose size is known (indeterminate when none is), or "removing"
     * when only removals are left.
     */
    public static Notification buildProgressNotification(Context context, int smallIcon, String channelId,
                                                         PendingIntent contentIntent, String message,
                                                         TaskState[] taskStates) {
        float totalPercentage = 0;
        int knownPercentageCount = 0;
        boolean haveDownloadTasks = false;
        boolean haveRemoveTasks = false;
        for (TaskState taskState : taskStates) {
            if (taskState.state != TaskState.STATE_QUEUED && taskState.state != TaskState.STATE_STARTED) {
                continue;
            }
            if (taskState.action.isRemoveAction) {
                haveRemoveTasks = true;
                continue;
            }
            haveDownloadTasks = true;
            if (taskState.downloadPercentage != TaskState.PERCENTAGE_UNSET) {
                totalPercentage += taskState.downloadPercentage;
                knownPercentageCount++;
            }
        }
        int titleStringId = haveDownloadTasks ? R.string.exo_download_downloading
                : haveRemoveTasks ? R.string.exo_download_removing : NO_TITLE;
        NotificationCompat.Builder builder = newNotificationBuilder(
                context, smallIcon, channelId, contentIntent, message, titleStringId);
        if (haveDownloadTasks) {
            boolean indeterminate = knownPercentageCount == 0;
            int progress = indeterminate ? 0 : (int) (totalPercentage / knownPercentageCount);
            builder.setProgress(100, progress, indeterminate);
        }
        builder.setOngoing(true);
        builder.setShowWhen(false);
        return builder.build();
    }

    public static Notification buildDownloadCompletedNotification(Context context, int smallIcon, String channelId,
                                                                  PendingIntent contentIntent, String message) {
        return newNotificationBuilder(context, smallIcon, channelId, contentIntent, message,
                R.string.exo_download_completed).build();
    }

    public static Notification buildDownloadFailedNotification(Context context, int smallIcon, String channelId,
                                                               PendingIntent contentIntent, String message) {
        return newNotificationBuilder(context, smallIcon, channelId, contentIntent, message,
                R.string.exo_download_failed).build();
    }

    private static NotificationCompat.Builder newNotificationBuilder(Context context, int smallIcon, String channelId,
                                                                     PendingIntent contentIntent, String message,
                                                                     int titleStringId) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(smallIcon);
        if (titleStringId != NO_TITLE) {
            builder.setContentTitle(context.getString(titleStringId));
        }
        if (contentIntent != null) {
            builder.setContentIntent(contentIntent);
        }
        if (message != null) {
            builder.setStyle(new NotificationCompat.BigTextStyle().bigText(message));
            builder.setContentText(message);
        }
        return builder;
    }
}
