// Stand-in for the StarrySky audio player library, written for this project: only what the app uses.
package com.lzx.starrysky;

import com.lzx.starrysky.control.PlayerControl;
import com.lzx.starrysky.playback.download.ExoDownload;

/**
 * Entry point: one player and one download helper for the whole process.
 */
public class StarrySky {

    private static volatile StarrySky instance;

    private final PlayerControl playerControl = new PlayerControl();
    private ExoDownload exoDownload;

    private StarrySky() {
    }

    public static StarrySky get() {
        if (instance == null) {
            synchronized (StarrySky.class) {
                if (instance == null) {
                    instance = new StarrySky();
                }
            }
        }
        return instance;
    }

    /**
     * The player control.
     */
    public static PlayerControl with() {
        return get().playerControl;
    }

    public synchronized ExoDownload getExoDownload() {
        if (exoDownload == null) {
            exoDownload = new ExoDownload();
        }
        return exoDownload;
    }
}
