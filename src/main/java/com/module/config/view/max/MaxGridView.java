/*
 * A GridView that reports the full height of all its rows when measured, so a scrolling parent can
 * hold it without the two scrolling against each other.
 */
package com.module.config.view.max;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 自定义GridView，展示列表数据时全部展开，禁用默认的滚动
 */
public class MaxGridView extends GridView {

    public MaxGridView(Context context) {
        super(context);
    }

    public MaxGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaxGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * onMeasure方法限制Gridview的大小，不让它滚动。
     *
     * 高度使用AT_MOST模式下的最大值测量，使其完全展开。
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's height limit is replaced with a very large AT_MOST bound that still fits in
        // the spec's size bits. The grid then measures to the full height of its rows, and the
        // width spec is kept as given.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
