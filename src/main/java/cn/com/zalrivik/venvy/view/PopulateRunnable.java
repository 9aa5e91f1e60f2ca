package cn.com.zalrivik.venvy.view;

/**
 * When run, marks the held VoteView as showing results, so later vote events update its counts.
 */
final class PopulateRunnable implements Runnable {

    final VoteView pager;

    PopulateRunnable(VoteView votePager) {
        pager = votePager;
    }

    @Override
    public final void run() {
       pager.hasVoted = true;
    }

}
