package cn.com.zalrivik.venvy.view;

import android.view.View;

/**
 * A tap on a VenvyIvaAdView's banner opens the ad's link.
 */
final class LinkClickListener implements View.OnClickListener {
    final VenvyIvaAdView card;
    private final String url;

    LinkClickListener(VenvyIvaAdView card, String url) {
        this.card = card;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        card.openLink(url);
    }
}
