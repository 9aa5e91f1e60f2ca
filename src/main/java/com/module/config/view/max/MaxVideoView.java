/*
 * A VideoView whose measure pass ignores the video's own proportions and takes the space the
 * parent offers, so a full-screen parent gives full-screen playback.
 */
package com.module.config.view.max;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 *
 * 全屏显示视频
 */
public class MaxVideoView extends VideoView {

    private int mVideoHeight;

    private int mVideoWidth;

    public MaxVideoView(Context context) {
        super(context);
    }

    public MaxVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaxVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        /**自定义获取VideoView的宽高 **/
        int videoWidth = getDefaultSize(mVideoWidth, widthMeasureSpec);
        // getDefaultSize returns the spec size in EXACTLY and AT_MOST modes and uses the given
        // size only in UNSPECIFIED mode. Under a match_parent parent, both dimensions therefore
        // fill the parent.
        int videoHeight = getDefaultSize(mVideoHeight, heightMeasureSpec);

        // The base VideoView sizing is skipped entirely because super is not called; setting the
        // measured size here is what ends the pass.
        setMeasuredDimension(videoWidth, videoHeight);
    }

}
