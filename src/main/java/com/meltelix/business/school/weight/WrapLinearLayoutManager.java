/*
 * Wraps a LinearLayoutManager so that exceptions thrown by the superclass during layout, detach,
 * scrolling, focus search and accessibility queries are absorbed instead of reaching RecyclerView.
 * Each override delegates inside try/catch and returns a fallback on failure: 0 for scroll
 * distances and row or column counts, and null for the focus result. Most handlers catch any
 * Exception and log a fixed tag with the method name. The vertical scroll handler catches only
 * IndexOutOfBoundsException and prints its stack trace instead. Predictive item animations are
 * also turned off.
 */
package com.meltelix.business.school.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class WrapLinearLayoutManager extends LinearLayoutManager {
//屏蔽父类布局过程中抛出的异常
    public WrapLinearLayoutManager(Context context) {
        super(context);
    }

    public WrapLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public WrapLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (Exception e) {
            // 屏蔽 java.lang.IndexOutOfBoundsException: Inconsistency detected. 异常
            Log.e("jqbl", "onLayoutChildren");
        }
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        try {
            // Absorbs any Exception while the list detaches, so removing the RecyclerView from the
            // window does not pass the failure on; only the method name is logged.
            super.onDetachedFromWindow(view, recycler);
        } catch (Exception e) {
            // 屏蔽 java.lang.IndexOutOfBoundsException: Inconsistency detected. 异常
            Log.e("jqbl", "onDetachedFromWindow");

        }
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Only IndexOutOfBoundsException is caught here, so any other exception from a vertical
        // scroll still propagates. On a caught one, 0 is returned, meaning no pixels were scrolled
        // for the requested dy.
        int result = 0;
        try {
            result = super.scrollVerticallyBy(dy, recycler, state);
        } catch (IndexOutOfBoundsException e) {
            // 屏蔽 java.lang.IndexOutOfBoundsException: Inconsistency detected. 异常
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Unlike the vertical case, any Exception is absorbed here; a failed dx of 50 returns 0.
        int rsult = 0;
        try {
            rsult = super.scrollHorizontallyBy(dx, recycler, state);
        } catch (Exception e) {
            // 屏蔽 java.lang.IndexOutOfBoundsException: Inconsistency detected. 异常
            Log.e("jqbl", "scrollHorizontallyBy");

        }
        return rsult;
    }

    @Override
    public View onFocusSearchFailed(View focused, int direction, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Stays null on failure, so focus does not move to a new view.
        View result = null;
        try {
            result = super.onFocusSearchFailed(focused, direction, recycler, state);
        } catch (Exception e) {
            // 屏蔽 java.lang.IndexOutOfBoundsException: Inconsistency detected. 异常
            Log.e("jqbl", "onFocusSearchFailed");

        }
        return result;
    }

    @Override
    public int getRowCountForAccessibility(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // On failure accessibility services are told the list has 0 rows.
        int rsult = 0;
        try {
            rsult = super.getRowCountForAccessibility(recycler, state);
        } catch (Exception e) {
            // 屏蔽 java.lang.IndexOutOfBoundsException: Inconsistency detected. 异常
            Log.e("jqbl", "getRowCountForAccessibility");

        }
        return rsult;
    }


    @Override
    public void onInitializeAccessibilityNodeInfoForItem(RecyclerView.Recycler recycler, RecyclerView.State state, View host, AccessibilityNodeInfoCompat info) {
        try {
            super.onInitializeAccessibilityNodeInfoForItem(recycler, state, host, info);
        } catch (Exception e) {
            // 屏蔽 java.lang.IndexOutOfBoundsException: Inconsistency detected. 异常
            Log.e("jqbl", "onInitializeAccessibilityNodeInfoForItem");

        }
    }

    @Override
    public int getColumnCountForAccessibility(RecyclerView.Recycler recycler, RecyclerView.State state) {
        int rsult = 0;
        try {
            rsult = super.getColumnCountForAccessibility(recycler, state);
        } catch (Exception e) {
            // 屏蔽 java.lang.IndexOutOfBoundsException: Inconsistency detected. 异常
            Log.e("jqbl", "getColumnCountForAccessibility");

        }
        return rsult;
    }

    //关闭预测性条目动画
    @Override
    public boolean supportsPredictiveItemAnimations() {
        // Returning false tells RecyclerView not to run predictive item animations, so it does not
        // lay out off-screen items in a pre-layout pass to animate them in.
        return false;
    }
}
