package cn.com.zalrivik.venvy.view;

import android.view.View;

/**
 * "领取红包" on a VenvyIvaAdView copies the red packet code.
 */
final class ReceiveClickListener implements View.OnClickListener {
    final VenvyIvaAdView card;

    ReceiveClickListener(VenvyIvaAdView card) {
        this.card = card;
    }

    @Override
    public void onClick(View v) {
        card.copyText();
    }
}
