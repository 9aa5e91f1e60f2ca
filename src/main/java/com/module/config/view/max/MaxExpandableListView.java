/*
 * An ExpandableListView that measures itself tall enough to show all of its rows, so it can sit
 * inside a scrolling parent without scrolling on its own.
 */
package com.module.config.view.max;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

/**
 *
 * 自定义ExpandableListView，展示列表数据时全部展开，禁用默认的滚动
 */
public class MaxExpandableListView extends ExpandableListView {

    public MaxExpandableListView(Context context) {
        super(context);
    }

    public MaxExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaxExpandableListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * onMeasure方法限制ExpandableListView的大小，不让它滚动。
     *
     * 高度使用AT_MOST模式下的最大值测量，使其完全展开。
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 fits in the 30 size bits of a MeasureSpec and cannot spill into
        // its two mode bits. With AT_MOST, the list takes the height its rows need, whatever
        // height the parent offers. The width spec is passed on unchanged.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
