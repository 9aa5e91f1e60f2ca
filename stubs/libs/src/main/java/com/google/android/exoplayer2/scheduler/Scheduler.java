// Stand-in for the ExoPlayer 2.9 download classes, written for this project: only what the app uses.
package com.google.android.exoplayer2.scheduler;

import android.content.ComponentName;

/**
 * Starts a service again later, once the device can do its work (e.g. is online).
 */
public interface Scheduler {

    /**
     * Arranges for {@code service} to be started with {@code serviceAction}.
     *
     * @return whether the start was scheduled.
     */
    boolean schedule(ComponentName service, String serviceAction);

    /**
     * Drops a scheduled start.
     *
     * @return whether it was dropped.
     */
    boolean cancel();
}
