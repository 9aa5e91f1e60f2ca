/*
 * Draws a flat button with a rounded background and a darker strip along its bottom edge. Every
 * setter stores its value and calls refresh. So the latest colour, radius, offset, padding and
 * enabled state are always rebuilt into a normal and a pressed drawable, and calls may come in any
 * order. The touch listener swaps between these two drawables and shifts the padding. It returns
 * false, so normal click handling still runs.
 */
package cn.com.zalrivik.venvy.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

public final class ShadowButton extends Button implements View.OnTouchListener {
	/**
	 * Both drawables stay null until the first refresh, and applyBackground ignores null. So
	 * touches before any setter or onFinishInflate leave the background unchanged.
	 */
	private Drawable normalDrawable;
    private Drawable pressedDrawable;
    private int baseColor;
    private int shadowColor;
    private int shadowOffset;
    private int cornerRadius;
    private int paddingLeft;
    private int paddingRight;
    private int paddingTop;
    private int paddingBottom;
	private boolean shadowEnabled = true;
    /**
     * True once setShadowColor is called; from then on refresh no longer derives the shadow colour
     * from the base colour.
     */
    boolean shadowColorSet = false;

	@SuppressLint("ClickableViewAccessibility")
    public ShadowButton(Context context) {
		super(context);
		shadowEnabled = true;
		getResources();
		setOnTouchListener(this);
	}

	/**
	 * Two rounded layers: the shadow colour underneath, then the fill inset at the bottom by
	 * shadowOffset so a strip of shadow shows below it. The shadow layer is inset at the top too
	 * unless shadows are enabled and the fill is opaque.
	 */
	private LayerDrawable buildBackground(int radius, int fillColor,
			int shadowColor) {
		// ----------------------BACKGROUND DRAWABLE-----------------------//
		final float[] roundedCorners = new float[] { radius, radius, radius,
				radius, radius, radius, radius, radius };
		ShapeDrawable backgroundShape = new ShapeDrawable(new RoundRectShape(
				roundedCorners, null, null));
		backgroundShape.getPaint().setColor(fillColor);
		ShapeDrawable shadowShape = new ShapeDrawable(new RoundRectShape(
				roundedCorners, null, null));
		shadowShape.getPaint().setColor(shadowColor);
		Drawable[] drawables = new Drawable[] { shadowShape, backgroundShape };
		LayerDrawable layerDrawable = new LayerDrawable(drawables);
        layerDrawable.setLayerInset(0, 0,
                shadowEnabled && fillColor != 0x0 ? 0 : shadowOffset, 0, 0);
		layerDrawable.setLayerInset(1, 0, 0, 0, shadowOffset);
		return layerDrawable;
	}

	@SuppressLint("NewApi")
	private void applyBackground(Drawable drawable) {
		if (drawable == null) {
            return;
        }
		// setBackground exists only from API 16; older devices use the deprecated
		// setBackgroundDrawable.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            setBackground(drawable);
        } else {
            setBackgroundDrawable(drawable);
        }
	}

    /**
     * The derived shadow keeps the base alpha and hue but scales the HSV value to 80%; for
     * example, a value of 1.0 becomes 0.8. While disabled, both drawables use the base colour with
     * its saturation quartered, such as 0.8 becoming 0.2, and that colour overwrites shadowColor.
     */
    private void refresh() {
        int baseAlpha = Color.alpha(baseColor);
        float[] baseHsv = new float[3];
        Color.colorToHSV(baseColor, baseHsv);
        baseHsv[2] *= 0.8F;
        if (!shadowColorSet) {
            this.shadowColor = Color.HSVToColor(baseAlpha, baseHsv);
        }
        if (isEnabled()) {
            if (shadowEnabled) {
                pressedDrawable = buildBackground(cornerRadius, 0x0, baseColor);
                normalDrawable = buildBackground(cornerRadius, baseColor, shadowColor);
            } else {
                // With shadows off the offset is forced to zero, and a later setShadowOffset
                // changes it again only until the next refresh.
                shadowOffset = 0;
                pressedDrawable = buildBackground(cornerRadius, shadowColor, 0x0);
                normalDrawable = buildBackground(cornerRadius, baseColor, 0x0);
            }
        } else {
            Color.colorToHSV(baseColor, baseHsv);
            baseHsv[1] = (float) (baseHsv[1] * 0.25);
            shadowColor = Color.HSVToColor(baseAlpha, baseHsv);
            pressedDrawable = buildBackground(cornerRadius, shadowColor, 0x0);
            normalDrawable = buildBackground(cornerRadius, shadowColor, 0x0);
        }
        applyBackground(normalDrawable);
        // The offset is added to both top and bottom padding, so the label stays centred above the
        // shadow strip.
        setPadding(paddingLeft, paddingTop + shadowOffset, paddingRight, paddingBottom + shadowOffset);
    }

    public final void setInsets(int left, int top, int right, int bottom) {
        paddingLeft = left;
        paddingRight = right;
        paddingTop = top;
        paddingBottom = bottom;
        refresh();
    }

    public final void resetShadow() {
		shadowEnabled = true;
		setShadowOffset(0);
		refresh();
	}

	@Override
	public final int getShadowColor() {
		return shadowColor;
	}

	@Override
	protected final void onFinishInflate() {
		super.onFinishInflate();
		refresh();
	}

	@SuppressLint("ClickableViewAccessibility") @Override
	public final boolean onTouch(View view, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			applyBackground(pressedDrawable);
	        // Pressed state: the bottom padding loses the offset, so the content area extends down
	        // over the strip.
	        setPadding(paddingLeft, paddingTop + shadowOffset, paddingRight, paddingBottom);
			break;
		case MotionEvent.ACTION_MOVE:
			Rect rect = new Rect();
			view.getLocalVisibleRect(rect);
			// The press is kept while the finger stays within three offsets of the visible area
			// vertically. Otherwise control falls through and the button returns to normal.
			if (rect.contains((int) event.getX(), (int) event.getY() + shadowOffset*3)
					|| rect.contains((int) event.getX(),
							(int) event.getY() - shadowOffset*3)) {
				break;
			}
			// the finger moved off the button: fall through to the released state
		case MotionEvent.ACTION_OUTSIDE:
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			applyBackground(normalDrawable);
	        setPadding(paddingLeft, paddingTop + shadowOffset, paddingRight, paddingBottom + shadowOffset);
			break;
		}
		return false;
	}

	@Override
	public final void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		refresh();
	}

	public final void setBaseColor(int color) {
		baseColor = color;
		refresh();
	}

	public final void setShadowColor(int color) {
		shadowColor = color;
        shadowColorSet = true;
		refresh();
	}

	public final void setShadowOffset(int dp) {
		shadowOffset = dp;
		refresh();
	}

	public final void setCornerRadius(int dp) {
		cornerRadius = dp;
		refresh();
	}
}
