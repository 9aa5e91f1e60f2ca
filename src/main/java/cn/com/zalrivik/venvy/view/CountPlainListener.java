/*
 * Updates a NumberCounterView on each frame of its integer animation, showing the animated value
 * unformatted. On the final frame it resets the view's animating flag to 0, which lets start
 * launch another run.
 */
package cn.com.zalrivik.venvy.view;

import cn.com.zalrivik.venvy.animation.core.AnimatorUpdateListenerCompat;
import cn.com.zalrivik.venvy.animation.core.ValueAnimatorCompat;

final class CountPlainListener implements AnimatorUpdateListenerCompat {
    final NumberCounterView view;

    CountPlainListener(NumberCounterView counterView) {
        view = counterView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimatorCompat animator) {
        // No formatter or suffix is applied, unlike the float path's listener.
        view.setText(animator.getAnimatedValue().toString());
        if (animator.getAnimatedFraction() >= 1.0F) {
            view.animating = 0;
            if (view.endListener != null) {
                CountEndListener listener = view.endListener;
            }
        }
    }

}
