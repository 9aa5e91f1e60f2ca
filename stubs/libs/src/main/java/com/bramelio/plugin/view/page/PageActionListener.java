// Stand-in written for this project: part of the payment plug-in (a billing service) that its own files call.
package com.bramelio.plugin.view.page;

import android.app.Activity;
import android.view.View;

/** What a page's controls do in the activity that shows it: back closes it. */
public class PageActionListener {

    private final Activity activity;

    public PageActionListener(Activity activity) {
        this.activity = activity;
    }

    public View.OnClickListener getBackClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        };
    }
}
