package com.meltelix.business.school.utils;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * The ways a {@link NiftyDialogBuilder} dialog comes into view.
 */
public enum Effectstype {

    /**
     * Slides down from above its place while fading in.
     */
    Slidetop {
        @Override
        void start(View view, long duration) {
            float distance = view.getResources().getDisplayMetrics().heightPixels / 2f;
            AnimatorSet set = new AnimatorSet();
            set.playTogether(
                    ObjectAnimator.ofFloat(view, "translationY", -distance, 0f),
                    ObjectAnimator.ofFloat(view, "alpha", 0f, 1f));
            set.setDuration(Math.abs(duration));
            set.start();
        }
    };

    /**
     * Plays the effect on the view.
     *
     * @param duration the length in milliseconds
     */
    abstract void start(View view, long duration);
}
