// Stand-in written for this project: a small replacement for the SmoothRefreshLayout library, covering only what the app calls.
package me.dkzwm.widget.srl;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.DecelerateInterpolator;

import me.dkzwm.widget.srl.extra.IRefreshView;
import me.dkzwm.widget.srl.indicator.IIndicator;

/**
 * A container for one content view with pull-to-refresh and pull-up-to-load-more.
 * <p>
 * Pulling down while the content is at its top opens space above it for the header; pulling up
 * while the content is at its end opens space below it for the footer. Releasing past the refresh
 * view's height calls {@link OnRefreshListener#onRefreshing()} or
 * {@link OnRefreshListener#onLoadingMore()}; {@link #refreshComplete()} ends the refresh and closes
 * the space again.
 * <p>
 * The state is one signed offset of the content: above 0 the header is open, below 0 the footer.
 */
public class SmoothRefreshLayout extends ViewGroup {

    public static final byte SR_STATUS_INIT = 1;
    public static final byte SR_STATUS_PREPARE = 2;
    public static final byte SR_STATUS_REFRESHING = 3;
    public static final byte SR_STATUS_LOADING_MORE = 4;
    public static final byte SR_STATUS_COMPLETE = 5;

    /** The content moves half as far as the finger. */
    private static final float RESISTANCE = 0.5f;
    private static final long SCROLL_DURATION = 300;

    public interface OnRefreshListener {
        void onRefreshing();

        void onLoadingMore();
    }

    private IRefreshView<IIndicator> headerView;
    private IRefreshView<IIndicator> footerView;
    private View contentView;
    private OnRefreshListener onRefreshListener;
    private boolean enableKeepRefreshView;
    private boolean disableLoadMore;

    private byte status = SR_STATUS_INIT;
    private int offset;
    private final Indicator indicator = new Indicator();
    private ValueAnimator scrollAnimator;

    private final int touchSlop;
    private boolean touching;
    private boolean dragging;
    private float downY;
    private float dragStartY;
    private int dragStartOffset;
    /** Side a drag may open while idle: 1 the header, -1 the footer. */
    private int dragSide;
    private int headerHeight;
    private int footerHeight;

    public SmoothRefreshLayout(Context context) {
        this(context, null);
    }

