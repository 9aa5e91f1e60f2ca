package cn.com.zalrivik.venvy.view;

/**
 * When run, marks the held VoteView as showing results, so later vote events update its counts.
 */
final class MarkVotedRunnable implements Runnable {

    final VoteView voteView;

    MarkVotedRunnable(VoteView voteView) {
        this.voteView = voteView;
    }

    @Override
    public final void run() {
       voteView.hasVoted = true;
    }

}
