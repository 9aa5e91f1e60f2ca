package cn.com.zalrivik.venvy.anim.animator;

import android.animation.AnimatorSet;

/**
 * Plays PropertyAnimators together through the platform's AnimatorSet: play(a).with(b) starts b
 * with a.
 */
public final class PropertyAnimatorSet {
    private final AnimatorSet set = new AnimatorSet();

    public Builder play(PropertyAnimator animator) {
        return new Builder(set.play(animator.animator));
    }

    public void start() {
        set.start();
    }

    public static final class Builder {
        private final AnimatorSet.Builder builder;

        Builder(AnimatorSet.Builder builder) {
            this.builder = builder;
        }

        public Builder with(PropertyAnimator animator) {
            builder.with(animator.animator);
            return this;
        }
    }
}
