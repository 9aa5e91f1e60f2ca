package com.meltelix.business.school.utils;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.meltelix.business.school.R;

/**
 * The frame-by-frame loading animation of the list pages, played in their loading image.
 */
public class FrameAnimLoaing {

    private FrameAnimLoaing() {
    }

    /**
     * Puts the loading frames into the image view and plays them from the first, over and over.
     */
    public static void startFrame(ImageView imageView) {
        imageView.setImageResource(R.drawable.utils_frame_loading);
        Drawable drawable = imageView.getDrawable();
        if (drawable instanceof AnimationDrawable) {
            AnimationDrawable animation = (AnimationDrawable) drawable;
            animation.stop();
            animation.start();
        }
    }

    /**
     * Stops the loading frames in the image view, if they are playing.
     */
    public static void stopFrame(ImageView imageView) {
        Drawable drawable = imageView.getDrawable();
        if (drawable instanceof AnimationDrawable) {
            ((AnimationDrawable) drawable).stop();
        }
    }
}
