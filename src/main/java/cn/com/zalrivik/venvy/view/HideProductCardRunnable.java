package cn.com.zalrivik.venvy.view;

import android.view.View;

/**
 * Ends a ProductCardView's reset once it has slid out: the card is gone.
 */
final class HideProductCardRunnable implements Runnable {
    final ProductCardView card;

    HideProductCardRunnable(ProductCardView card) {
        this.card = card;
    }

    @Override
    public void run() {
        card.clearAnimation();
        card.setVisibility(View.GONE);
    }
}
