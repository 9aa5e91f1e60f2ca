package cn.com.zalrivik.venvy.view;

import android.view.View;

/**
 * Ends an AdCardView's close once it has slid out: the card is gone.
 */
final class HideAdCardRunnable implements Runnable {
    final AdCardView card;

    HideAdCardRunnable(AdCardView card) {
        this.card = card;
    }

    @Override
    public void run() {
        card.clearAnimation();
        card.setVisibility(View.GONE);
    }
}
