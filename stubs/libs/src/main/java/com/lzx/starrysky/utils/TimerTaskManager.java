// Stand-in for the StarrySky audio player library, written for this project: only what the app uses.
package com.lzx.starrysky.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs a progress task on the main looper once a second, from startToUpdateProgress() until
 * stopToUpdateProgress().
 */
public class TimerTaskManager {

    private static final long PROGRESS_UPDATE_INTERVAL = 1000L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable updateProgressTask;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (updateProgressTask == null) {
                return;
            }
            updateProgressTask.run();
            handler.postDelayed(this, PROGRESS_UPDATE_INTERVAL);
        }
    };

    public void setUpdateProgressTask(Runnable task) {
        updateProgressTask = task;
    }

    /**
     * Runs the task now and then every second. Calling it again while running restarts the count.
     */
    public void startToUpdateProgress() {
        handler.removeCallbacks(tick);
        if (updateProgressTask != null) {
            handler.post(tick);
        }
    }

    public void stopToUpdateProgress() {
        handler.removeCallbacks(tick);
    }

    /**
     * Stops the updates and drops the task, so the owner is no longer referenced.
     */
    public void removeUpdateProgressTask() {
        stopToUpdateProgress();
        updateProgressTask = null;
    }
}
