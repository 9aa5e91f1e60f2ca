package com.meltelix.business.school.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * ScrollView whose views tagged {@code android:tag="sticky"} stay pinned at the top once scrolled
 * past, until the next sticky view pushes them away. It also tells a
 * {@link PullToRefreshLayoutMain} whether it is at its top or bottom.
 */
public class StickyScrollView extends ScrollView implements PullToRefreshLayoutMain.Pullable {

    public static final String STICKY_TAG = "sticky";

    private final List<View> stickyViews = new ArrayList<>();
    private View currentSticky;
    /** How far the pinned view is pushed up by the next sticky view (<= 0). */
    private int stickyOffset;
    /** A touch that started on the pinned view goes to it until the finger leaves. */
    private boolean redirectTouch;

    public StickyScrollView(Context context) {
        super(context);
    }

    public StickyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StickyScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean canPullDown() {
        return getScrollY() <= 0;
    }

    @Override
    public boolean canPullUp() {
        View child = getChildAt(0);
        return child == null
                || getScrollY() + getHeight() - getPaddingTop() - getPaddingBottom() >= child.getHeight();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        stickyViews.clear();
        if (getChildCount() > 0) {
            collectStickies(getChildAt(0));
        }
        updateSticky();
    }

    private void collectStickies(View view) {
        if (STICKY_TAG.equals(view.getTag())) {
            stickyViews.add(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectStickies(group.getChildAt(i));
            }
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        updateSticky();
    }

    /** Picks the last sticky view whose top has scrolled above the top edge. */
    private void updateSticky() {
        View candidate = null;
        View next = null;
        int scrollY = getScrollY();
        for (View v : stickyViews) {
            if (v.getVisibility() != VISIBLE) {
                continue;
            }
            int top = topInContent(v);
            if (top <= scrollY) {
                if (candidate == null || top > topInContent(candidate)) {
                    candidate = v;
                }
            } else if (next == null || top < topInContent(next)) {
                next = v;
            }
        }
        stickyOffset = 0;
        if (candidate != null && next != null) {
            int gap = topInContent(next) - scrollY - candidate.getHeight();
            stickyOffset = Math.min(0, gap);
        }
        if (candidate != currentSticky) {
            currentSticky = candidate;
        }
        invalidate();
    }

    private int topInContent(View v) {
        int top = 0;
        View view = v;
        View content = getChildAt(0);
        while (view != null && view != content) {
            top += view.getTop();
            view = (View) view.getParent();
        }
        return top + (content != null ? content.getTop() : 0);
    }

    private int leftInContent(View v) {
        int left = 0;
        View view = v;
        View content = getChildAt(0);
        while (view != null && view != content) {
            left += view.getLeft();
            view = (View) view.getParent();
        }
        return left + (content != null ? content.getLeft() : 0);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (currentSticky != null) {
            int save = canvas.save();
            canvas.translate(leftInContent(currentSticky), getScrollY() + stickyOffset);
            canvas.clipRect(0, 0, currentSticky.getWidth(), currentSticky.getHeight());
            currentSticky.draw(canvas);
            canvas.restoreToCount(save);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            redirectTouch = currentSticky != null
                    && ev.getY() < currentSticky.getHeight() + stickyOffset
                    && ev.getX() >= leftInContent(currentSticky)
                    && ev.getX() <= leftInContent(currentSticky) + currentSticky.getWidth();
        }
        if (redirectTouch && currentSticky != null) {
            MotionEvent event = MotionEvent.obtain(ev);
            event.offsetLocation(-leftInContent(currentSticky), -stickyOffset);
            boolean handled = currentSticky.dispatchTouchEvent(event);
            event.recycle();
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                redirectTouch = false;
            }
            return handled;
        }
        return super.dispatchTouchEvent(ev);
    }
}
