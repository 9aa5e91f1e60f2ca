// Stand-in written for this project: part of the payment plug-in (a billing service) that its own files call.
package com.bramelio.plugin.view.shadow;

import android.graphics.Canvas;

/** Draws a shadow of a given shape within bounds. */
public interface ShadowDrawer {

    void setBounds(ShadowConfig config, int left, int top, int right, int bottom);

    void onDraw(Canvas canvas);
}
