/*
 * LinearLayout params that set any width or height missing from XML to wrap_content (-2), where
 * the base class would fail on a missing layout_width or layout_height; the no-argument form is
 * wrap_content both ways.
 */
package cn.com.zalrivik.venvy.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public final class RadioGroupLayoutParams extends LinearLayout.LayoutParams {
    public RadioGroupLayoutParams() {
        super(-2, -2);
    }

    public RadioGroupLayoutParams(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    protected final void setBaseAttributes(TypedArray typedArray, int widthIndex, int heightIndex) {
        if (typedArray.hasValue(widthIndex)) {
            this.width = typedArray.getLayoutDimension(widthIndex, "layout_width");
        } else {
            this.width = -2;
        }
        if (typedArray.hasValue(heightIndex)) {
            this.height = typedArray.getLayoutDimension(heightIndex, "layout_height");
        } else {
            this.height = -2;
        }
    }
}
