package cn.com.zalrivik.venvy.view;

import android.os.Handler;
import android.os.Message;

import androidx.viewpager.widget.PagerAdapter;

/**
 * Message 0 turns a BaikeCardView's pager to the next page, back to the first after the last; the
 * page listener queues the next turn.
 */
final class BaikePageTurnHandler extends Handler {
    final BaikeCardView card;

    BaikePageTurnHandler(BaikeCardView card) {
        this.card = card;
    }

    @Override
    public void handleMessage(Message msg) {
        PagerAdapter adapter = card.viewPager.getAdapter();
        if (msg.what == 0 && adapter != null && adapter.getCount() > 1) {
            card.viewPager.setCurrentItem((card.viewPager.getCurrentItem() + 1) % adapter.getCount());
        }
    }
}
