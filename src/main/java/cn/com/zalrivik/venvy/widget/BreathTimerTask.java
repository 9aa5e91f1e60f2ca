package cn.com.zalrivik.venvy.widget;

import java.util.TimerTask;

/**
 * Timer step of BreathingIconTagView: alternates message 1 (fade in) and 2 (fade out) to the
 * view's handler while it is animating.
 */
final class BreathTimerTask extends TimerTask {
    final BreathingIconTagView owner;

    BreathTimerTask(BreathingIconTagView owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.animating) {
            owner.index++;
            owner.handler.sendEmptyMessage(owner.index % 2 == 1 ? 1 : 2);
        }
    }
}
