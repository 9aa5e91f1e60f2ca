package cn.com.zalrivik.venvy.view;

/**
 * Builds a VoteView again from its item after onAttached, with the fresh GO layout.
 */
final class RebindVoteRunnable implements Runnable {
    final VoteView card;

    RebindVoteRunnable(VoteView card) {
        this.card = card;
    }

    @Override
    public void run() {
        if (card.adItem != null) {
            card.bindAdItem(card.adItem);
        }
    }
}
