package cn.com.zalrivik.venvy.animation.core;

/**
 * Told of every frame of a ValueAnimatorCompat.
 */
public interface AnimatorUpdateListenerCompat {
    void onAnimationUpdate(ValueAnimatorCompat animator);
}
