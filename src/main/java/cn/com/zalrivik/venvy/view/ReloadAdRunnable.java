package cn.com.zalrivik.venvy.view;

import cn.com.zalrivik.venvy.model.card.CardItem;

final class ReloadAdRunnable implements Runnable {

    private final CardItem adData;
    final VoteClickListener owner;

    ReloadAdRunnable(VoteClickListener voteClickListener, CardItem cardItem) {
        owner = voteClickListener;
        adData = cardItem;
    }

    /**
     * Removes all content views first, then calls access$4100 with the captured ad data and true.
     */
    @Override
    public final void run() {
        owner.voteView.contentLayout.removeAllViews();
        VoteView.access$4100(owner.voteView, adData, true);
    }
}
