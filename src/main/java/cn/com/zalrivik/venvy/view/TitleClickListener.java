package cn.com.zalrivik.venvy.view;

import android.view.View;

import cn.com.zalrivik.venvy.callback.ActionCallback;

/**
 * A tap on a BubbleView's title runs its action, when it has one.
 */
final class TitleClickListener implements View.OnClickListener {
    final BubbleView bubble;
    private final ActionCallback callback;

    TitleClickListener(BubbleView bubble, ActionCallback callback) {
        this.bubble = bubble;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        if (callback != null) {
            callback.onAction();
        }
    }
}
