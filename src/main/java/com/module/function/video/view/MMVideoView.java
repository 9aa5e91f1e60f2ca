package com.module.function.video.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.module.function.video.manager.PlayListener;
import com.module.function.video.window.FloatParams;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The course video player: the decoder's view (a {@link VideoView}, see setDecodeMedia) under a
 * cover image and a start button. setUp gives it a stream, play / pause / release drive it, and
 * the pages hear the mode, status and events through their {@link PlayListener}s. The player can
 * leave its place for a floating window over the page (enterWindowFloat) and come back
 * (quitWindowFloat); playback goes on from where it was.
 */
public class MMVideoView extends FrameLayout {

    /** In its place on the page. */
    public static final int MODE_NORMAL = 100;
    /** In a floating window over the page. */
    public static final int MODE_WINDOW_FLOAT = 102;

    public static final int STATUS_IDLE = 0;
    public static final int STATUS_PLAYING = 1;
    public static final int STATUS_PAUSED = 2;
    public static final int STATUS_COMPLETED = 3;
    public static final int STATUS_ERROR = -1;

    /** Playback of the set-up stream started (or went on after a pause). */
    public static final int EVENT_PLAY_START = 12;

    /** Aspect ratios: the size the layout gives, 16:9 or 4:3 of the width. */
    public static final int AR_MATCH_PARENT = 3;
    public static final int AR_16_9 = 4;
    public static final int AR_4_3 = 5;

    private final List<PlayListener> listeners = new CopyOnWriteArrayList<>();
    /** Decoder, cover and start button: what moves into the floating window. */
    private final FrameLayout playerLayer;
    private final ImageView coverImageView;
    private final TextView startPlayView;
    private VideoView videoView;
    private Class<? extends VideoView> decodeMedia = VideoView.class;
    private int aspectRatio = AR_MATCH_PARENT;
    private String url;
    private int status = STATUS_IDLE;
    private FloatParams floatParams;
    private FrameLayout floatWindow;

    public MMVideoView(Context context) {
        this(context, null);
    }

