/*
 * Draws a two-layer oval shadow behind a view. setBounds copies the view's rectangle into two
 * float bounds, shifts each one down by its own config offset, and sets each paint to black with
 * the configured alpha and an optional blur. onDraw then paints the shadow oval and puts the main
 * oval over it. setBounds has to run before onDraw, because until then both bounds are empty RectF
 * objects and nothing visible is drawn.
 */
package com.bramelio.plugin.view.shadow;

import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;

import com.bramelio.plugin.view.shadow.ShadowConfig;

public final class OvalShadow implements ShadowDrawer {

    private RectF mainBounds = new RectF();
    private RectF shadowBounds = new RectF();
    /**
     * Only the paint of each ShapeDrawable is used here; the oval itself is drawn with
     * canvas.drawOval and the stored bounds.
     */
    private ShapeDrawable mainDrawable = new ShapeDrawable(new OvalShape());
    private ShapeDrawable shadowDrawable = new ShapeDrawable(new OvalShape());


    // Both ovals share the horizontal bounds; each is shifted vertically by its own offset.
    @Override
    public final void setBounds(ShadowConfig config, int left, int top, int right, int bottom) {
        mainBounds.left = (float) left;
        // Top and bottom get the same offset, so height is kept: top 10, bottom 50, offset 4 gives
        // 14 to 54.
        mainBounds.top = ((float) top) + config.mainOffset;
        mainBounds.right = (float) right;
        mainBounds.bottom = ((float) bottom) + config.mainOffset;
        shadowBounds.left = mainBounds.left;
        shadowBounds.top = ((float) top) + config.shadowOffset;
        shadowBounds.right = mainBounds.right;
        shadowBounds.bottom = ((float) bottom) + config.shadowOffset;
        mainDrawable.getPaint().setColor(Color.argb(config.mainAlpha, 0, 0, 0));
        // Only a radius strictly above zero sets a blur. Zero or a negative value clears the
        // filter, so a blur left by an earlier call does not remain.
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
        // The shadow goes first so the main oval is painted on top of it.
        canvas.drawOval(shadowBounds, shadowDrawable.getPaint());
        canvas.drawOval(mainBounds, mainDrawable.getPaint());
    }
}
