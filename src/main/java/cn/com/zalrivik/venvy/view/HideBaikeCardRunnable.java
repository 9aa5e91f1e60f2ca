package cn.com.zalrivik.venvy.view;

import android.view.View;

/**
 * Ends a BaikeCardView's dismiss once it has slid out: the card is gone.
 */
final class HideBaikeCardRunnable implements Runnable {
    final BaikeCardView card;

    HideBaikeCardRunnable(BaikeCardView card) {
        this.card = card;
    }

    @Override
    public void run() {
        card.clearAnimation();
        card.setVisibility(View.GONE);
    }
}
