package com.meltelix.business.school.animutils;

import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.lang.ref.SoftReference;

/**
 * Frame-by-frame loading animations: the frames are the drawables of an array resource, shown one
 * after the other in an ImageView at a fixed rate, over and over until stopped.
 */
public class AnimationsContainer {

    private static AnimationsContainer instance;

    private int framesResId;
    private int fps;

    private AnimationsContainer(int framesResId, int fps) {
        this.framesResId = framesResId;
        this.fps = fps;
    }

    /**
     * @param framesResId an array resource listing the frame drawables in order
     * @param fps         frames per second
     */
    public static synchronized AnimationsContainer getInstance(int framesResId, int fps) {
        if (instance == null) {
            instance = new AnimationsContainer(framesResId, fps);
        } else {
            instance.framesResId = framesResId;
            instance.fps = fps;
        }
        return instance;
    }

    /**
     * @return an animation of this container's frames in the image view; it starts on start()
     */
    public FramesSequenceAnimation createProgressDialogAnim(ImageView imageView) {
        return new FramesSequenceAnimation(imageView, getFrames(imageView), fps);
    }

    private int[] getFrames(ImageView imageView) {
        TypedArray array = imageView.getResources().obtainTypedArray(framesResId);
        try {
            int[] frames = new int[array.length()];
            for (int i = 0; i < frames.length; i++) {
                frames[i] = array.getResourceId(i, 0);
            }
            return frames;
        } finally {
            array.recycle();
        }
    }

    /**
     * Steps through the frames on the main thread. The view is held softly, so a screen that is
     * gone ends the animation.
     */
    public static class FramesSequenceAnimation {

        private final int[] frames;
        private final int delayMillis;
        private final SoftReference<ImageView> imageViewRef;
        private final Handler handler = new Handler(Looper.getMainLooper());
        private int index = -1;
        private boolean running;

        private final Runnable nextFrame = new Runnable() {
            @Override
            public void run() {
                ImageView imageView = imageViewRef.get();
                if (!running || imageView == null || frames.length == 0) {
                    running = false;
                    return;
                }
                index = (index + 1) % frames.length;
                imageView.setImageResource(frames[index]);
                handler.postDelayed(this, delayMillis);
            }
        };

        FramesSequenceAnimation(ImageView imageView, int[] frames, int fps) {
            this.frames = frames;
            this.delayMillis = Math.max(1, 1000 / Math.max(1, fps));
            this.imageViewRef = new SoftReference<>(imageView);
            if (frames.length > 0) {
                imageView.setImageResource(frames[0]);
            }
        }

        /**
         * Starts showing the frames; does nothing while already running.
         */
        public synchronized void start() {
            if (running) {
                return;
            }
            running = true;
            handler.post(nextFrame);
        }

        /**
         * Stops at the frame shown now.
         */
        public synchronized void stop() {
            running = false;
            handler.removeCallbacks(nextFrame);
        }
    }
}
