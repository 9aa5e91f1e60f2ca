package cn.com.zalrivik.venvy.view;

import cn.com.zalrivik.venvy.model.card.CardItem;

final class ReloadAdFromHolderRunnable implements Runnable {

    private final CardItem adData;
    final VoteOptionClickListener owner;

    ReloadAdFromHolderRunnable(VoteOptionClickListener voteOptionClickListener, CardItem cardItem) {
        owner = voteOptionClickListener;
        adData = cardItem;
    }

    /**
     * Same steps as ReloadAdRunnable, reached through a VoteOptionClickListener: clear the
     * content, then access$4100 with the ad data and true.
     */
    @Override
    public final void run() {
        owner.voteView.contentLayout.removeAllViews();
        VoteView.access$4100(owner.voteView, adData, true);
    }
}
