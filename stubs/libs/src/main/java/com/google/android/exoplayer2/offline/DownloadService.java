// Stand-in for the ExoPlayer 2.9 download classes, written for this project: only what the app uses.
package com.google.android.exoplayer2.offline;

import android.app.Notification;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import com.google.android.exoplayer2.scheduler.Scheduler;
import com.google.android.exoplayer2.util.NotificationUtil;

import java.io.File;

/**
 * A service that runs a {@link DownloadManager}. Start it with {@link #ACTION_ADD} and the
 * extras {@link #KEY_URI} (required), {@link #KEY_IS_REMOVE_ACTION} and {@link #KEY_DATA} to queue
 * an action, or with {@link #ACTION_INIT} to go on with the queue. It downloads while the device
 * is online; offline it holds the queue and asks its {@link Scheduler} to start it again once
 * online. While it works it stays in the foreground with a progress notification (unless the
 * notification id is 0), and it stops itself when the manager is idle.
 */
public abstract class DownloadService extends Service {

    public static final String ACTION_INIT = "com.google.android.exoplayer2.offline.action.INIT";
    public static final String ACTION_ADD = "com.google.android.exoplayer2.offline.action.ADD";
    /** String: the URI to download or remove. */
    public static final String KEY_URI = "uri";
    /** Boolean: remove the download of the URI instead. */
    public static final String KEY_IS_REMOVE_ACTION = "is_remove_action";
    /** byte[]: the caller's data kept with the action. */
    public static final String KEY_DATA = "data";

    private static final String TAG = "DownloadService";

    private final int foregroundNotificationId;
    private final long foregroundNotificationUpdateInterval;
    private final String channelId;
    private final int channelName;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable foregroundNotificationUpdater = this::updateForegroundNotification;
    private final DownloadManager.Listener downloadManagerListener = new DownloadManager.Listener() {
        @Override
        public void onTaskStateChanged(DownloadManager downloadManager, DownloadManager.TaskState taskState) {
            DownloadService.this.onTaskStateChanged(taskState);
        }

        @Override
        public void onIdle(DownloadManager downloadManager) {
            stop();
        }
    };

    private DownloadManager downloadManager;
    private boolean foreground;
    private int lastStartId;

    /**
     * @param foregroundNotificationId id of the foreground notification; 0 runs without one.
     * @param foregroundNotificationUpdateInterval milliseconds between updates of that notification.
     * @param channelId the notification channel, or null to create none.
     * @param channelName string resource of the channel's name.
     */
    protected DownloadService(int foregroundNotificationId, long foregroundNotificationUpdateInterval,
                              String channelId, int channelName) {
        this.foregroundNotificationId = foregroundNotificationId;
        this.foregroundNotificationUpdateInterval = foregroundNotificationUpdateInterval;
        this.channelId = channelId;
        this.channelName = channelName;
    }

    /**
     * The manager this service runs. Called once, when the service is created.
     */
    protected abstract DownloadManager getDownloadManager();

    /**
     * The scheduler that starts the service again once online, or null for none.
     */
    protected abstract Scheduler getScheduler();

    /**
     * The foreground notification for the tasks now queued or running. Called again every
     * update interval while the service works.
     */
    protected abstract Notification getForegroundNotification(DownloadManager.TaskState[] taskStates);

    /**
     * Called on each change of a task's state.
     */
    protected void onTaskStateChanged(DownloadManager.TaskState taskState) {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (channelId != null) {
            NotificationUtil.createNotificationChannel(this, channelId, channelName, NotificationUtil.IMPORTANCE_LOW);
        }
        downloadManager = getDownloadManager();
        if (downloadManager.getDownloadDirectory() == null) {
            File base = getExternalFilesDir(null);
            downloadManager.setDownloadDirectory(new File(base != null ? base : getFilesDir(), "downloads"));
        }
        downloadManager.addListener(downloadManagerListener);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        lastStartId = startId;
        if (intent != null && ACTION_ADD.equals(intent.getAction())) {
            String uri = intent.getStringExtra(KEY_URI);
            if (uri == null) {
                Log.e(TAG, "Ignoring " + ACTION_ADD + " without " + KEY_URI);
            } else {
                downloadManager.handleAction(new DownloadAction(Uri.parse(uri),
                        intent.getBooleanExtra(KEY_IS_REMOVE_ACTION, false), intent.getByteArrayExtra(KEY_DATA)));
            }
        }
        Scheduler scheduler = getScheduler();
        if (isOnline()) {
            if (scheduler != null) {
                scheduler.cancel();
            }
            downloadManager.startDownloads();
        } else {
            downloadManager.stopDownloads();
            if (scheduler != null && downloadManager.getAllTaskStates().length > 0
                    && !scheduler.schedule(new ComponentName(this, getClass()), ACTION_INIT)) {
                Log.e(TAG, "Could not schedule the downloads for when the device is online");
            }
        }
        if (downloadManager.isIdle()) {
            stop();
        } else if (foregroundNotificationId != 0 && !foreground) {
            foreground = true;
            updateForegroundNotification();
        }
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(foregroundNotificationUpdater);
        downloadManager.removeListener(downloadManagerListener);
        super.onDestroy();
    }

    private void updateForegroundNotification() {
        if (!foreground) {
            return;
        }
        startForeground(foregroundNotificationId, getForegroundNotification(downloadManager.getAllTaskStates()));
        handler.removeCallbacks(foregroundNotificationUpdater);
        handler.postDelayed(foregroundNotificationUpdater, foregroundNotificationUpdateInterval);
    }

    private void stop() {
        handler.removeCallbacks(foregroundNotificationUpdater);
        if (foreground) {
            foreground = false;
            stopForeground(true);
        }
        stopSelf(lastStartId);
    }

    private boolean isOnline() {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }
}
