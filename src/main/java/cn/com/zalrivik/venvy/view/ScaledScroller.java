/*
 * Changes the duration of each five-argument startScroll call by a settable factor, leaving the
 * scroll's start and distance unchanged.
 */
package cn.com.zalrivik.venvy.view;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public final class ScaledScroller extends Scroller {
    /**
     * 1 keeps durations as given; 2.5 turns 200 ms into 500 ms, and the int cast truncates, so 333
     * ms at 0.5 becomes 166.
     */
    private double mScaleFactor = 1;

    public ScaledScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    public final void setScaleFactor(double scaleFactor) {
        mScaleFactor = scaleFactor;
    }

    @Override
    public final void startScroll(int startX, int startY, int dx, int dy, int scaledTime) {
        // Scale the time by the scale factor.
        super.startScroll(startX, startY, dx, dy, (int) (scaledTime * mScaleFactor));
    }
}
