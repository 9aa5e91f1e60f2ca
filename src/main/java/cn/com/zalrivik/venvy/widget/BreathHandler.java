/*
 * Animates the owner's breathImage: each recognised message clears the running animation and sets
 * a 1.5-second alpha fade between 0.1 and 1.0. Built with the no-argument constructor, it handles
 * messages on the looper of the thread that creates it.
 */
package cn.com.zalrivik.venvy.widget;

import android.os.Handler;
import android.os.Message;
import android.view.animation.AlphaAnimation;

final class BreathHandler extends Handler {
    final BreathingIconTagView owner;

    BreathHandler(final BreathingIconTagView owner) {
        super();
        this.owner = owner;
    }

    // Message 1 fades the breath image in, message 2 fades it out
    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                AlphaAnimation fadeIn;
                this.owner.breathImage.clearAnimation();
                fadeIn = new AlphaAnimation(0.1f, 1.0f);
                fadeIn.setDuration(1500);
                // Fill-after keeps the end alpha once the fade finishes; without it the image
                // would snap back to its unanimated look.
                fadeIn.setFillAfter(true);
                fadeIn.setFillEnabled(true);
                this.owner.breathImage.setAnimation(fadeIn);
                break;
            case 2:

                AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.1f);
                this.owner.breathImage.clearAnimation();
                fadeOut.setDuration(1500);
                fadeOut.setFillAfter(true);
                fadeOut.setFillEnabled(true);
                this.owner.breathImage.setAnimation(fadeOut);
                break;
        }
        super.handleMessage(msg);
    }
}
