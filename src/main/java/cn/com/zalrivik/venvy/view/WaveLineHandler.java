package cn.com.zalrivik.venvy.view;

import android.os.Handler;
import android.os.Message;

/**
 * Message 1, sent by SlideAnimationTask after each step, redraws the wave line on its own thread.
 */
final class WaveLineHandler extends Handler {
    final WaveLineImageView view;

    WaveLineHandler(WaveLineImageView view) {
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            view.invalidate();
        }
    }
}
