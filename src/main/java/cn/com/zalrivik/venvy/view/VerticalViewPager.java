package cn.com.zalrivik.venvy.view;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import androidx.core.os.ParcelableCompat;
import androidx.core.view.ViewCompat;
import androidx.customview.view.AbsSavedState;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A pager whose pages follow one another top to bottom: the adapter's pages are kept for the
 * current position and one either side, each as tall as the pager, and a vertical drag or
 * setCurrentItem scrolls between them.
 */
public class VerticalViewPager extends ViewGroup {
    /**
     * Pages closer than this to the current one stay instantiated.
     */
    private static final int OFFSCREEN_PAGES = 1;
    private static final int MAX_SETTLE_DURATION = 600;
    private static final int MIN_FLING_VELOCITY = 400;
    static final int SCROLL_STATE_IDLE = 0;
    static final int SCROLL_STATE_DRAGGING = 1;
    static final int SCROLL_STATE_SETTLING = 2;

    /**
     * Eases settling scrolls; AutoScrollPager reads it by name to build its scroller.
     */
    private static final Interpolator mt = new EaseOutQuintInterpolator();

    PagerAdapter adapter;
    int currentItem;
    /**
     * The scroller of settling scrolls; AutoScrollPager replaces it by name with a ScaledScroller.
     */
    private Scroller mC;
    private final List<ItemInfo> items = new ArrayList<ItemInfo>();
    private final ArrayList<View> drawingOrder = new ArrayList<View>();
    private final Runnable endScrollRunnable = new PopulateAndRefreshRunnable(this);
    private int scrollState = SCROLL_STATE_IDLE;
    private int restoredItem = -1;
    private final int touchSlop;
    private final int minimumVelocity;
    private final int maximumVelocity;
    private VelocityTracker velocityTracker;
    private boolean dragging;
    private float lastMotionY;
    private float initialMotionY;

    private static final class ItemInfo {
        Object object;
        int position;
    }

    public VerticalViewPager(Context context) {
        super(context);
        setWillNotDraw(false);
        setChildrenDrawingOrderEnabled(true);
        mC = new Scroller(context, mt);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minimumVelocity = (int) (MIN_FLING_VELOCITY * context.getResources().getDisplayMetrics().density);
        maximumVelocity = configuration.getScaledMaximumFlingVelocity();
        ViewCompat.setAccessibilityDelegate(this, new VerticalPagerAccessibilityDelegate(this));
    }

    public void setAdapter(PagerAdapter pagerAdapter) {
        if (adapter != null) {
            adapter.startUpdate(this);
            for (ItemInfo info : items) {
                adapter.destroyItem(this, info.position, info.object);
            }
            adapter.finishUpdate(this);
            items.clear();
            removeAllViews();
        }
        adapter = pagerAdapter;
        currentItem = 0;
        scrollTo(0, 0);
        if (adapter != null) {
            if (restoredItem >= 0) {
                currentItem = Math.min(restoredItem, Math.max(0, adapter.getCount() - 1));
                restoredItem = -1;
            }
            refresh();
            requestLayout();
        }
    }

    public PagerAdapter getPageAdapter() {
        return adapter;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int item) {
        setCurrentItem(item, getHeight() > 0);
    }

    /**
     * Moves to the page (clamped to the adapter's range), scrolling there when smoothScroll is set
     * and jumping otherwise.
     */
    public void setCurrentItem(int item, boolean smoothScroll) {
        if (adapter == null || adapter.getCount() == 0) {
            return;
        }
        item = Math.max(0, Math.min(item, adapter.getCount() - 1));
        currentItem = item;
        refresh();
        int targetY = item * getPageHeight();
        if (smoothScroll && getHeight() > 0) {
            int dy = targetY - getScrollY();
            if (dy == 0) {
                completeScroll();
                return;
            }
            int duration = Math.min(MAX_SETTLE_DURATION, 100 + Math.abs(dy) * 400 / Math.max(1, getPageHeight()));
            mC.startScroll(0, getScrollY(), 0, dy, duration);
            setScrollState(SCROLL_STATE_SETTLING);
            ViewCompat.postInvalidateOnAnimation(this);
        } else {
            mC.abortAnimation();
            scrollTo(0, targetY);
            completeScroll();
        }
    }

