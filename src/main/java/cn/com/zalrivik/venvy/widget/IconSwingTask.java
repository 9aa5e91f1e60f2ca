package cn.com.zalrivik.venvy.widget;

import java.util.TimerTask;

/**
 * Timer step of IvaWidget's icon swing: alternates message 1 (swing right) and 2 (swing left) to
 * the widget's handler.
 */
final class IconSwingTask extends TimerTask {
    final IvaWidget owner;

    IconSwingTask(IvaWidget owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.visible) {
            owner.index++;
            owner.handler.sendEmptyMessage(owner.index % 2 == 1 ? 1 : 2);
        }
    }
}
