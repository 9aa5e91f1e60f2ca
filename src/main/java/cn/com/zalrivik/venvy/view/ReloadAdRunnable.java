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
     * Removes all content views first, then builds the results from the captured ad data, animated.
     */
    @Override
    public final void run() {
        owner.voteView.contentLayout.removeAllViews();
        owner.voteView.buildResultView(adData, true);
    }
}
