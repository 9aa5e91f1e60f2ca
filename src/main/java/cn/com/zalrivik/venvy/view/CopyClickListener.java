package cn.com.zalrivik.venvy.view;

import android.view.View;

/**
 * The copy button of a CouponView copies the coupon code.
 */
final class CopyClickListener implements View.OnClickListener {
    final CouponView card;

    CopyClickListener(CouponView card) {
        this.card = card;
    }

    @Override
    public void onClick(View v) {
        card.copyCouponCode();
    }
}