    public SmoothRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmoothRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof IRefreshView) {
                IRefreshView<IIndicator> refreshView = (IRefreshView<IIndicator>) child;
                if (refreshView.getType() == IRefreshView.TYPE_HEADER) {
                    headerView = refreshView;
                } else {
                    footerView = refreshView;
                }
            }
        }
    }

    /**
     * Replaces the header. The view's type must be {@link IRefreshView#TYPE_HEADER}.
     */
    @SuppressWarnings("unchecked")
    public void setHeaderView(IRefreshView header) {
        if (header.getType() != IRefreshView.TYPE_HEADER) {
            throw new IllegalArgumentException("Wrong type, the header view's type must be TYPE_HEADER");
        }
        if (headerView != null) {
            removeView(headerView.getView());
        }
        headerView = (IRefreshView<IIndicator>) header;
        addRefreshView(header.getView());
    }

    /**
     * Replaces the footer. The view's type must be {@link IRefreshView#TYPE_FOOTER}.
     */
    @SuppressWarnings("unchecked")
    public void setFooterView(IRefreshView footer) {
        if (footer.getType() != IRefreshView.TYPE_FOOTER) {
            throw new IllegalArgumentException("Wrong type, the footer view's type must be TYPE_FOOTER");
        }
        if (footerView != null) {
            removeView(footerView.getView());
        }
        footerView = (IRefreshView<IIndicator>) footer;
        addRefreshView(footer.getView());
    }

    private void addRefreshView(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        }
        // Drawn first, so that a pinned refresh view stays under the content sliding off it.
        addView(view, 0, params);
    }

    /**
     * Whether the header or footer stays open while the refresh or load runs (otherwise it closes at
     * once and the refresh runs out of sight).
     */
    public void setEnableKeepRefreshView(boolean enable) {
        enableKeepRefreshView = enable;
    }

    public void setDisableLoadMore(boolean disable) {
        disableLoadMore = disable;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
    }

    /**
     * Ends the running refresh or load: the refresh view is told, and the layout closes back to idle.
     * Does nothing when neither runs.
     */
    public void refreshComplete() {
        IRefreshView<IIndicator> busyView;
        if (status == SR_STATUS_REFRESHING) {
            busyView = headerView;
        } else if (status == SR_STATUS_LOADING_MORE) {
            busyView = footerView;
        } else {
            return;
        }
        status = SR_STATUS_COMPLETE;
        if (busyView != null) {
            busyView.onRefreshComplete(this, true);
        }
        if (!touching) {
            if (offset == 0) {
                resetToInit();
            } else {
                scrollTo(0);
            }
        }
    }

    private View getContentView() {
        if (contentView == null || contentView.getParent() != this) {
            contentView = null;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (!(child instanceof IRefreshView) && !isRefreshView(child)) {
                    contentView = child;
                    break;
                }
            }
        }
        return contentView;
    }

    private boolean isRefreshView(View view) {
        return (headerView != null && headerView.getView() == view)
                || (footerView != null && footerView.getView() == view);
    }

    /**
     * The refresh view's own height, as measured (or given as custom height) in the last measure.
     */
    private int getRefreshViewHeight(IRefreshView<IIndicator> refreshView) {
        if (refreshView == null) {
            return 0;
        }
        return refreshView == headerView ? headerHeight : footerHeight;
    }

    private static int naturalHeight(IRefreshView<IIndicator> refreshView) {
        if (refreshView == null) {
            return 0;
        }
        int custom = refreshView.getCustomHeight();
        return custom > 0 ? custom : refreshView.getView().getMeasuredHeight();
    }

    // ---- measure and layout

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int contentHeight = 0;
        int contentWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            if (child == getContentView()) {
                contentHeight = child.getMeasuredHeight();
                contentWidth = child.getMeasuredWidth();
            }
        }
        headerHeight = naturalHeight(headerView);
        footerHeight = naturalHeight(footerView);
        int width = resolveSize(contentWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(contentHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        layoutChildren();
    }

    private void layoutChildren() {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int bottom = getMeasuredHeight() - getPaddingBottom();
        View content = getContentView();
        if (content != null && content.getVisibility() != GONE) {
            content.layout(left, top + offset, left + content.getMeasuredWidth(), top + offset + content.getMeasuredHeight());
        }
        if (headerView != null && headerView.getView().getVisibility() != GONE) {
            View view = headerView.getView();
            int height = getRefreshViewHeight(headerView);
            int pos = Math.max(offset, 0);
            int viewTop;
            switch (headerView.getStyle()) {
                case IRefreshView.STYLE_PIN:
                    viewTop = top;
                    break;
                case IRefreshView.STYLE_SCALE:
                    height = pos;
                    viewTop = top;
                    break;
                case IRefreshView.STYLE_FOLLOW_SCALE:
                    if (pos > height) {
                        height = pos;
                    }
                    viewTop = top + pos - height;
                    break;
                default:
                    viewTop = top + pos - height;
                    break;
            }
            layoutRefreshView(view, left, viewTop, height);
        }
        if (footerView != null && footerView.getView().getVisibility() != GONE) {
            View view = footerView.getView();
            int height = getRefreshViewHeight(footerView);
            int pos = Math.max(-offset, 0);
            int viewTop;
            switch (footerView.getStyle()) {
                case IRefreshView.STYLE_PIN:
                    viewTop = bottom - height;
                    break;
                case IRefreshView.STYLE_SCALE:
                    height = pos;
                    viewTop = bottom - pos;
                    break;
                case IRefreshView.STYLE_FOLLOW_SCALE:
                    if (pos > height) {
                        height = pos;
                    }
                    viewTop = bottom - pos;
                    break;
                default:
                    viewTop = bottom - pos;
                    break;
            }
            layoutRefreshView(view, left, viewTop, height);
        }
    }

    private void layoutRefreshView(View view, int left, int top, int height) {
        if (view.getMeasuredHeight() != height) {
            view.measure(MeasureSpec.makeMeasureSpec(view.getMeasuredWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(Math.max(height, 0), MeasureSpec.EXACTLY));
        }
        view.layout(left, top, left + view.getMeasuredWidth(), top + view.getMeasuredHeight());
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    // ---- touch

    private boolean canPullDown() {
        View content = getContentView();
        return headerView != null && (content == null || !content.canScrollVertically(-1));
    }

    private boolean canPullUp() {
        View content = getContentView();
        return footerView != null && !disableLoadMore && (content == null || !content.canScrollVertically(1));
    }

    /**
     * Whether a vertical move of dy from the touch-down point starts moving the layout.
     */
    private boolean shouldStartDrag(float dy) {
        if (Math.abs(dy) <= touchSlop) {
            return false;
        }
        if (offset != 0) {
            return true;
        }
        return dy > 0 ? canPullDown() : canPullUp();
    }

    private void startDrag(float y, float dy) {
        dragging = true;
        dragStartY = y;
        dragStartOffset = offset;
        if (offset != 0) {
            dragSide = offset > 0 ? 1 : -1;
        } else {
            dragSide = dy > 0 ? 1 : -1;
        }
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(true);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touching = true;
                dragging = false;
                downY = ev.getY();
                if (scrollAnimator != null && scrollAnimator.isRunning() && offset != 0) {
                    // Catch the moving layout under the finger.
                    scrollAnimator.cancel();
                    startDrag(downY, 0);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && shouldStartDrag(ev.getY() - downY)) {
                    startDrag(ev.getY(), ev.getY() - downY);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                dragging = false;
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Only reached when no child took the touch, e.g. an empty list: keep the gesture.
                touching = true;
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    if (shouldStartDrag(ev.getY() - downY)) {
                        startDrag(ev.getY(), ev.getY() - downY);
                    }
                    return true;
                }
                moveTo(clampOffset(dragStartOffset + Math.round((ev.getY() - dragStartY) * RESISTANCE)));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                if (dragging) {
                    dragging = false;
                    onRelease();
                }
                return true;
            default:
                return dragging;
        }
    }

    /**
     * Unless refreshing or loading, a drag stays on the side it opened; while refreshing or loading
     * it may cross to the other side (a pure scroll of the other refresh view). A side without its
     * refresh view, or the footer side with load-more disabled, stays shut.
     */
    private int clampOffset(int newOffset) {
        boolean busy = status == SR_STATUS_REFRESHING || status == SR_STATUS_LOADING_MORE;
        if (!busy) {
            newOffset = dragSide > 0 ? Math.max(newOffset, 0) : Math.min(newOffset, 0);
        }
        if (newOffset > 0 && headerView == null) {
            newOffset = 0;
        }
        if (newOffset < 0 && (footerView == null || disableLoadMore)) {
            newOffset = 0;
        }
        return newOffset;
    }

    private void onRelease() {
        if (offset > 0 && headerView != null) {
            headerView.onFingerUp(this, indicatorFor(headerView));
        } else if (offset < 0 && footerView != null) {
            footerView.onFingerUp(this, indicatorFor(footerView));
        }
        switch (status) {
            case SR_STATUS_PREPARE:
                if (offset > 0 && offset >= getRefreshViewHeight(headerView)) {
                    startRefreshing();
                } else if (offset < 0 && -offset >= getRefreshViewHeight(footerView) && !disableLoadMore) {
                    startLoadingMore();
                } else {
                    scrollTo(0);
                }
                break;
            case SR_STATUS_REFRESHING:
                scrollTo(enableKeepRefreshView ? getRefreshViewHeight(headerView) : 0);
                break;
            case SR_STATUS_LOADING_MORE:
                scrollTo(enableKeepRefreshView ? -getRefreshViewHeight(footerView) : 0);
                break;
            default:
                if (offset == 0) {
                    if (status == SR_STATUS_COMPLETE) {
                        resetToInit();
                    }
                } else {
                    scrollTo(0);
                }
                break;
        }
    }

    private void startRefreshing() {
        status = SR_STATUS_REFRESHING;
        headerView.onRefreshBegin(this, indicatorFor(headerView));
        scrollTo(enableKeepRefreshView ? getRefreshViewHeight(headerView) : 0);
        if (onRefreshListener != null) {
            onRefreshListener.onRefreshing();
        }
    }

    private void startLoadingMore() {
        status = SR_STATUS_LOADING_MORE;
        footerView.onRefreshBegin(this, indicatorFor(footerView));
        scrollTo(enableKeepRefreshView ? -getRefreshViewHeight(footerView) : 0);
        if (onRefreshListener != null) {
            onRefreshListener.onLoadingMore();
        }
    }

    private void resetToInit() {
        status = SR_STATUS_INIT;
        if (headerView != null) {
            headerView.onReset(this);
        }
        if (footerView != null) {
            footerView.onReset(this);
        }
    }

    // ---- moving

    private void scrollTo(int target) {
        if (scrollAnimator != null) {
            scrollAnimator.cancel();
        }
        if (target == offset) {
            moveTo(target);
            afterSettled();
            return;
        }
        scrollAnimator = ValueAnimator.ofInt(offset, target);
        scrollAnimator.setDuration(SCROLL_DURATION);
        scrollAnimator.setInterpolator(new DecelerateInterpolator());
        scrollAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveTo((Integer) animation.getAnimatedValue());
                if (animation.getAnimatedFraction() >= 1f) {
                    afterSettled();
                }
            }
        });
        scrollAnimator.start();
    }

    /**
     * Back at 0 with no finger down after a pull that started nothing or after a completed refresh:
     * the layout is idle again.
     */
    private void afterSettled() {
        if (offset == 0 && !touching && (status == SR_STATUS_PREPARE || status == SR_STATUS_COMPLETE)) {
            resetToInit();
        }
    }

    private void moveTo(int newOffset) {
        int oldOffset = offset;
        if (newOffset == oldOffset) {
            return;
        }
        offset = newOffset;
        if (status == SR_STATUS_INIT && touching) {
            status = SR_STATUS_PREPARE;
            IRefreshView<IIndicator> moving = newOffset > 0 ? headerView : footerView;
            if (moving != null) {
                moving.onRefreshPrepare(this);
            }
        }
        layoutChildren();
        invalidate();
        if (headerView != null && (oldOffset > 0 || newOffset > 0)) {
            notifyPositionChanged(headerView, status == SR_STATUS_LOADING_MORE);
        }
        if (footerView != null && (oldOffset < 0 || newOffset < 0)) {
            notifyPositionChanged(footerView, status == SR_STATUS_REFRESHING);
        }
    }

    private void notifyPositionChanged(IRefreshView<IIndicator> view, boolean otherViewBusy) {
        if (otherViewBusy) {
            view.onPureScrollPositionChanged(this, status, indicatorFor(view));
        } else {
            view.onRefreshPositionChanged(this, status, indicatorFor(view));
        }
    }

    private IIndicator indicatorFor(IRefreshView<IIndicator> view) {
        boolean header = view == headerView;
        indicator.currentPos = Math.max(header ? offset : -offset, 0);
        indicator.offsetToRefresh = getRefreshViewHeight(view);
        return indicator;
    }

    @Override
    protected void onDetachedFromWindow() {
        if (scrollAnimator != null) {
            scrollAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }

    private class Indicator implements IIndicator {
        int currentPos;
        int offsetToRefresh;

        @Override
        public int getCurrentPos() {
            return currentPos;
        }

        @Override
        public int getOffsetToRefresh() {
            return offsetToRefresh;
        }

        @Override
        public boolean hasTouched() {
            return touching;
        }
    }
}
