/*
 * A ListView that only takes over a touch gesture from its children when the drag is mostly
 * vertical. Interception needs both ListView's own decision and a GestureDetector whose listener
 * accepts scrolls that are at least as vertical as horizontal. Each constructor builds that
 * detector.
 */
package com.meltelix.business.school.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

public class ParentListView extends ListView {

    private GestureDetector mGestureDetector;
    View.OnTouchListener mGestureListener;

    public ParentListView(Context context) {
        super(context);
        mGestureDetector = new GestureDetector(new YScrollDetector());
    }

    public ParentListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGestureDetector = new GestureDetector(new YScrollDetector());
        // Only the AttributeSet constructor removes the fading edge.
        setFadingEdgeLength(0);
    }

    public ParentListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mGestureDetector = new GestureDetector(new YScrollDetector());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // super runs first. The detector still sees every event, even when super declines.
        return super.onInterceptTouchEvent(ev) & mGestureDetector.onTouchEvent(ev);
    }

    // Only treats scrolls that are at least as vertical as horizontal as a match
    class YScrollDetector extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            int direction = distanceY > 0 ? 1 : (distanceY == 0 ? 0 : -1);
            // With distanceX 10 and distanceY -30, 30 >= 10 gives true. With distanceX 20 and
            // distanceY 5 it gives false, so a sideways drag stays with the child. Equal
            // components count as vertical.
            return Math.abs(distanceY) >= Math.abs(distanceX);
        }
    }
}
