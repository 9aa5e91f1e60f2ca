// Stand-in for the ExoPlayer 2.9 download classes, written for this project: only what the app uses.
package com.google.android.exoplayer2.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

/**
 * Shows, replaces and cancels notifications, and creates their channel.
 */
public final class NotificationUtil {

    /** Shown without sound, as download progress should be. */
    public static final int IMPORTANCE_LOW = NotificationManager.IMPORTANCE_LOW;

    private NotificationUtil() {
    }

    /**
     * Creates the channel on Android 8.0 and later; earlier versions have no channels.
     */
    public static void createNotificationChannel(Context context, String id, int nameResourceId, int importance) {
        if (Util.SDK_INT >= 26) {
            NotificationManager notificationManager =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel channel = new NotificationChannel(id, context.getString(nameResourceId), importance);
            notificationManager.createNotificationChannel(channel);
        }
    }

    /**
     * Shows {@code notification} under {@code id}, replacing what was there; a null notification
     * cancels the one shown under that id.
     */
    public static void setNotification(Context context, int id, Notification notification) {
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notification != null) {
            notificationManager.notify(id, notification);
        } else {
            notificationManager.cancel(id);
        }
    }
}
