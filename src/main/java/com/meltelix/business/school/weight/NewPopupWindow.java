/*
 * A PopupWindow whose constructors all pass straight to the superclass and whose only change is to
 * the one-argument showAsDropDown. On API level 24 and above, that method first sets the popup
 * height to the space between the anchor's visible bottom edge and the bottom of the display.
 */
package com.meltelix.business.school.weight;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.PopupWindow;

public class NewPopupWindow extends PopupWindow {
    public NewPopupWindow(Context context) {
        super(context);
    }

    public NewPopupWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NewPopupWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public NewPopupWindow(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public NewPopupWindow() {
        super();
    }

    public NewPopupWindow(View contentView) {
        super(contentView);
    }

    public NewPopupWindow(int width, int height) {
        super(width, height);
    }

    public NewPopupWindow(View contentView, int width, int height) {
        super(contentView, width, height);
    }

    public NewPopupWindow(View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
    }

    @Override
    public void showAsDropDown(View parent) {
        if (Build.VERSION.SDK_INT >= 24) {
            Rect visibleFrame = new Rect();
            // Fills visibleFrame with the anchor's visible area in global coordinates, so bottom
            // is its lower edge in pixels.
            parent.getGlobalVisibleRect(visibleFrame);
            // Example: heightPixels 1920 and bottom 400 give a height of 1520, so the popup ends
            // at the display's bottom.
            int height = parent.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
            setHeight(height);
        }
        super.showAsDropDown(parent);
    }

}
