package com.meltelix.business.school.weight;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 分割间距: leaves a gap of {@code space} pixels between the items of a RecyclerView, across the
 * scroll direction's axis (after each item but the last).
 */
public class MDividerItemDecoration extends RecyclerView.ItemDecoration {

    private final int orientation;
    private final int space;

    /**
     * @param orientation {@link LinearLayoutManager#HORIZONTAL} (0) or
     *                    {@link LinearLayoutManager#VERTICAL} (1)
     * @param space       gap between items, in px
     */
    public MDividerItemDecoration(Context context, int orientation, int space) {
        this.orientation = orientation;
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int count = state.getItemCount();
        if (position == RecyclerView.NO_POSITION || position >= count - 1) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        if (orientation == LinearLayoutManager.HORIZONTAL) {
            outRect.set(0, 0, space, 0);
        } else {
            outRect.set(0, 0, 0, space);
        }
    }
}
