// Stand-in for the StarrySky audio player library, written for this project: only what the app uses.
package com.lzx.starrysky.common;

/**
 * A step of playback, as published by {@code StarrySky.with().playbackState()}.
 */
public class PlaybackStage {

    public static final String NONE = "NONE";
    public static final String START = "START";
    public static final String BUFFERING = "BUFFERING";
    public static final String PAUSE = "PAUSE";
    public static final String STOP = "STOP";
    public static final String ERROR = "ERROR";
    public static final String COMPLETION = "COMPLETION";

    private final String stage;

    public PlaybackStage(String stage) {
        this.stage = stage;
    }

    /**
     * One of NONE, START, BUFFERING, PAUSE, STOP, ERROR or COMPLETION.
     */
    public String getStage() {
        return stage;
    }
}
