package cn.com.zalrivik.venvy.view;

import android.view.View;

/**
 * Ends a VenvyIvaAdView's hideCard once it has slid out: the card is gone.
 */
final class HideCardRunnable implements Runnable {
    final VenvyIvaAdView card;

    HideCardRunnable(VenvyIvaAdView card) {
        this.card = card;
    }

    @Override
    public void run() {
        card.clearAnimation();
        card.setVisibility(View.GONE);
    }
}
