/*
 * Gives empty default bodies for the player callbacks shown here. An implementer overrides only
 * the events it needs, and every other event is silently ignored.
 */
package com.lzx.starrysky.control;

import com.lzx.starrysky.provider.SongInfo;

public interface CustomPlayerEventListener extends OnPlayerEventListener {

    @Override
    default void onPlayerStart() {
    }

    @Override
    default void onPlayerPause() {
    }

    @Override
    default void onPlayerStop() {
    }

    @Override
    default void onPlayCompletion(SongInfo songInfo) {
    }

    @Override
    default void onBuffering() {
    }

    @Override
    default void onError(int errorCode, String errorMsg) {
    }

    @Override
    default void onMusicSwitch(SongInfo songInfo) {
    }
}
