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
     * content, then the animated results from the ad data.
     */
    @Override
    public final void run() {
        owner.voteView.contentLayout.removeAllViews();
        owner.voteView.buildResultView(adData, true);
    }
}
