package cn.com.zalrivik.venvy.view;

import android.view.View;

/**
 * A tap on an AdCardView's picture opens the card's link.
 */
final class ThumbClickListener implements View.OnClickListener {
    final AdCardView card;

    ThumbClickListener(AdCardView card) {
        this.card = card;
    }

    @Override
    public void onClick(View v) {
        card.openLink(card.linkUrl);
    }
}
