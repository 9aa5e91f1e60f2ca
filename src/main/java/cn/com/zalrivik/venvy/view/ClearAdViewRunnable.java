package cn.com.zalrivik.venvy.view;

final class ClearAdViewRunnable implements Runnable {

    final VoteView owner;

    ClearAdViewRunnable(VoteView voteView) {
        owner = voteView;
    }

    /**
     * Clears the content, then calls access$4100 with the view's own adItem and false.
     */
    @Override
    public final void run() {
        owner.contentLayout.removeAllViews();
        VoteView.access$4100(owner, owner.adItem, false);
    }
}
