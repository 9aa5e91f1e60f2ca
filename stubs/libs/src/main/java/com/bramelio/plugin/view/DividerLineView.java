// Stand-in written for this project: part of the payment plug-in (a billing service) that its own files call.
package com.bramelio.plugin.view;

import android.content.Context;
import android.view.View;

/** A grey band between two parts of a page. */
public class DividerLineView extends View {

    public DividerLineView(Context context) {
        super(context);
        setBackgroundColor(0xFFEEEEEE);
    }
}
