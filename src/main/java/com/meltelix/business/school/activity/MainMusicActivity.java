package com.meltelix.business.school.activity;

import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.meltelix.business.school.R;
import com.meltelix.business.school.auto.AutoLayoutActivity;
import com.meltelix.business.school.utils.ShareUserInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Audio player of the audio courses. Two ways in:
 * - "listens": a course id. The course's media list is loaded and its audio items (tiptype not
 *   "1") play in order, from the "tmpPosition" item (a string, default "0").
 * - "guide" and "name": the trial audio of a course not bought, played alone.
 */
public class MainMusicActivity extends AutoLayoutActivity implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

    private static final String MEDIA_LIST_URL = "https://www.course-host.example//api/v2/getMediaList.jspx";

    private TextView tvName;
    private TextView tvState;
    private Button btnPlay;
    private MediaPlayer player;
    private final List<String> names = new ArrayList<>();
    private final List<String> urls = new ArrayList<>();
    private int current;
    private boolean prepared;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_music);
        tvName = findViewById(R.id.tv_music_name);
        tvState = findViewById(R.id.tv_music_state);
        btnPlay = findViewById(R.id.btn_music_play);
        btnPlay.setEnabled(false);
        btnPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePlay();
            }
        });

        String listens = getIntent().getStringExtra("listens");
        String guide = getIntent().getStringExtra("guide");
        if (!TextUtils.isEmpty(listens)) {
            loadMediaList(listens, parsePosition(getIntent().getStringExtra("tmpPosition")));
        } else if (!TextUtils.isEmpty(guide)) {
            String name = getIntent().getStringExtra("name");
            names.add(name == null ? "" : name);
            urls.add(guide);
            play(0);
        } else {
            tvState.setText(R.string.main_music_no_audio);
        }
    }

    private static int parsePosition(String position) {
        try {
            return position == null ? 0 : Integer.parseInt(position);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * The whole list in one page, like the chapter list the course screens show.
     */
    private void loadMediaList(String courseId, final int position) {
        tvState.setText(R.string.main_music_loading);
        RequestParams params = new RequestParams(MEDIA_LIST_URL);
        params.addBodyParameter("courseid", courseId);
        params.addBodyParameter("userid", ShareUserInfo.getInstance(this).getUserId());
        params.addBodyParameter("pagesize", "1000");
        params.addBodyParameter("pagenum", "1");
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (isFinishing()) {
                    return;
                }
                try {
                    JSONArray body = new JSONObject(result).getJSONArray("body");
                    for (int i = 0; i < body.length(); i++) {
                        JSONObject item = body.getJSONObject(i);
                        // tiptype "1" rows are section titles, not audio.
                        if (!"1".equals(item.optString("tiptype"))) {
                            names.add(item.optString("mediasubname"));
                            urls.add(item.optString("mediasubpath"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (urls.isEmpty()) {
                    tvState.setText(R.string.main_music_no_audio);
                } else {
                    play(position >= 0 && position < urls.size() ? position : 0);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                if (!isFinishing()) {
                    tvState.setText(R.string.main_music_load_failed);
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    private void play(int index) {
        current = index;
        prepared = false;
        btnPlay.setEnabled(false);
        btnPlay.setText(R.string.main_music_play);
        tvName.setText(names.get(index));
        tvState.setText(R.string.main_music_loading);
        if (player == null) {
            player = new MediaPlayer();
            player.setAudioAttributes(new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .build());
            player.setOnPreparedListener(this);
            player.setOnCompletionListener(this);
            player.setOnErrorListener(this);
        } else {
            player.reset();
        }
        try {
            player.setDataSource(urls.get(index));
            player.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            tvState.setText(R.string.main_music_play_failed);
        }
    }

    private void togglePlay() {
        if (player == null || !prepared) {
            return;
        }
        if (player.isPlaying()) {
            player.pause();
            btnPlay.setText(R.string.main_music_play);
            tvState.setText(R.string.main_music_paused);
        } else {
            player.start();
            btnPlay.setText(R.string.main_music_pause);
            tvState.setText(R.string.main_music_playing);
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        prepared = true;
        btnPlay.setEnabled(true);
        mp.start();
        btnPlay.setText(R.string.main_music_pause);
        tvState.setText(R.string.main_music_playing);
    }

    /**
     * The next item follows; after the last one the player stops.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        if (current + 1 < urls.size()) {
            play(current + 1);
        } else {
            btnPlay.setText(R.string.main_music_play);
            tvState.setText(R.string.main_music_finished);
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        prepared = false;
        btnPlay.setEnabled(false);
        tvState.setText(R.string.main_music_play_failed);
        return true;
    }

    @Override
    protected void onDestroy() {
        if (player != null) {
            player.release();
            player = null;
        }
        super.onDestroy();
    }

    @Override
    protected String getActivtyTitle() {
        return "音频播放页";
    }
}
