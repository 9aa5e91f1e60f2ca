package cn.com.zalrivik.venvy.view;

import android.view.View;

/**
 * A tap on a page of a BaikeCardView's pager opens the card's link.
 */
final class ImageClickListener implements View.OnClickListener {
    final BaikeCardView card;

    ImageClickListener(BaikeCardView card) {
        this.card = card;
    }

    @Override
    public void onClick(View v) {
        card.openLink(card.linkUrl);
    }
}
