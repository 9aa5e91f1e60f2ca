package com.module.function.video.manager;

/**
 * What a page hears from its {@link com.module.function.video.view.MMVideoView}: the display mode
 * (MMVideoView.MODE_*), the playback status (MMVideoView.STATUS_*) and player events
 * (MMVideoView.EVENT_*, with the event's numbers).
 */
public interface PlayListener {

    void onMode(int mode);

    void onStatus(int status);

    void onEvent(int event, Integer... args);
}
