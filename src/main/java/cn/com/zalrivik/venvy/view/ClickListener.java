package cn.com.zalrivik.venvy.view;

import android.view.View;

/**
 * A tap on a VoteView's banner opens the vote's link.
 */
final class ClickListener implements View.OnClickListener {
    final VoteView card;

    ClickListener(VoteView card) {
        this.card = card;
    }

    @Override
    public void onClick(View v) {
        card.openLink(card.clickUrl);
    }
}
