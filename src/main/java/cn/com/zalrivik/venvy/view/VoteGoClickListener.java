package cn.com.zalrivik.venvy.view;

import android.view.View;

/**
 * A tap on a VoteView's GO mark opens the vote's link.
 */
final class VoteGoClickListener implements View.OnClickListener {
    final VoteView card;

    VoteGoClickListener(VoteView card) {
        this.card = card;
    }

    @Override
    public void onClick(View v) {
        card.openLink(card.clickUrl);
    }
}
