package cn.com.zalrivik.venvy.view;

import android.view.View;

/**
 * Shows a VideoCardView once its slide-in is done.
 */
final class ShowCardTask implements Runnable {
    final VideoCardView card;

    ShowCardTask(VideoCardView card) {
        this.card = card;
    }

    @Override
    public void run() {
        card.setVisibility(View.VISIBLE);
    }
}
