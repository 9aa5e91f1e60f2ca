package cn.com.zalrivik.venvy.view;

import android.view.View;

/**
 * Shows a CouponView once its slide-in is done.
 */
final class DelayedShowTask implements Runnable {
    final CouponView card;

    DelayedShowTask(CouponView card) {
        this.card = card;
    }

    @Override
    public void run() {
        card.setVisibility(View.VISIBLE);
    }
}
