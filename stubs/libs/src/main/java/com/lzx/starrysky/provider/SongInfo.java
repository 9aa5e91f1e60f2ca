// Stand-in for the StarrySky audio player library, written for this project: only what the app uses.
package com.lzx.starrysky.provider;

/**
 * One entry of a play list: an id that names the song and the URL (or local path) it plays from.
 */
public class SongInfo {

    private String songId;
    private String songUrl;

    public String getSongId() {
        return songId;
    }

    public void setSongId(String songId) {
        this.songId = songId;
    }

    public String getSongUrl() {
        return songUrl;
    }

    public void setSongUrl(String songUrl) {
        this.songUrl = songUrl;
    }
}
