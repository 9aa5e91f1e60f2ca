package com.meltelix.business.school.http.upload;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * A tips dialog put together in steps: builder(), then title, message and one button, then show().
 */
public class CommonDialog {

    private final Context context;
    private AlertDialog.Builder builder;
    private boolean canceledOnTouchOutside = true;

    public CommonDialog(Context context) {
        this.context = context;
    }

    public CommonDialog builder() {
        builder = new AlertDialog.Builder(context);
        return this;
    }

    public CommonDialog setTitle(String title) {
        builder.setTitle(title);
        return this;
    }

    public CommonDialog setContentMsg(String msg) {
        builder.setMessage(msg);
        return this;
    }

    public CommonDialog setCanceledOnTouchOutside(boolean cancel) {
        canceledOnTouchOutside = cancel;
        return this;
    }

    public CommonDialog setPositiveBtn(String text, final View.OnClickListener listener) {
        builder.setPositiveButton(text, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.onClick(((AlertDialog) dialog).getButton(which));
            }
        });
        return this;
    }

    public void show() {
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.show();
    }
}
