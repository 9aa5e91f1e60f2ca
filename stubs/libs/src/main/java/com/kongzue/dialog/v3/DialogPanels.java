// Stand-in written for this project: shared view building for the DialogV3 stand-ins.
package com.kongzue.dialog.v3;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Builds the small dark rounded panel the tip and wait dialogs show, in code, so the stand-in
 * needs no resources of its own.
 */
final class DialogPanels {

    private static final int PANEL_COLOR = 0xDD2B2B2B;

    private DialogPanels() {
    }

    static int dp(Activity activity, float value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                activity.getResources().getDisplayMetrics()));
    }

    /** A vertical, centred panel on a rounded dark background. */
    static LinearLayout panel(Activity activity) {
        LinearLayout panel = new LinearLayout(activity);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setGravity(Gravity.CENTER);
        int padding = dp(activity, 18);
        panel.setPadding(padding, padding, padding, padding);
        panel.setMinimumWidth(dp(activity, 120));
        panel.setMinimumHeight(dp(activity, 100));
        GradientDrawable background = new GradientDrawable();
        background.setColor(PANEL_COLOR);
        background.setCornerRadius(dp(activity, 10));
        panel.setBackground(background);
        return panel;
    }

    /** The message line under the icon; left out when there is no text. */
    static void addMessage(Activity activity, LinearLayout panel, CharSequence message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        TextView text = new TextView(activity);
        text.setText(message);
        text.setTextColor(Color.WHITE);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        text.setGravity(Gravity.CENTER);
        text.setMaxWidth(dp(activity, 220));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.topMargin = dp(activity, 12);
        panel.addView(text, params);
    }

    /** A title-less dialog whose window shows only the given content. */
    static Dialog dialog(Activity activity, View content, boolean dim) {
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(content);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            if (!dim) {
                window.setDimAmount(0f);
            }
        }
        return dialog;
    }

    /** A dialog can only be shown on an activity that is still alive. */
    static boolean canShowOn(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    /** Dismisses the dialog if it is showing; its window may already be gone with its activity. */
    static void dismiss(Dialog dialog) {
        if (dialog == null || !dialog.isShowing()) {
            return;
        }
        try {
            dialog.dismiss();
        } catch (IllegalArgumentException windowAlreadyRemoved) {
            // The activity's windows were torn down first; nothing is left to dismiss.
        }
    }
}
