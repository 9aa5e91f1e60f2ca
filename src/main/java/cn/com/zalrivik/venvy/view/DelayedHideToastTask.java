package cn.com.zalrivik.venvy.view;

import android.view.View;

/**
 * Hides a CouponView's "复制成功" overlay a second after a copy.
 */
final class DelayedHideToastTask implements Runnable {
    final CouponView card;

    DelayedHideToastTask(CouponView card) {
        this.card = card;
    }

    @Override
    public void run() {
        card.toastLayout.setVisibility(View.INVISIBLE);
    }
}
