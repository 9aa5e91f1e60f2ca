package com.meltelix.business.school.downloader;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The service that runs the offline-download queue for the download screens. Logging out
 * (SettingActivity) stops it; its queue, binder and progress events come with those screens.
 */
public class DownloadService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
