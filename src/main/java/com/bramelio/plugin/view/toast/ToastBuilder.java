/*
 * Builds a Toast from chained setters. makeToast returns a standard text toast when no custom view
 * is set; otherwise it builds a Toast with that view, gravity and offsets. The toast is only
 * created here: the caller must still call show().
 */
package com.bramelio.plugin.view.toast;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

public final class ToastBuilder {
    private Context   context;
    private String  text;
    private View   view;
    private Toast      toast;
    /**
     * Starts at 0, the value of Toast.LENGTH_SHORT, until setLongDuration changes it.
     */
    private int        duration;
    private int        gravity;
    private int        xOffset;
    private int        yOffset;

    public ToastBuilder(Context context) {
        this.context = context;
    }

    public final ToastBuilder setLongDuration() {
        duration = Toast.LENGTH_LONG;
        return this;
    }

    public final ToastBuilder setText(String text) {
        this.text = text;
        return this;
    }

    public final Toast makeToast() {
        Context act = context;
        return view == null ? Toast.makeText(act, text, duration)
                : onSetupCustomToast(act);
    }

    private Toast onSetupCustomToast(Context context) {
        // Kept in the field and replaced on each custom build.
        toast = new Toast(context);
        toast.setDuration(duration);
        toast.setText(text);
        toast.setView(view);
        toast.setGravity(gravity, xOffset, yOffset);
        return toast;
    }
}
