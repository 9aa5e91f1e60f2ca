package com.meltelix.business.school.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

import com.meltelix.business.school.bean.Pullable;

/**
 * ListView used as the content of a {@link PullToRefreshLayout}: it allows a pull down when its
 * first row is fully shown at the top, and a pull up when its last row is fully shown at the
 * bottom. An empty list allows both.
 */
public class PullableListView extends ListView implements Pullable {

    public PullableListView(Context context) {
        super(context);
    }

    public PullableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean canPullDown() {
        if (getCount() == 0) {
            return true;
        }
        View first = getChildAt(0);
        return getFirstVisiblePosition() == 0 && (first == null || first.getTop() >= getPaddingTop());
    }

    @Override
    public boolean canPullUp() {
        if (getCount() == 0) {
            return true;
        }
        if (getLastVisiblePosition() == getCount() - 1) {
            View last = getChildAt(getLastVisiblePosition() - getFirstVisiblePosition());
            return last == null || last.getBottom() <= getMeasuredHeight() - getPaddingBottom();
        }
        return false;
    }
}
