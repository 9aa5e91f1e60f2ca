/*
 * Lets a ListView inside an outer scroller keep vertical drags while it can still scroll that way,
 * and hands them back once it reaches its top or bottom.
 */
package com.meltelix.business.school.weight;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

import androidx.annotation.RequiresApi;

/**
 * 处理listview与外层ScrollView的滑动冲突
 */
public class MyListViewS extends ListView {

    public MyListViewS(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private float lastY;

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // A press tells the grandparent, not the direct parent, to stop intercepting.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // 让父节点的父节点不要干扰
            getParent().getParent().requestDisallowInterceptTouchEvent(true);
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // Example: lastY 300 and y 280 is an upward drag; at the list's end canScrollList(1)
            // is false, so the move goes unconsumed and the outer view may intercept.
            if (lastY > event.getY()) {// 上滑
                // 不能上滑
                if (!canScrollList(1)) {
                    getParent().getParent().requestDisallowInterceptTouchEvent(false);
                    return false;
                }
            } else if (event.getY() > lastY) {// 下滑
                // 不能下滑
                if (!canScrollList(-1)) {
                    getParent().getParent().requestDisallowInterceptTouchEvent(false);
                    return false;
                }
            }
        }

        lastY = event.getY();

        return super.dispatchTouchEvent(event);
    }

}
