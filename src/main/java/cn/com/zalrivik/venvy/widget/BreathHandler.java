package cn.com.zalrivik.venvy.widget;

import android.os.Handler;
import android.os.Message;
import android.view.animation.AlphaAnimation;

/**
 * Runs on the Looper of the thread that created it and touches owner's views, so messages must
 * reach it through that Looper.
 */
final class BreathHandler extends Handler {
    final BreathingIconTagView owner;

    BreathHandler(final BreathingIconTagView owner) {
        super();
        this.owner = owner;
    }

    // Message 1 fades the breath image in, message 2 fades it out
    @Override
    public final void handleMessage(Message msg) {
        // Other message codes are ignored.
        switch (msg.what) {
            case 1:
                AlphaAnimation trans1;
                this.owner.breathImage.clearAnimation();
                trans1 = new AlphaAnimation(0.1f, 1.0f);
                // setFillAfter keeps the final alpha, so the image holds at 1.0 or 0.1 until the
                // next message replaces the animation.
                trans1.setDuration(1500);
                trans1.setFillAfter(true);
                trans1.setFillEnabled(true);
                this.owner.breathImage.setAnimation(trans1);
                break;
            case 2:

                AlphaAnimation trans = new AlphaAnimation(1.0f, 0.1f);
                this.owner.breathImage.clearAnimation();
                trans.setDuration(1500);
                trans.setFillAfter(true);
                trans.setFillEnabled(true);
                this.owner.breathImage.setAnimation(trans);
                break;
        }
        super.handleMessage(msg);
    }
}
