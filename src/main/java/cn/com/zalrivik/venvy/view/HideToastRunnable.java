package cn.com.zalrivik.venvy.view;

import android.view.View;

/**
 * Hides a VenvyIvaAdView's "复制成功" overlay a second after a copy.
 */
final class HideToastRunnable implements Runnable {
    final VenvyIvaAdView card;

    HideToastRunnable(VenvyIvaAdView card) {
        this.card = card;
    }

    @Override
    public void run() {
        card.toastLayout.setVisibility(View.INVISIBLE);
    }
}
