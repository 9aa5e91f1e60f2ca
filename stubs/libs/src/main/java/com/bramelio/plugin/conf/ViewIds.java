// Stand-in written for this project: part of the payment plug-in (a billing service) that its own files call.
package com.bramelio.plugin.conf;

import android.view.View;

/** The ids of the views that the plug-in's pages build in code. */
public final class ViewIds {

    public static final int mainLayoutId = View.generateViewId();
    public static final int headerLayoutId = View.generateViewId();
    public static final int scrollViewId = View.generateViewId();

    private ViewIds() {
    }
}
