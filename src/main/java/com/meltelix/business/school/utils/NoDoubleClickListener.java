package com.meltelix.business.school.utils;

import android.os.SystemClock;
import android.view.View;

/**
 * A click listener that passes a click on only when at least {@link #MIN_CLICK_DELAY_TIME} ms have
 * gone by since the last click it passed on, so a double tap does not submit twice.
 */
public class NoDoubleClickListener implements View.OnClickListener {

    public static final int MIN_CLICK_DELAY_TIME = 1000;

    private final OnClickListenerNoDouble listener;
    private long lastClickTime = -MIN_CLICK_DELAY_TIME;

    public NoDoubleClickListener(OnClickListenerNoDouble listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        long now = SystemClock.uptimeMillis();
        if (now - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = now;
            listener.onClick(v);
        }
    }

    public interface OnClickListenerNoDouble {
        void onClick(View v);
    }
}
