package com.meltelix.business.school.weight;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.meltelix.business.school.R;

/**
 * A sheet of choices rising from the bottom of the screen: take a photo (button 0), cancel
 * (button 1) or pick from the album (button 2).
 */
public class ActionSheet {

    /** Button indices passed to {@link OnActionSheetSelected#onClick(int)}. */
    private static final int BUTTON_CAMERA = 0;
    private static final int BUTTON_CANCEL = 1;
    private static final int BUTTON_ALBUM = 2;

    public interface OnActionSheetSelected {
        void onClick(int whichButton);
    }

    private ActionSheet() {
    }

    /**
     * Shows the sheet. A choice calls {@code actionSheetSelected} with its index and closes the
     * sheet; closing it without a choice (cancel button, back key, tap outside) calls
     * {@code cancelListener}.
     */
    public static Dialog showSheet(Context context, final OnActionSheetSelected actionSheetSelected,
                                   DialogInterface.OnCancelListener cancelListener) {
        final Dialog dialog = new Dialog(context, R.style.ActionSheet);
        View layout = LayoutInflater.from(context).inflate(R.layout.actionsheet, null);
        bind(dialog, layout.findViewById(R.id.actionsheet_camera), BUTTON_CAMERA, actionSheetSelected);
        bind(dialog, layout.findViewById(R.id.actionsheet_album), BUTTON_ALBUM, actionSheetSelected);
        layout.findViewById(R.id.actionsheet_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionSheetSelected != null) {
                    actionSheetSelected.onClick(BUTTON_CANCEL);
                }
                dialog.cancel();
            }
        });

        dialog.setContentView(layout);
        dialog.setCanceledOnTouchOutside(true);
        if (cancelListener != null) {
            dialog.setOnCancelListener(cancelListener);
        }
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.gravity = Gravity.BOTTOM;
            window.setAttributes(lp);
        }
        dialog.show();
        return dialog;
    }

    private static void bind(final Dialog dialog, View button, final int which,
                             final OnActionSheetSelected actionSheetSelected) {
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionSheetSelected != null) {
                    actionSheetSelected.onClick(which);
                }
                dialog.dismiss();
            }
        });
    }
}
