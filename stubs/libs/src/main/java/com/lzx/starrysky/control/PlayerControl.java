// Stand-in for the StarrySky audio player library, written for this project: only what the app uses.
package com.lzx.starrysky.control;

import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Build;
import android.os.Looper;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.lzx.starrysky.common.PlaybackStage;
import com.lzx.starrysky.provider.SongInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Plays a list of songs with {@link MediaPlayer}, one after the other, and reports every change
 * to the {@link OnPlayerEventListener}s and to {@link #playbackState()}. Meant to be used from the
 * main thread; the player's callbacks arrive there too.
 */
public class PlayerControl {

    private static final String TAG = "StarrySky";

    /** Nothing loaded yet, or the list played to its end. */
    public static final int STATE_NONE = 0;
    public static final int STATE_STOPPED = 1;
    public static final int STATE_PAUSED = 2;
    /** Playing, or loading in order to play. */
    public static final int STATE_PLAYING = 3;

    private final MutableLiveData<PlaybackStage> playbackState =
            new MutableLiveData<>(new PlaybackStage(PlaybackStage.NONE));
    private final List<OnPlayerEventListener> listeners = new CopyOnWriteArrayList<>();
    private final List<SongInfo> playList = new ArrayList<>();

    private MediaPlayer mediaPlayer;
    private int currentIndex;
    private int state = STATE_NONE;
    /** The player holds a prepared song (it may be playing, paused or finished). */
    private boolean prepared;
    /** The current song played to its end and the player stays at its end. */
    private boolean completed;
    private int bufferedPercent;
    /** A seek asked for while the song was still loading, in milliseconds; -1 for none. */
    private long pendingSeek = -1;
    private float speed = 1f;

    /**
     * Replaces the play list with a copy of {@code songInfos} and plays it from {@code index}.
     */
    public void playMusic(List<SongInfo> songInfos, int index) {
        if (songInfos == null || index < 0 || index >= songInfos.size()) {
            return;
        }
        playList.clear();
        playList.addAll(songInfos);
        currentIndex = index;
        prepareCurrentSong();
    }

    /**
     * Resumes a paused song, plays a finished one again from its start, or reloads the current
     * song of the list after a stop.
     */
    public void playMusic() {
        if (state == STATE_PLAYING || playList.isEmpty()) {
            return;
        }
        if (prepared) {
            if (completed) {
                mediaPlayer.seekTo(0);
            }
            startPlayer();
        } else if (state == STATE_PAUSED) {
            // Paused while loading: play as soon as it is ready.
            state = STATE_PLAYING;
            report(PlaybackStage.BUFFERING);
            for (OnPlayerEventListener listener : listeners) {
                listener.onBuffering();
            }
        } else {
            prepareCurrentSong();
        }
    }

    public void pauseMusic() {
        if (state != STATE_PLAYING) {
            return;
        }
        if (prepared) {
            mediaPlayer.pause();
        }
        state = STATE_PAUSED;
        report(PlaybackStage.PAUSE);
        for (OnPlayerEventListener listener : listeners) {
            listener.onPlayerPause();
        }
    }

    /**
     * Stops playback and releases the player. The list stays, so {@link #playMusic()} can load it
     * again; the speed goes back to normal.
     */
    public void stopMusic() {
        if (mediaPlayer == null) {
            return;
        }
        releasePlayer();
        speed = 1f;
        state = STATE_STOPPED;
        report(PlaybackStage.STOP);
        for (OnPlayerEventListener listener : listeners) {
            listener.onPlayerStop();
        }
    }

    /**
     * Moves to {@code pos} milliseconds. A song that played to its end starts playing again from
     * there; a song still loading seeks once it is ready.
     */
    public void seekTo(long pos) {
        if (prepared) {
            mediaPlayer.seekTo((int) pos);
            if (completed) {
                startPlayer();
            }
        } else if (mediaPlayer != null) {
            pendingSeek = pos;
        }
    }

    public boolean isPlaying() {
        return state == STATE_PLAYING;
    }

    public boolean isCurrMusicIsPlaying(String songId) {
        String nowPlayingSongId = getNowPlayingSongId();
        return isPlaying() && nowPlayingSongId != null && nowPlayingSongId.equals(songId);
    }

    /**
     * {@link #STATE_NONE}, {@link #STATE_STOPPED}, {@link #STATE_PAUSED} or {@link #STATE_PLAYING}.
     */
    public int getState() {
        return state;
    }

    /**
     * The id of the song the player holds, or null when nothing is loaded (never played, stopped
     * or failed).
     */
    public String getNowPlayingSongId() {
        if (mediaPlayer == null || playList.isEmpty()) {
            return null;
        }
        return playList.get(currentIndex).getSongId();
    }

    public List<SongInfo> getPlayList() {
        return Collections.unmodifiableList(playList);
    }

    /** Position in the current song, in milliseconds. */
    public long getPlayingPosition() {
        return prepared ? mediaPlayer.getCurrentPosition() : 0;
    }

    /** Length of the current song in milliseconds, 0 while unknown. */
    public long getDuration() {
        return prepared ? Math.max(mediaPlayer.getDuration(), 0) : 0;
    }

    /** How far the current song has been loaded, in milliseconds. */
    public long getBufferedPosition() {
        return getDuration() * bufferedPercent / 100;
    }

    /**
     * Changes the playback speed: to {@code multiple} times the current speed when {@code refer}
     * is true, else to {@code multiple}. Applied at once while playing, otherwise at the next
     * start. Needs Android 6.0; earlier versions keep normal speed.
     */
    public void onDerailleur(boolean refer, float multiple) {
        speed = refer ? speed * multiple : multiple;
        if (state == STATE_PLAYING && prepared && !completed) {
            applySpeed();
        }
    }

    /**
     * Stage changes of playback, starting with NONE.
     */
    public LiveData<PlaybackStage> playbackState() {
        return playbackState;
    }

    public void addPlayerEventListener(OnPlayerEventListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void clearPlayerEventListener() {
        listeners.clear();
    }

    private void prepareCurrentSong() {
        SongInfo songInfo = playList.get(currentIndex);
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnPreparedListener(mp -> onPrepared());
            mediaPlayer.setOnCompletionListener(mp -> onCompletion());
            mediaPlayer.setOnErrorListener((mp, what, extra) -> {
                onPlayerError(what, "MediaPlayer error " + what + " (" + extra + ")");
                return true;
            });
            mediaPlayer.setOnBufferingUpdateListener((mp, percent) -> bufferedPercent = percent);
            mediaPlayer.setOnInfoListener((mp, what, extra) -> onInfo(what));
        } else {
            mediaPlayer.reset();
        }
        prepared = false;
        completed = false;
        pendingSeek = -1;
        String url = songInfo.getSongUrl();
        // Only streams report their buffering; anything else is at hand in full.
        bufferedPercent = url != null && url.startsWith("http") ? 0 : 100;
        state = STATE_PLAYING;
        for (OnPlayerEventListener listener : listeners) {
            listener.onMusicSwitch(songInfo);
        }
        try {
            if (Build.VERSION.SDK_INT >= 21) {
                mediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_MEDIA)
                        .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                        .build());
            } else {
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            }
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
        } catch (IOException | RuntimeException e) {
            onPlayerError(MediaPlayer.MEDIA_ERROR_UNKNOWN, "Cannot load " + url + ": " + e.getMessage());
            return;
        }
        report(PlaybackStage.BUFFERING);
        for (OnPlayerEventListener listener : listeners) {
            listener.onBuffering();
        }
    }

    private void onPrepared() {
        prepared = true;
        if (pendingSeek >= 0) {
            mediaPlayer.seekTo((int) pendingSeek);
            pendingSeek = -1;
        }
        // Paused while loading: stay prepared until playMusic().
        if (state == STATE_PLAYING) {
            startPlayer();
        }
    }

    private void startPlayer() {
        mediaPlayer.start();
        if (speed != 1f) {
            applySpeed();
        }
        completed = false;
        state = STATE_PLAYING;
        notifyStart();
    }

    private void notifyStart() {
        report(PlaybackStage.START);
        for (OnPlayerEventListener listener : listeners) {
            listener.onPlayerStart();
        }
    }

    private void applySpeed() {
        if (Build.VERSION.SDK_INT < 23) {
            return;
        }
        try {
            mediaPlayer.setPlaybackParams(new PlaybackParams().setSpeed(speed));
        } catch (IllegalStateException | IllegalArgumentException e) {
            Log.w(TAG, "Speed " + speed + " not supported", e);
        }
    }

    private void onCompletion() {
        SongInfo songInfo = playList.get(currentIndex);
        completed = true;
        boolean hasNext = currentIndex + 1 < playList.size();
        if (!hasNext) {
            state = STATE_NONE;
        }
        report(PlaybackStage.COMPLETION);
        for (OnPlayerEventListener listener : listeners) {
            listener.onPlayCompletion(songInfo);
        }
        // A listener may have stopped the player or loaded another list meanwhile.
        if (hasNext && completed && mediaPlayer != null) {
            currentIndex++;
            prepareCurrentSong();
        }
    }

    /**
     * @return whether the info was handled: buffering starts and ends while playing.
     */
    private boolean onInfo(int what) {
        if (state != STATE_PLAYING || !prepared) {
            return false;
        }
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            report(PlaybackStage.BUFFERING);
            for (OnPlayerEventListener listener : listeners) {
                listener.onBuffering();
            }
            return true;
        }
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
            notifyStart();
            return true;
        }
        return false;
    }

    private void onPlayerError(int errorCode, String errorMsg) {
        Log.e(TAG, errorMsg);
        releasePlayer();
        state = STATE_STOPPED;
        report(PlaybackStage.ERROR);
        for (OnPlayerEventListener listener : listeners) {
            listener.onError(errorCode, errorMsg);
        }
    }

    private void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        prepared = false;
        completed = false;
        pendingSeek = -1;
    }

    private void report(String stage) {
        PlaybackStage playbackStage = new PlaybackStage(stage);
        if (Looper.myLooper() == Looper.getMainLooper()) {
            playbackState.setValue(playbackStage);
        } else {
            playbackState.postValue(playbackStage);
        }
    }
}
