package cn.com.zalrivik.venvy.view;

/**
 * Builds a VoteView again from its item after onAttached, with the fresh GO layout.
 */
final class DelayedTask implements Runnable {
    final VoteView card;

    DelayedTask(VoteView card) {
        this.card = card;
    }

    @Override
    public void run() {
        if (card.adItem != null) {
            card.bindAdItem(card.adItem);
        }
    }
}
