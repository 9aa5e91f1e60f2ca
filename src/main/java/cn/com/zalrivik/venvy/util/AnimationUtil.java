package cn.com.zalrivik.venvy.util;

import android.os.SystemClock;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;

/**
 * The kit's stock animations and its guard against double taps.
 */
public final class AnimationUtil {
    /**
     * Taps closer together than this count as one.
     */
    private static final long FAST_CLICK_MS = 500L;
    private static long lastClickTime = -FAST_CLICK_MS;

    private AnimationUtil() {
    }

    /**
     * True when the previous tap was less than 500 ms ago; the tap is recorded either way.
     */
    public static synchronized boolean isFastClick() {
        long now = SystemClock.uptimeMillis();
        boolean fast = now - lastClickTime < FAST_CLICK_MS;
        lastClickTime = now;
        return fast;
    }

    /**
     * A loading spinner: one turn a second around the view's centre, repeated without end.
     */
    public static Animation createRotateAnimation() {
        RotateAnimation rotate = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(1000L);
        rotate.setRepeatCount(Animation.INFINITE);
        rotate.setInterpolator(new LinearInterpolator());
        return rotate;
    }

    public static Animation createLoadingAnimation() {
        return createRotateAnimation();
    }

    public static Animation getRotateAnimation() {
        return createRotateAnimation();
    }

    /**
     * A title strip that opens to the right of its icon: it slides out from under the icon and
     * fades in.
     */
    public static Animation createLeftAnimation() {
        return createSlideIn(-1f);
    }

    /**
     * The mirror of createLeftAnimation, for a strip left of its icon.
     */
    public static Animation createRightAnimation() {
        return createSlideIn(1f);
    }

    public static Animation getLeftBubbleAnimation() {
        return createLeftAnimation();
    }

    public static Animation getRightBubbleAnimation() {
        return createRightAnimation();
    }

    private static Animation createSlideIn(float fromXFraction) {
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(new TranslateAnimation(Animation.RELATIVE_TO_SELF, fromXFraction,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f));
        set.addAnimation(new AlphaAnimation(0f, 1f));
        set.setDuration(500L);
        return set;
    }
}