    private int getPageHeight() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }

    final void setScrollState(int state) {
        scrollState = state;
    }

    private void completeScroll() {
        removeCallbacks(endScrollRunnable);
        post(endScrollRunnable);
    }

    /**
     * Ends a scroll: the pager is idle again.
     */
    final void endScroll() {
        setScrollState(SCROLL_STATE_IDLE);
    }

    /**
     * Instantiates the pages near the current one and destroys the others.
     */
    void refresh() {
        if (adapter == null) {
            return;
        }
        int count = adapter.getCount();
        int first = Math.max(0, currentItem - OFFSCREEN_PAGES);
        int last = Math.min(count - 1, currentItem + OFFSCREEN_PAGES);
        adapter.startUpdate(this);
        for (int i = items.size() - 1; i >= 0; i--) {
            ItemInfo info = items.get(i);
            if (info.position < first || info.position > last) {
                items.remove(i);
                adapter.destroyItem(this, info.position, info.object);
            }
        }
        for (int position = first; position <= last; position++) {
            if (find(position) == null) {
                ItemInfo info = new ItemInfo();
                info.position = position;
                info.object = adapter.instantiateItem(this, position);
                items.add(info);
            }
        }
        adapter.setPrimaryItem(this, currentItem, find(currentItem) == null ? null : find(currentItem).object);
        adapter.finishUpdate(this);
        drawingOrder.clear();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            VerticalPagerLayoutParams lp = (VerticalPagerLayoutParams) child.getLayoutParams();
            if (!lp.isDecor) {
                ItemInfo info = infoForChild(child);
                if (info != null) {
                    lp.position = info.position;
                }
            }
            drawingOrder.add(child);
        }
        Collections.sort(drawingOrder, new ItemOrderComparator());
        requestLayout();
        invalidate();
    }

    private ItemInfo find(int position) {
        for (ItemInfo info : items) {
            if (info.position == position) {
                return info;
            }
        }
        return null;
    }

    private ItemInfo infoForChild(View child) {
        for (ItemInfo info : items) {
            if (adapter.isViewFromObject(child, info.object)) {
                return info;
            }
        }
        return null;
    }

    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        if (drawingOrder.size() != childCount) {
            return i;
        }
        int index = indexOfChild(drawingOrder.get(i));
        return index < 0 ? i : index;
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof VerticalPagerLayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new VerticalPagerLayoutParams();
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new VerticalPagerLayoutParams();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);
        setMeasuredDimension(width, height);
        int childWidth = MeasureSpec.makeMeasureSpec(width - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
        int childHeight = MeasureSpec.makeMeasureSpec(height - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childWidth, childHeight);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int pageHeight = getPageHeight();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            VerticalPagerLayoutParams lp = (VerticalPagerLayoutParams) child.getLayoutParams();
            int top = getPaddingTop() + (lp.isDecor ? getScrollY() : lp.position * pageHeight);
            child.layout(getPaddingLeft(), top, getPaddingLeft() + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
        if (changed && mC.isFinished()) {
            scrollTo(0, currentItem * pageHeight);
        }
    }

    @Override
    public void computeScroll() {
        if (!mC.isFinished() && mC.computeScrollOffset()) {
            scrollTo(mC.getCurrX(), mC.getCurrY());
            ViewCompat.postInvalidateOnAnimation(this);
            if (mC.isFinished()) {
                completeScroll();
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            initialMotionY = lastMotionY = ev.getY();
            dragging = scrollState == SCROLL_STATE_SETTLING;
            if (dragging) {
                mC.abortAnimation();
            }
        } else if (action == MotionEvent.ACTION_MOVE && !dragging) {
            if (Math.abs(ev.getY() - initialMotionY) > touchSlop) {
                dragging = true;
                lastMotionY = ev.getY();
                setScrollState(SCROLL_STATE_DRAGGING);
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            dragging = false;
        }
        trackVelocity(ev);
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (adapter == null || adapter.getCount() == 0) {
            return false;
        }
        trackVelocity(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mC.abortAnimation();
                initialMotionY = lastMotionY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(ev.getY() - initialMotionY) > touchSlop) {
                    dragging = true;
                    setScrollState(SCROLL_STATE_DRAGGING);
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (dragging) {
                    int maxY = (adapter.getCount() - 1) * getPageHeight();
                    float y = getScrollY() + lastMotionY - ev.getY();
                    scrollTo(0, (int) Math.max(0, Math.min(maxY, y)));
                    lastMotionY = ev.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    velocityTracker.computeCurrentVelocity(1000, maximumVelocity);
                    float velocity = velocityTracker.getYVelocity();
                    int pageHeight = Math.max(1, getPageHeight());
                    int page = getScrollY() / pageHeight;
                    float offset = (getScrollY() - page * pageHeight) / (float) pageHeight;
                    int target;
                    if (Math.abs(velocity) > minimumVelocity) {
                        target = velocity < 0 ? page + 1 : page;
                    } else {
                        target = offset > 0.5f ? page + 1 : page;
                    }
                    dragging = false;
                    setCurrentItem(target, true);
                }
                velocityTracker.recycle();
                velocityTracker = null;
                break;
            default:
                break;
        }
        return true;
    }

    private void trackVelocity(MotionEvent ev) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
    }

    @Override
    public Parcelable onSaveInstanceState() {
        SavedState state = new SavedState(super.onSaveInstanceState());
        state.position = currentItem;
        return state;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        SavedState saved = (SavedState) state;
        super.onRestoreInstanceState(saved.getSuperState());
        if (adapter != null) {
            setCurrentItem(saved.position, false);
        } else {
            restoredItem = saved.position;
        }
    }

    /**
     * The current page, kept across the activity's state saving.
     */
    public static class SavedState extends AbsSavedState {
        public static final Parcelable.Creator<SavedState> CREATOR =
                ParcelableCompat.newCreator(new SavedStateCreatorCallbacks());
        int position;

        SavedState(Parcelable superState) {
            super(superState);
        }

        SavedState(Parcel in, ClassLoader loader) {
            super(in, loader);
            position = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(position);
        }
    }
}
