/*
 * Carries out the timed reveal steps of a WaveTipView, which posts message codes 1 to 6 from
 * startAnimation. It reads the owner's package-private views, animator sets and side directly, and
 * clears the owner's running flag at the end. Any other code is ignored.
 */
package cn.com.zalrivik.venvy.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.com.zalrivik.venvy.anim.animator.PropertyAnimator;
import cn.com.zalrivik.venvy.constant.AnchorSide;

final class WaveTipHandler extends Handler {
    final WaveTipView owner;

    WaveTipHandler(WaveTipView view) {
        owner = view;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            // Steps 1 to 4 each show one pulse image, first in the ring at the anchor and then
            // behind the icon, and start its matching animator set.
            case 1:
                owner.ringWaveA.setVisibility(View.VISIBLE);
                owner.ringAnimA.start();
                break;
            case 2:
                owner.ringWaveB.setVisibility(View.VISIBLE);
                owner.ringAnimB.start();
                break;
            case 3:
                owner.waveIconA.setVisibility(View.VISIBLE);
                owner.iconAnimA.start();
                break;
            case 4:
                owner.waveIconB.setVisibility(View.VISIBLE);
                owner.iconAnimB.start();
                break;
            case 5:
                owner.tipIcon.setVisibility(View.VISIBLE);
                owner.label.setVisibility(View.VISIBLE);
                // The label slides to translation 0 from one label width off to the side it sits
                // on: from the left for LEFT, and otherwise from the right, including when side is
                // still null.
                if (owner.side == AnchorSide.LEFT) {
                    PropertyAnimator anim = PropertyAnimator.ofFloat(owner.label, "translationX",
                            new float[]{-owner.getLabelWidth(), 0});
                    anim.setDuration(1000);
                    anim.start();
                } else {
                    PropertyAnimator anim = PropertyAnimator.ofFloat(owner.label, "translationX",
                            new float[]{owner.getLabelWidth(), 0});
                    anim.setDuration(1000);
                    anim.start();
                }
                break;
            case 6:
                // Clearing running here, at the last step, lets layoutTip reposition the tip
                // again.
                owner.running = false;
                break;
        }
    }
}
