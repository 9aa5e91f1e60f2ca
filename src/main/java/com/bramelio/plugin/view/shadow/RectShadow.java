/*
 * Draws a two-layer rectangular shadow in the same way as the oval version. setBounds stores
 * integer Rect bounds that are shifted down by per-layer offsets and sets black paints with alpha
 * and an optional blur. onDraw paints the shadow rectangle and then the main one over it. The
 * float offsets are cut to whole pixels, so sub-pixel offsets are lost.
 */
package com.bramelio.plugin.view.shadow;

import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;

import com.bramelio.plugin.view.shadow.ShadowConfig;

public final class RectShadow implements ShadowDrawer {

    private Rect mainBounds = new Rect();
    private Rect shadowBounds = new Rect();
    private ShapeDrawable mainDrawable = new ShapeDrawable(new RectShape());
    private ShapeDrawable shadowDrawable = new ShapeDrawable(new RectShape());


    // Both rectangles share the horizontal bounds; each is shifted vertically by its own offset.
    @Override
    public final void setBounds(ShadowConfig config, int left, int top, int right, int bottom) {
        mainBounds.left = left;
        // The cast truncates toward zero: top 10 with offset 2.7 gives 12.7 and then 12, and top 0
        // with offset -1.5 gives -1.
        mainBounds.top = (int) (((float) top) + config.mainOffset);
        mainBounds.right = right;
        mainBounds.bottom = (int) (((float) bottom) + config.mainOffset);
        shadowBounds.left = left;
        shadowBounds.top = (int) (((float) top) + config.shadowOffset);
        shadowBounds.right = right;
        shadowBounds.bottom = (int) (((float) bottom) + config.shadowOffset);
        mainDrawable.getPaint().setColor(Color.argb(config.mainAlpha, 0, 0, 0));
        // A radius of zero or less removes any blur set by an earlier call.
        if (0.0f < config.mainBlurRadius) {
            mainDrawable.getPaint().setMaskFilter(new BlurMaskFilter(config.mainBlurRadius, BlurMaskFilter.Blur.NORMAL));
        } else {
            mainDrawable.getPaint().setMaskFilter(null);
        }
        shadowDrawable.getPaint().setColor(Color.argb(config.shadowAlpha, 0, 0, 0));
        if (0.0f < config.shadowBlurRadius) {
            shadowDrawable.getPaint().setMaskFilter(new BlurMaskFilter(config.shadowBlurRadius, BlurMaskFilter.Blur.NORMAL));
        } else {
            shadowDrawable.getPaint().setMaskFilter(null);
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // The shadow is drawn first, so the main rectangle covers it wherever the two overlap.
        canvas.drawRect(shadowBounds, shadowDrawable.getPaint());
        canvas.drawRect(mainBounds, mainDrawable.getPaint());
    }

}
