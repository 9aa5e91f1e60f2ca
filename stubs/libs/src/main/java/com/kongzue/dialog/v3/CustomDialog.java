// Stand-in written for this project: the part of the DialogV3 API this app uses.
package com.kongzue.dialog.v3;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the caller's own layout in a dialog. OnBindView gets the inflated view before the dialog
 * appears, so the caller can fill it and hook up its buttons (which usually call doDismiss).
 */
public class CustomDialog {

    public interface OnBindView {
        void onBind(CustomDialog dialog, View v);
    }

    private final AppCompatActivity activity;
    private final int layoutResId;
    private final OnBindView onBindView;
    private boolean cancelable = true;
    private Dialog dialog;

    private CustomDialog(AppCompatActivity activity, int layoutResId, OnBindView onBindView) {
        this.activity = activity;
        this.layoutResId = layoutResId;
        this.onBindView = onBindView;
    }

    /** Prepares the dialog without showing it; call show() when it is set up. */
    public static CustomDialog build(AppCompatActivity activity, int layoutResId, OnBindView onBindView) {
        return new CustomDialog(activity, layoutResId, onBindView);
    }

    public static CustomDialog show(AppCompatActivity activity, int layoutResId, OnBindView onBindView) {
        return build(activity, layoutResId, onBindView).show();
    }

    public CustomDialog setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        if (dialog != null) {
            dialog.setCancelable(cancelable);
        }
        return this;
    }

    public CustomDialog show() {
        if (!DialogPanels.canShowOn(activity)) {
            return this;
        }
        if (dialog == null) {
            FrameLayout container = new FrameLayout(activity);
            View content = LayoutInflater.from(activity).inflate(layoutResId, container, false);
            container.addView(content);
            if (onBindView != null) {
                onBindView.onBind(this, content);
            }
            dialog = DialogPanels.dialog(activity, container, true);
        }
        dialog.setCancelable(cancelable);
        dialog.show();
        return this;
    }

    public void doDismiss() {
        DialogPanels.dismiss(dialog);
    }
}
