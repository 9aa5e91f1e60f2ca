package cn.com.zalrivik.venvy.view;

import android.view.MotionEvent;
import android.view.View;

/**
 * Keeps touches on a card's empty areas from reaching the video under it; the card's buttons take
 * their own taps before this is asked.
 */
final class BaikeCardTouchListener implements View.OnTouchListener {
    final BaseCardView card;

    BaikeCardTouchListener(BaseCardView card) {
        this.card = card;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
