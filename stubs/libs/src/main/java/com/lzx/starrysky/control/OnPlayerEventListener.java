// Stand-in for the StarrySky audio player library, written for this project: only what the app uses.
package com.lzx.starrysky.control;

import com.lzx.starrysky.provider.SongInfo;

/**
 * Callbacks of the player, called on the main thread.
 */
public interface OnPlayerEventListener {

    /**
     * A song of the list became the current one and starts loading.
     */
    void onMusicSwitch(SongInfo songInfo);

    void onPlayerStart();

    void onPlayerPause();

    void onPlayerStop();

    /**
     * The song played to its end.
     */
    void onPlayCompletion(SongInfo songInfo);

    /**
     * The song is loading, or playback waits for more data.
     */
    void onBuffering();

    void onError(int errorCode, String errorMsg);
}
