/*
 * Vertical pager that turns its pages on a timer and decides with its parent view who handles a
 * touch. Construction swaps a ScaledScroller into the base pager by reflection. AutoScrollHandler
 * then calls autoScroll and scheduleNext in a loop, while dispatchTouchEvent cancels that loop
 * when a finger goes down and restarts it on release. On the first or last page, touchState
 * decides whether an edge swipe goes to the parent or jumps to the other end.
 */
package cn.com.zalrivik.venvy.view;

import android.content.Context;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.animation.Interpolator;

import androidx.core.view.MotionEventCompat;
import androidx.viewpager.widget.PagerAdapter;

import java.lang.reflect.Field;

public final class AutoScrollPager extends VerticalViewPager {

    /**
     * A value of 0 turns backward; any other value turns forward.
     */
    private int direction = 1;
    private boolean looping = true;
    private boolean autoScrollEnabled = true;
    /**
     * Only the values 1 and 2 turn on edge handling in dispatchTouchEvent: 2 hands the swipe to
     * the parent and 1 jumps to the opposite end.
     */
    private int touchState = 0;
    private boolean smoothScroll = true;
    /**
     * Milliseconds added to the scroll duration before the next auto turn.
     */
    long delay = 1500;
    double speedFactor = 1.0; // Scroll speed multiplier
    double durationFactor = 1.0; // ViewPager animation duration multiplier

    /**
     * These two flags make ACTION_UP resume auto scrolling only after a down has paused it.
     */
    private boolean touchReleased = true;
    private boolean touchPending = false;
    private float lastTouchX = 0.0F; // current touch x
    private float downTouchX = 0.0F; // x of the latest touch down
    ScaledScroller scroller = null;

    private Handler handler = new AutoScrollHandler(this);

    public AutoScrollPager(Context context) {
        super(context);
        try {
            // Swap in a ScaledScroller to control the scroll speed
            Field scrollerField = VerticalViewPager.class.getDeclaredField("mC");
            scrollerField.setAccessible(true);
            Field interpolatorField = VerticalViewPager.class.getDeclaredField("mt");
            interpolatorField.setAccessible(true);

            scroller = new ScaledScroller(getContext(),
                    (Interpolator) interpolatorField.get(null));
            scrollerField.set(this, scroller);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    final void scheduleNext(long delayTime) {
        // Clearing first leaves at most one pending turn.
        handler.removeMessages(0);
        handler.sendEmptyMessageDelayed(0, delayTime);
    }


    public final void autoScroll() {
        int nextItem;
        PagerAdapter adapter = this.getPageAdapter();
        int currentItem = getCurrentItem();
        if (adapter == null) {
            return;
        }
        int count = adapter.getCount();

        // An empty or single-page adapter has nothing to turn to.
        if (count <= 1) {
            return;
        }

        nextItem = direction == 0 ? currentItem - 1 : currentItem + 1;

        // The pager wraps only when looping is set. For example, with count 3, current item 2 and
        // a forward direction, the next item is 3 == count, so item 0 is shown; without looping
        // the pager stays where it is.
        if (nextItem < 0) {
            if (looping) {
                setCurrentItem(count - 1, smoothScroll);
            }
        } else if (nextItem == count) {
            if (looping) {
                setCurrentItem(0, smoothScroll);
            }
        } else {
            // Middle moves always animate; in this method smoothScroll only applies to the wraps.
            setCurrentItem(nextItem, true);
        }
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        int action = MotionEventCompat.getActionMasked(ev);

        // Handle auto scroll behavior
        if (autoScrollEnabled) {

            if (action == MotionEvent.ACTION_DOWN && touchReleased) {
                // Pause auto scroll while the finger is down
                touchPending = true;
                touchReleased = false;
                handler.removeMessages(0); // cancel further scheduled scrolls

            } else if (ev.getAction() == MotionEvent.ACTION_UP && touchPending) {
                // Resume auto scroll when finger removed
                // delay to account for remaining animation time
                touchReleased = true;
                // Example: delay 1500, duration 600, speedFactor 1 and durationFactor 1 give a
                // wait of 2100 ms.
                double remainingTime = delay + (scroller.getDuration() / speedFactor)
                        * durationFactor;
                scheduleNext((long) remainingTime);
            }
        }

        // On the first or last page, decide whether the parent may take the swipe
        if (touchState == 2 || touchState == 1) {

            lastTouchX = ev.getX();

            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                downTouchX = lastTouchX;
            }

            int c = getCurrentItem();
            PagerAdapter adapter = getPageAdapter();
            int count = adapter == null ? 0 : adapter.getCount();
            // This matches the first page with the finger moved right or not at all, or the last
            // page with the finger moved left or not at all.
            if (c == 0 && downTouchX <= lastTouchX || c == count - 1 && downTouchX >= lastTouchX) {
                if (touchState == 2) {
                    this.getParent().requestDisallowInterceptTouchEvent(false);
                } else {
                    if (count > 1) {
                        // Mirrors the index: with 5 pages, item 0 becomes 4 and item 4 becomes 0.
                        setCurrentItem(count - c - 1, smoothScroll);
                    }

                    this.getParent().requestDisallowInterceptTouchEvent(true);
                }
                return super.dispatchTouchEvent(ev);
            }

        }

        // Everywhere else, the pager keeps the gesture from its parent.
        this.getParent().requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(ev);
    }

}
