package com.module.function.video.media;

import android.content.Context;
import android.widget.VideoView;

/**
 * The decoder a page chooses with MMVideoView.setDecodeMedia: the view that decodes and draws the
 * stream. The IjkPlayer decoder is not at hand here, so this one decodes with Android's
 * MediaPlayer through {@link VideoView}.
 */
public class IjkMedia extends VideoView {

    public IjkMedia(Context context) {
        super(context);
    }
}
