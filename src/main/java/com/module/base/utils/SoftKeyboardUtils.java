package com.module.base.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Keeps a page's input fields above the soft keyboard when the window does not resize for it by
 * itself, as happens once ImmersionBar has made the status bar transparent: the page's content
 * view is given the height of the part of the window the keyboard leaves visible.
 */
public class SoftKeyboardUtils {

    private final View contentChild;
    private final boolean underStatusBar;
    private final FrameLayout.LayoutParams layoutParams;
    private int usableHeightPrevious;

    private SoftKeyboardUtils(Activity activity, boolean underStatusBar) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        this.contentChild = content.getChildAt(0);
        this.underStatusBar = underStatusBar;
        this.layoutParams = (FrameLayout.LayoutParams) contentChild.getLayoutParams();
        contentChild.getViewTreeObserver().addOnGlobalLayoutListener(this::possiblyResizeChildOfContent);
    }

    /**
     * Watches the activity's layout for the soft keyboard. Call after the content view is set.
     *
     * @param underStatusBar true when the content reaches up under a transparent status bar
     *                       (immersive page), so the visible height counts from the top of the
     *                       screen; false when the content starts below the status bar
     */
    public static void assistActivity(Activity activity, boolean underStatusBar) {
        new SoftKeyboardUtils(activity, underStatusBar);
    }

    private void possiblyResizeChildOfContent() {
        int usableHeightNow = computeUsableHeight();
        if (usableHeightNow == usableHeightPrevious) {
            return;
        }
        int usableHeightSansKeyboard = contentChild.getRootView().getHeight();
        int heightDifference = usableHeightSansKeyboard - usableHeightNow;
        if (heightDifference > usableHeightSansKeyboard / 4) {
            // The keyboard takes more than a quarter of the screen: it is showing.
            layoutParams.height = usableHeightNow;
        } else {
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        contentChild.requestLayout();
        usableHeightPrevious = usableHeightNow;
    }

    private int computeUsableHeight() {
        Rect r = new Rect();
        contentChild.getWindowVisibleDisplayFrame(r);
        return underStatusBar ? r.bottom : r.bottom - r.top;
    }
}
