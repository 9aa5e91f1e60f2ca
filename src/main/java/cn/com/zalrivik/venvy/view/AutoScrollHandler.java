/*
 * Runs AutoScrollPager's timed page turns on message 0, and holds the pager only weakly so that
 * queued messages don't keep it alive; each turn queues the next one.
 */
package cn.com.zalrivik.venvy.view;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

final class AutoScrollHandler extends Handler {

	private final WeakReference<AutoScrollPager> pagerRef;

	public AutoScrollHandler(AutoScrollPager pager) {
		pagerRef = new WeakReference<AutoScrollPager>(pager);
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what == 0) {
			AutoScrollPager pager = pagerRef.get();
            if (pager != null) {
                // The auto turn animates at speedFactor. The factor then goes back to
                // durationFactor, and the next turn waits delay plus this animation's duration.
                pager.scroller.setScaleFactor(pager.speedFactor);
                pager.autoScroll();
                pager.scroller.setScaleFactor(pager.durationFactor);
                pager.scheduleNext(pager.delay + pager.scroller.getDuration());
            }
		}
	}
}
