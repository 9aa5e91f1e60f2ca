package cn.com.zalrivik.venvy.view;

/**
 * When run, calls VoteView.access$4000 on the held VoteView.
 */
final class PopulateRunnable implements Runnable {

    final VoteView pager;

    PopulateRunnable(VoteView votePager) {
        pager = votePager;
    }

    @Override
    public final void run() {
       VoteView.access$4000(pager);
    }

}
