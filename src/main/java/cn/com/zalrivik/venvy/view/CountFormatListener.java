/*
 * Updates a NumberCounterView on each frame of its float animation. It shows the value in the
 * view's two-decimal format with a percent sign, and on the last frame clears the view's animating
 * flag so start can run again.
 */
package cn.com.zalrivik.venvy.view;

import cn.com.zalrivik.venvy.animation.core.AnimatorUpdateListenerCompat;
import cn.com.zalrivik.venvy.animation.core.ValueAnimatorCompat;

final class CountFormatListener implements AnimatorUpdateListenerCompat {
    final NumberCounterView view;

    CountFormatListener(NumberCounterView counterView) {
        view = counterView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimatorCompat animator) {
        this.view.setText(this.view.formatter.format(Float.parseFloat(animator.getAnimatedValue()
                .toString())) + "%");
        // A fraction of 1 marks the final frame; without resetting animating to 0 here, every
        // later start call would be ignored.
        if (animator.getAnimatedFraction() >= 1.0F) {
            this.view.animating = 0;
            if (this.view.endListener != null) {
                CountEndListener listener = this.view.endListener;
            }
        }
    }
}
