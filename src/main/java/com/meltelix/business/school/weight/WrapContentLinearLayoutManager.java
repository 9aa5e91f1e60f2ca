/*
 * Wraps a GridLayoutManager so that layout, detach, scrolling, focus search and accessibility
 * calls from the superclass cannot throw an Exception out to RecyclerView. Each override calls the
 * superclass inside try/catch. On failure it logs only a fixed tag and the method name, not the
 * exception itself. It then returns a fallback: 0 for scroll distances and row or column counts,
 * null for the focus result, and nothing for void methods. Constructors pass their arguments
 * straight through, so span count, orientation and reverse layout behave as in GridLayoutManager.
 * Only Exception is caught, so an Error still propagates.
 */
package com.meltelix.business.school.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class WrapContentLinearLayoutManager extends GridLayoutManager {


    public WrapContentLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public WrapContentLinearLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public WrapContentLinearLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            // If the superclass throws partway through a layout pass, the exception stops here and
            // the pass returns normally.
            super.onLayoutChildren(recycler, state);
        } catch (Exception e) {
            Log.e("jqbl", "onLayoutChildren");
        }
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        try {
            super.onDetachedFromWindow(view, recycler);
        } catch (Exception e) {
            Log.e("jqbl", "onDetachedFromWindow");

        }
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Starts at 0 so a failed scroll reports that no distance was consumed; for example, a dy
        // of 120 that throws returns 0, not 120.
        int result = 0;
        try {
            result = super.scrollVerticallyBy(dy, recycler, state);
        } catch (Exception e) {
            Log.e("jqbl", "scrollVerticallyBy");
        }
        return result;
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int rsult = 0;
        try {
            rsult = super.scrollHorizontallyBy(dx, recycler, state);
        } catch (Exception e) {
            Log.e("jqbl", "scrollHorizontallyBy");

        }
        return rsult;
    }

    @Override
    public View onFocusSearchFailed(View focused, int direction, RecyclerView.Recycler recycler, RecyclerView.State state) {
        View result = null;
        try {
            // A null result on failure means no view is offered to take focus.
            result = super.onFocusSearchFailed(focused, direction, recycler, state);
        } catch (Exception e) {
            Log.e("jqbl", "onFocusSearchFailed");

        }
        return result;
    }

    @Override
    public int getRowCountForAccessibility(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // On failure the grid reports 0 rows to accessibility services; the column count below
        // uses the same fallback.
        int rsult = 0;
        try {
            rsult = super.getRowCountForAccessibility(recycler, state);
        } catch (Exception e) {
            Log.e("jqbl", "getRowCountForAccessibility");

        }
        return rsult;
    }


    @Override
    public void onInitializeAccessibilityNodeInfoForItem(RecyclerView.Recycler recycler, RecyclerView.State state, View host, AccessibilityNodeInfoCompat info) {
        try {
            super.onInitializeAccessibilityNodeInfoForItem(recycler, state, host, info);
        } catch (Exception e) {
            Log.e("jqbl", "onInitializeAccessibilityNodeInfoForItem");

        }
    }

    @Override
    public int getColumnCountForAccessibility(RecyclerView.Recycler recycler, RecyclerView.State state) {
        int rsult = 0;
        try {
            rsult = super.getColumnCountForAccessibility(recycler, state);
        } catch (Exception e) {
            Log.e("jqbl", "getColumnCountForAccessibility");

        }
        return rsult;
    }
}
