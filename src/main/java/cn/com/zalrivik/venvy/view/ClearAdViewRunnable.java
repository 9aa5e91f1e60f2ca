package cn.com.zalrivik.venvy.view;

final class ClearAdViewRunnable implements Runnable {

    final VoteView owner;

    ClearAdViewRunnable(VoteView voteView) {
        owner = voteView;
    }

    /**
     * Clears the content, then rebuilds the results from the view's own adItem, without animation.
     */
    @Override
    public final void run() {
        owner.contentLayout.removeAllViews();
        owner.buildResultView(owner.adItem, false);
    }
}
