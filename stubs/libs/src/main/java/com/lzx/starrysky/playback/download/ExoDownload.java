// Stand-in for the StarrySky audio player library, written for this project: only what the app uses.
package com.lzx.starrysky.playback.download;

import com.google.android.exoplayer2.offline.DownloadManager;

/**
 * Holds the download manager that ExoDownloadService runs.
 */
public class ExoDownload {

    /**
     * Whether downloads show notifications: a foreground progress notification while the service
     * works, and one per finished or failed download. Read when the service is created.
     */
    public static boolean isShowNotificationWhenDownload = true;

    private DownloadManager downloadManager;

    public boolean isShowNotificationWhenDownload() {
        return isShowNotificationWhenDownload;
    }

    public synchronized DownloadManager getDownloadManager() {
        if (downloadManager == null) {
            downloadManager = new DownloadManager();
        }
        return downloadManager;
    }
}
