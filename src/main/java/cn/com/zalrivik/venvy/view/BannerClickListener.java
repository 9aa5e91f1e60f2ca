package cn.com.zalrivik.venvy.view;

import android.view.View;

/**
 * A tap on a CouponView's app banner opens the ad's link.
 */
final class BannerClickListener implements View.OnClickListener {
    final CouponView card;
    private final String url;

    BannerClickListener(CouponView card, String url) {
        this.card = card;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        card.openLink(url);
    }
}
