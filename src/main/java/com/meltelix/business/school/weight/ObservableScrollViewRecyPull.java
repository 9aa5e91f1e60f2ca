/*
 * A RecyclerView from the observable-scroll library that tells PullToRefreshLayoutMain when a
 * pull-down refresh may start and always refuses pull-up. canPullDown allows a pull when the list
 * has no children, or when the first child's top is at or below the view's top edge and adapter
 * position 0 is the first visible item. A Scroller with a decelerating interpolator is polled in
 * computeScroll on each frame, and the view redraws while it still reports movement.
 */
package com.meltelix.business.school.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.ksoichiro.android.observablescrollview.ObservableRecyclerView;

public class ObservableScrollViewRecyPull extends ObservableRecyclerView
        implements
            PullToRefreshLayoutMain.Pullable {

    private Scroller mScroller;
    private RecyclerView.OnScrollListener mScrollListener;

    /**
     * Every constructor ends in initWithContext, so each instance gets its Scroller whichever
     * constructor creates it.
     */
    public ObservableScrollViewRecyPull(Context context) {
        super(context);
        initWithContext(context);
    }

    public ObservableScrollViewRecyPull(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWithContext(context);
    }

    public ObservableScrollViewRecyPull(Context context, AttributeSet attrs,
                                        int defStyle) {
        super(context, attrs, defStyle);
        initWithContext(context);
    }

    private void initWithContext(Context context) {
        this.mScroller = new Scroller(context,
                new DecelerateInterpolator());
    }

    @Override
    public boolean canPullDown() {
        // Rule: the layout manager must be a LinearLayoutManager or a subclass such as
        // GridLayoutManager, or this cast throws.
        LinearLayoutManager linearLayoutManager= (LinearLayoutManager) getLayoutManager();
        int firstVisible=linearLayoutManager.findFirstVisibleItemPosition();
        if (getChildCount() == 0) {
            // 没有item的时候也可以下拉刷新
            return true;
        } else if (this.getChildAt(0).getTop() >= 0) {
            // 滑到RecyclerView的顶部了
            if (getLayoutManager() instanceof LinearLayoutManager) {
                // A top of 0 or more is not enough on its own. If the list is scrolled so that
                // item 5 sits exactly at the top edge, the position is 5 and the pull is refused.
                // Only item 0 at the top edge allows it.
                if (((LinearLayoutManager) getLayoutManager())
                        .findFirstVisibleItemPosition() == 0)
                    return true;
            } else if (getLayoutManager() instanceof GridLayoutManager) {
                if (((GridLayoutManager) getLayoutManager())
                        .findFirstVisibleItemPosition() == 0)
                    return true;
            }
        } else if (this.getChildAt(0).getTop() >= 0&& firstVisible==0){
            return true;
        }
        return false;
    }

    @Override
    public boolean canPullUp() {
        // Returning false means the parent layout never starts a pull-up from this list.
        return false;
    }

    @Override
    public void computeScroll() {
        // 先判断mScroller滚动是否完成
        if (mScroller.computeScrollOffset()) {

            postInvalidate();

            // 必须调用该方法，否则不一定能看到滚动效果
        }
        // The base class's scroll handling runs whether or not the Scroller is still moving.
        super.computeScroll();
    }

    @Override
    public void setOnScrollListener(RecyclerView.OnScrollListener onScrollListener) {
        mScrollListener=onScrollListener;
        super.setOnScrollListener(onScrollListener);
    }
}
