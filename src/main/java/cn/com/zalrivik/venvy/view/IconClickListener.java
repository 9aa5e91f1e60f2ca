package cn.com.zalrivik.venvy.view;

import android.view.View;

import cn.com.zalrivik.venvy.callback.ActionCallback;

/**
 * A tap on a BubbleView's icon runs its action, when it has one.
 */
final class IconClickListener implements View.OnClickListener {
    final BubbleView bubble;
    private final ActionCallback callback;

    IconClickListener(BubbleView bubble, ActionCallback callback) {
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
