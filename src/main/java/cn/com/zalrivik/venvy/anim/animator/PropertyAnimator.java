package cn.com.zalrivik.venvy.anim.animator;

import android.animation.ObjectAnimator;

/**
 * Animates one float property of a view (scaleX, alpha, translationX...) through the platform's
 * ObjectAnimator.
 */
public final class PropertyAnimator {
    final ObjectAnimator animator;

    private PropertyAnimator(ObjectAnimator animator) {
        this.animator = animator;
    }

    public static PropertyAnimator ofFloat(Object target, String property, float[] values) {
        return new PropertyAnimator(ObjectAnimator.ofFloat(target, property, values));
    }

    public void setDuration(long duration) {
        animator.setDuration(duration);
    }

    public void start() {
        animator.start();
    }
}
