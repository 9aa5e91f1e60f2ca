// Stand-in written for this project: part of the payment plug-in (a billing service) that its own files call.
package com.bramelio.plugin.core.task;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bramelio.plugin.view.toast.ToastBuilder;

/** The running task that the plug-in's handlers report to; it shows their progress as a toast. */
public class PluginTask {

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());

    public PluginTask(Context context) {
        this.context = context;
    }

    /** Shows the step a handler is at; callable from any thread. */
    public void updateProgress(final String text) {
        main.post(new Runnable() {
            @Override
            public void run() {
                new ToastBuilder(context).setText(text).makeToast().show();
            }
        });
    }
}
