// Stand-in written for this project: the part of the DialogV3 API this app uses.
package com.kongzue.dialog.v3;

import android.app.Dialog;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.interfaces.OnDismissListener;

/**
 * A short notice: an icon for its type above the message. It goes away by itself after its
 * duration and then tells the dismiss listener.
 */
public class TipDialog {

    public enum TYPE {
        WARNING, SUCCESS, ERROR
    }

    /** How long a tip stays up, in milliseconds. */
    private static final long DURATION = 1500;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final AppCompatActivity activity;
    private final String message;
    private final TYPE type;
    private Dialog dialog;
    private OnDismissListener onDismissListener;
    private final Runnable autoDismiss = this::doDismiss;

    private TipDialog(AppCompatActivity activity, String message, TYPE type) {
        this.activity = activity;
        this.message = message;
        this.type = type;
    }

    public static TipDialog show(AppCompatActivity activity, String message, TYPE type) {
        TipDialog tipDialog = new TipDialog(activity, message, type);
        tipDialog.showFor(DURATION);
        return tipDialog;
    }

    public TipDialog setOnDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
        return this;
    }

    public void doDismiss() {
        MAIN.removeCallbacks(autoDismiss);
        DialogPanels.dismiss(dialog);
    }

    private void showFor(long duration) {
        if (!DialogPanels.canShowOn(activity)) {
            return;
        }
        LinearLayout panel = DialogPanels.panel(activity);
        panel.addView(icon(), new LinearLayout.LayoutParams(DialogPanels.dp(activity, 44),
                DialogPanels.dp(activity, 44)));
        DialogPanels.addMessage(activity, panel, message);
        dialog = DialogPanels.dialog(activity, panel, false);
        dialog.setCancelable(false);
        dialog.setOnDismissListener(d -> {
            MAIN.removeCallbacks(autoDismiss);
            if (onDismissListener != null) {
                onDismissListener.onDismiss();
            }
        });
        dialog.show();
        MAIN.postDelayed(autoDismiss, duration);
    }

    /** A ring in the type's colour with the type's mark inside. */
    private TextView icon() {
        int color;
        String mark;
        switch (type == null ? TYPE.WARNING : type) {
            case SUCCESS:
                color = 0xFF4CAF50;
                mark = "\u2713";
                break;
            case ERROR:
                color = 0xFFF44336;
                mark = "\u2715";
                break;
            default:
                color = 0xFFFFA000;
                mark = "!";
                break;
        }
        TextView icon = new TextView(activity);
        icon.setText(mark);
        icon.setTextColor(color);
        icon.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        icon.setTypeface(Typeface.DEFAULT_BOLD);
        icon.setGravity(Gravity.CENTER);
        GradientDrawable ring = new GradientDrawable();
        ring.setShape(GradientDrawable.OVAL);
        ring.setStroke(DialogPanels.dp(activity, 2), color);
        icon.setBackground(ring);
        return icon;
    }
}
