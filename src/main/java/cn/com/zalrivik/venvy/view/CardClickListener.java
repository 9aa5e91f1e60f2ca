package cn.com.zalrivik.venvy.view;

import android.view.View;

/**
 * The action button of a VideoCardView, enabled once all three cards are collected, opens the item's action.
 */
final class CardClickListener implements View.OnClickListener {
    final VideoCardView card;
    private final String url;

    CardClickListener(VideoCardView card, String url) {
        this.card = card;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        card.openLink(url);
    }
}
