/*
 * Runs the staged reveal of a BubbleView: BubbleView.startAnimation posts empty messages 1 to 6
 * with rising delays, and each code here shows one group of the bubble's views and starts their
 * animators. It reads the bubble's package-private views and animators directly, so these must
 * exist before a message arrives; the BubbleView constructor builds them all. Code 6 ends the run
 * by clearing the flag that layoutBubble checks.
 */
package cn.com.zalrivik.venvy.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.com.zalrivik.venvy.anim.animator.PropertyAnimatorSet;
import cn.com.zalrivik.venvy.anim.animator.PropertyAnimator;
import cn.com.zalrivik.venvy.constant.AnchorSide;

final class BubbleHandler extends Handler {
	final BubbleView bubble;

	BubbleHandler(BubbleView bubble) {
		this.bubble = bubble;
	}

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
			case 1:
				bubble.waveFirst.setVisibility(View.VISIBLE);
				bubble.firstWaveAnimator.start();
				break;
			case 2:
				bubble.waveSecond.setVisibility(View.VISIBLE);
				bubble.secondWaveAnimator.start();
				break;
			// Code 3 starts the arrow's wave and fades the resting ring to zero alpha over 1000
			// ms, so it is gone as the arrow takes over.
			case 3:
				bubble.arrowView.startWave();
				PropertyAnimatorSet set = new PropertyAnimatorSet();
				PropertyAnimator normalWaveAlpha = PropertyAnimator.ofFloat(bubble.waveNormal, "alpha", new float[]{1.0F, 0.0F});
				normalWaveAlpha.setDuration(1000L);
				set.play(normalWaveAlpha);
				set.start();
				break;
			case 4:
				bubble.iconView.setVisibility(View.VISIBLE);
				bubble.pulseFirst.setVisibility(View.VISIBLE);
				bubble.pulseFirstAnimator.start();
				break;
			case 5:
				bubble.pulseSecond.setVisibility(View.VISIBLE);
				bubble.titleView.setVisibility(View.VISIBLE);
				// The title slides in from its own side: with a measured width of 176 px, LEFT
				// animates translationX from -200 to 0 and RIGHT from 200 to 0.
				if (bubble.side == AnchorSide.LEFT) {
					PropertyAnimator tra = PropertyAnimator.ofFloat(bubble.titleView, "translationX", new float[]{-bubble.measureTitleWidth(), 0});
					tra.setDuration(1000L);
					tra.start();
				} else {
					PropertyAnimator tra = PropertyAnimator.ofFloat(bubble.titleView, "translationX", new float[]{bubble.measureTitleWidth(), 0});
					tra.setDuration(1000L);
					tra.start();
				}
				bubble.pulseSecondAnimator.start();
				break;
			// Code 6 arrives last, at 7000 ms, so layoutBubble accepts new positions only after
			// every stage has started.
			case 6:
				bubble.animating = false;
		}
	}
}
