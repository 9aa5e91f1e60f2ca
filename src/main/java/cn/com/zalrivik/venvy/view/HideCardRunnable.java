package cn.com.zalrivik.venvy.view;

import android.view.View;

/**
 * Ends a card's hide once it has slid out: the card is gone.
 */
final class HideCardRunnable implements Runnable {
    final BaseCardView card;

    HideCardRunnable(BaseCardView card) {
        this.card = card;
    }

    @Override
    public void run() {
        card.clearAnimation();
        card.setVisibility(View.GONE);
    }
}
