/*
 * A ScrollView that never intercepts a press, so its child still gets it.
 */
package com.meltelix.business.school.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 *  按下时交给自身onTouchEvent处理且不拦截，让子View继续接收事件
 */
public class MyScrollView extends ScrollView {

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Passing the press to onTouchEvent keeps the scroll view's own press state for the
            // moves that follow.
            onTouchEvent(ev);
            return false;
        }

        return super.onInterceptTouchEvent(ev);
    }
}
