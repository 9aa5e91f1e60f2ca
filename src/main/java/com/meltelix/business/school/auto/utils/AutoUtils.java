package com.meltelix.business.school.auto.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meltelix.business.school.R;

/**
 * Scales views drawn for a screen DESIGN_WIDTH_DP wide to the width of the current screen: sizes,
 * margins, paddings and text sizes are multiplied by screen width / design width. The width of
 * the short side is used, so a turned screen scales like an upright one.
 */
public class AutoUtils {

    /**
     * The screen width, in dp, the layouts are drawn for.
     */
    private static final float DESIGN_WIDTH_DP = 360f;

    /**
     * Scales view and every view below it. A view is scaled once: a view already scaled, by an
     * earlier call or by AutoLayoutActivity, keeps its sizes, while its new children are scaled.
     */
    public static void autoSize(View view) {
        if (view == null) {
            return;
        }
        float ratio = getRatio(view.getContext());
        if (Math.abs(ratio - 1f) < 0.001f) {
            return;
        }
        scale(view, ratio);
    }

    private static float getRatio(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int width = Math.min(metrics.widthPixels, metrics.heightPixels);
        return width / (DESIGN_WIDTH_DP * metrics.density);
    }

    private static void scale(View view, float ratio) {
        if (view.getTag(R.id.auto_size_scaled) == null) {
            view.setTag(R.id.auto_size_scaled, Boolean.TRUE);
            ViewGroup.LayoutParams params = view.getLayoutParams();
            if (params != null) {
                // MATCH_PARENT and WRAP_CONTENT are negative and stay as they are.
                if (params.width > 0) {
                    params.width = scale(params.width, ratio);
                }
                if (params.height > 0) {
                    params.height = scale(params.height, ratio);
                }
                if (params instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) params;
                    margins.leftMargin = scale(margins.leftMargin, ratio);
                    margins.topMargin = scale(margins.topMargin, ratio);
                    margins.rightMargin = scale(margins.rightMargin, ratio);
                    margins.bottomMargin = scale(margins.bottomMargin, ratio);
                    if (margins.isMarginRelative()) {
                        margins.setMarginStart(scale(margins.getMarginStart(), ratio));
                        margins.setMarginEnd(scale(margins.getMarginEnd(), ratio));
                    }
                }
                view.setLayoutParams(params);
            }
            view.setPadding(scale(view.getPaddingLeft(), ratio), scale(view.getPaddingTop(), ratio),
                    scale(view.getPaddingRight(), ratio), scale(view.getPaddingBottom(), ratio));
            if (view instanceof TextView) {
                TextView textView = (TextView) view;
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textView.getTextSize() * ratio);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                scale(group.getChildAt(i), ratio);
            }
        }
    }

    private static int scale(int px, float ratio) {
        return Math.round(px * ratio);
    }
}
