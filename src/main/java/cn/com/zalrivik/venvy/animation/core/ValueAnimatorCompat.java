package cn.com.zalrivik.venvy.animation.core;

import android.animation.ValueAnimator;

/**
 * Runs a value from one number to another over time through the platform's ValueAnimator.
 */
public final class ValueAnimatorCompat {
    private final ValueAnimator animator;

    private ValueAnimatorCompat(ValueAnimator animator) {
        this.animator = animator;
    }

    public static ValueAnimatorCompat ofInt(int[] values) {
        return new ValueAnimatorCompat(ValueAnimator.ofInt(values));
    }

    public static ValueAnimatorCompat ofFloat(float[] values) {
        return new ValueAnimatorCompat(ValueAnimator.ofFloat(values));
    }

    public void setDuration(long duration) {
        animator.setDuration(duration);
    }

    public void addUpdateListener(final AnimatorUpdateListenerCompat listener) {
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                listener.onAnimationUpdate(ValueAnimatorCompat.this);
            }
        });
    }

    public void start() {
        animator.start();
    }

    public Object getAnimatedValue() {
        return animator.getAnimatedValue();
    }

    public float getAnimatedFraction() {
        return animator.getAnimatedFraction();
    }
}