    public MMVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        playerLayer = new FrameLayout(context);
        addView(playerLayer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        coverImageView = new ImageView(context);
        coverImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        startPlayView = new TextView(context);
        startPlayView.setText("播放");
        startPlayView.setTextColor(Color.WHITE);
        startPlayView.setGravity(Gravity.CENTER);
        GradientDrawable round = new GradientDrawable();
        round.setShape(GradientDrawable.OVAL);
        round.setColor(0xCCFF6533);
        startPlayView.setBackground(round);
        startPlayView.setOnClickListener(v -> play());
        int size = (int) (56 * getResources().getDisplayMetrics().density);
        setDecoder();
        playerLayer.addView(coverImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        playerLayer.addView(startPlayView, new LayoutParams(size, size, Gravity.CENTER));
    }

    private void setDecoder() {
        if (videoView != null) {
            videoView.stopPlayback();
            playerLayer.removeView(videoView);
        }
        try {
            videoView = decodeMedia.getConstructor(Context.class).newInstance(getContext());
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("decoder " + decodeMedia.getName() + " needs a (Context) constructor", e);
        }
        videoView.setOnCompletionListener(mp -> setStatus(STATUS_COMPLETED));
        videoView.setOnErrorListener((mp, what, extra) -> {
            setStatus(STATUS_ERROR);
            return true;
        });
        playerLayer.addView(videoView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    /**
     * The decoder for the streams to come: a VideoView class with a (Context) constructor.
     */
    public void setDecodeMedia(Class<? extends VideoView> media) {
        decodeMedia = media;
        setDecoder();
        setStatus(STATUS_IDLE);
    }

    /**
     * {@link #AR_MATCH_PARENT}: the size the layout gives; {@link #AR_16_9} / {@link #AR_4_3}: the
     * height follows the width unless the layout fixes it. The picture keeps its own ratio inside.
     */
    public void setAspectRatio(int aspectRatio) {
        this.aspectRatio = aspectRatio;
        requestLayout();
    }

    /**
     * MediaPlayer buffers the stream itself; there is no separate cache to open.
     */
    public void openCache() {
    }

    public void addPlayListener(PlayListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * The stream to play next; the cover and start button show until it plays.
     */
    public void setUp(String url) {
        this.url = url;
        if (status != STATUS_IDLE) {
            videoView.stopPlayback();
        }
        setStatus(STATUS_IDLE);
    }

    public String getUrl() {
        return url;
    }

    /**
     * Plays the set-up stream from its start, or on from a pause. Without a stream nothing happens.
     */
    public void play() {
        if (TextUtils.isEmpty(url) || status == STATUS_PLAYING) {
            return;
        }
        if (status != STATUS_PAUSED && status != STATUS_COMPLETED) {
            videoView.setVideoURI(Uri.parse(url));
        }
        videoView.start();
        setStatus(STATUS_PLAYING);
        for (PlayListener listener : listeners) {
            listener.onEvent(EVENT_PLAY_START);
        }
    }

    public void pause() {
        if (status != STATUS_PLAYING) {
            return;
        }
        videoView.pause();
        setStatus(STATUS_PAUSED);
    }

    /**
     * Stops playback and lets the decoder go; the stream stays set up, so play starts it anew.
     */
    public void release() {
        videoView.stopPlayback();
        setStatus(STATUS_IDLE);
    }

    public boolean isPlaying() {
        return status == STATUS_PLAYING;
    }

    public View getStartPlayView() {
        return startPlayView;
    }

    public ImageView getCoverImageView() {
        return coverImageView;
    }

    private void setStatus(int status) {
        this.status = status;
        // the picture shows while it plays or pauses; otherwise the cover
        coverImageView.setVisibility(status == STATUS_PLAYING || status == STATUS_PAUSED ? GONE : VISIBLE);
        if (status == STATUS_PLAYING) {
            startPlayView.setVisibility(GONE);
        } else if (status != STATUS_IDLE) {
            startPlayView.setVisibility(VISIBLE);
        }
        for (PlayListener listener : listeners) {
            listener.onStatus(status);
        }
    }

    public boolean isWindowFloatMode() {
        return floatWindow != null;
    }

    public FloatParams getFloatParams() {
        return floatParams;
    }

    /**
     * Moves the player into a floating window over the page, placed and drawn as the params say.
     * The views move after the current layout pass, since a scroll of the page calls this.
     */
    public void enterWindowFloat(FloatParams params) {
        Activity activity = activity();
        if (isWindowFloatMode() || activity == null) {
            return;
        }
        floatParams = params;
        ViewGroup page = activity.findViewById(android.R.id.content);
        FrameLayout window = new FrameLayout(getContext());
        window.setBackgroundColor(Color.BLACK);
        window.setX(params.x);
        window.setY(params.y);
        window.setAlpha(params.fade);
        if (params.round > 0) {
            window.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), params.round);
                }
            });
            window.setClipToOutline(true);
        }
        if (params.canMove) {
            window.setOnTouchListener(new Dragging(params));
        }
        floatWindow = window;
        post(() -> {
            movePlayer(window);
            page.addView(window, new LayoutParams(params.w, params.h));
        });
        notifyMode(MODE_WINDOW_FLOAT);
    }

    /**
     * Brings the player back from the floating window to its place.
     */
    public void quitWindowFloat() {
        if (!isWindowFloatMode()) {
            return;
        }
        ViewGroup window = floatWindow;
        floatWindow = null;
        post(() -> {
            movePlayer(this);
            if (window.getParent() != null) {
                ((ViewGroup) window.getParent()).removeView(window);
            }
        });
        notifyMode(MODE_NORMAL);
    }

    /**
     * Re-parents the player layer. A decoder's surface goes when its view leaves the window, so a
     * playing or paused stream is sought back to its position, and a playing one started again in
     * the new place.
     */
    private void movePlayer(ViewGroup to) {
        boolean playing = status == STATUS_PLAYING;
        int position = videoView.getCurrentPosition();
        ((ViewGroup) playerLayer.getParent()).removeView(playerLayer);
        to.addView(playerLayer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (playing || status == STATUS_PAUSED) {
            videoView.seekTo(position);
            if (playing) {
                videoView.start();
            }
        }
    }

    private void notifyMode(int mode) {
        for (PlayListener listener : listeners) {
            listener.onMode(mode);
        }
    }

    private Activity activity() {
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (aspectRatio != AR_MATCH_PARENT && MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = aspectRatio == AR_4_3 ? width * 3 / 4 : width * 9 / 16;
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Drags the floating window with a finger; without canCross it stays inside the page.
     */
    private static final class Dragging implements OnTouchListener {
        private final FloatParams params;
        private float downX;
        private float downY;

        Dragging(FloatParams params) {
            this.params = params;
        }

        @Override
        public boolean onTouch(View window, MotionEvent event) {
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                downX = event.getRawX() - window.getX();
                downY = event.getRawY() - window.getY();
                return true;
            }
            if (event.getActionMasked() != MotionEvent.ACTION_MOVE) {
                return false;
            }
            float x = event.getRawX() - downX;
            float y = event.getRawY() - downY;
            View page = (View) window.getParent();
            if (!params.canCross && page != null) {
                x = Math.max(0, Math.min(x, page.getWidth() - window.getWidth()));
                y = Math.max(0, Math.min(y, page.getHeight() - window.getHeight()));
            }
            window.setX(x);
            window.setY(y);
            params.x = (int) x;
            params.y = (int) y;
            return true;
        }
    }
}
