// Stand-in written for this project: the part of the DialogV3 API this app uses.
package com.kongzue.dialog.v3;

import android.app.Dialog;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

/**
 * A loading indicator with an optional message. One is shown at a time: showing a new one
 * replaces the last, and the static dismiss() closes whichever is up.
 */
public class WaitDialog {

    private static WaitDialog current;

    private final Dialog dialog;

    private WaitDialog(Dialog dialog) {
        this.dialog = dialog;
    }

    public static WaitDialog show(AppCompatActivity activity, String message) {
        dismiss();
        if (!DialogPanels.canShowOn(activity)) {
            return new WaitDialog(null);
        }
        LinearLayout panel = DialogPanels.panel(activity);
        ProgressBar progress = new ProgressBar(activity);
        progress.setIndeterminate(true);
        panel.addView(progress, new LinearLayout.LayoutParams(DialogPanels.dp(activity, 40),
                DialogPanels.dp(activity, 40)));
        DialogPanels.addMessage(activity, panel, message);
        Dialog dialog = DialogPanels.dialog(activity, panel, false);
        dialog.setCanceledOnTouchOutside(false);
        WaitDialog waitDialog = new WaitDialog(dialog);
        dialog.setOnDismissListener(d -> {
            if (current == waitDialog) {
                current = null;
            }
        });
        current = waitDialog;
        dialog.show();
        return waitDialog;
    }

    /** Closes the wait dialog that is showing, if any. */
    public static void dismiss() {
        WaitDialog showing = current;
        current = null;
        if (showing != null) {
            showing.doDismiss();
        }
    }

    public void doDismiss() {
        DialogPanels.dismiss(dialog);
    }
}
