package cn.com.zalrivik.venvy.view;

import android.view.View;

/**
 * A tap on a BaikeCardView's only picture opens the card's link.
 */
final class SingleImageClickListener implements View.OnClickListener {
    final BaikeCardView card;

    SingleImageClickListener(BaikeCardView card) {
        this.card = card;
    }

    @Override
    public void onClick(View v) {
        card.openLink(card.linkUrl);
    }
}
