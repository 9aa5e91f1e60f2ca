package com.meltelix.business.school.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;
import android.widget.Scroller;

/**
 * 下滑关闭: a page laid out in this layout follows the finger when dragged down. Let go past a
 * third of its height (or flung down) and it slides out at the bottom, then
 * {@link OnFinishListener#onFinish()} is called; otherwise it slides back.
 */
public class BottomToTopFinishLayout extends RelativeLayout {

    public interface OnFinishListener {
        void onFinish();
    }

    private OnFinishListener onFinishListener;
    private final Scroller scroller;
    private final int touchSlop;
    private final int minFlingVelocity;
    private VelocityTracker velocityTracker;
    private float downX;
    private float downY;
    private float lastY;
    private boolean dragging;
    private boolean finishing;

    public BottomToTopFinishLayout(Context context) {
        this(context, null);
    }

    public BottomToTopFinishLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomToTopFinishLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        scroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity() * 4;
    }

    public void setOnFinishListener(OnFinishListener onFinishListener) {
        this.onFinishListener = onFinishListener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getRawX();
                downY = ev.getRawY();
                lastY = downY;
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getRawY() - downY;
                float dx = ev.getRawX() - downX;
                // Only a clearly downward drag is taken from the children.
                if (dy > touchSlop && dy > Math.abs(dx) && !finishing) {
                    dragging = true;
                    lastY = ev.getRawY();
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getRawY();
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getRawY() - lastY;
                lastY = event.getRawY();
                // Content moves down: scrollY goes negative, never above its place.
                int newScroll = (int) Math.min(0, getScrollY() - dy);
                scrollTo(0, newScroll);
                dragging = true;
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000);
                float velocity = velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                if (dragging && (-getScrollY() > getHeight() / 3 || velocity > minFlingVelocity)) {
                    scrollOut();
                } else {
                    scrollBack();
                }
                dragging = false;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void scrollOut() {
        finishing = true;
        int delta = -getHeight() - getScrollY();
        scroller.startScroll(0, getScrollY(), 0, delta, Math.abs(delta));
        postInvalidate();
    }

    private void scrollBack() {
        finishing = false;
        int delta = -getScrollY();
        scroller.startScroll(0, getScrollY(), 0, delta, Math.abs(delta));
        postInvalidate();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
            if (scroller.isFinished() && finishing) {
                finishing = false;
                if (onFinishListener != null) {
                    onFinishListener.onFinish();
                }
            }
        }
    }
}
