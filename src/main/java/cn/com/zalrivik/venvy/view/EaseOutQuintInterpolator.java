/*
 * Ease-out quintic curve (t−1)^5+1: 0 gives 0, 0.5 gives about 0.97, and 1 gives 1.
 */
package cn.com.zalrivik.venvy.view;

import android.view.animation.Interpolator;

final class EaseOutQuintInterpolator implements Interpolator {
    @Override
    public final float getInterpolation(float t) {
        t -= 1.0f;
        return t * t * t * t * t + 1.0f;
    }
}
