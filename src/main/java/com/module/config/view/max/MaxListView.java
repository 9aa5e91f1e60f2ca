/*
 * A ListView that measures every item and reports their total height, so it can be placed inside a
 * ScrollView and show all of its rows at once.
 */
package com.module.config.view.max;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 自定义ListView，展示列表数据时全部展开，禁用默认的滚动
 */
public class MaxListView extends ListView {

    public MaxListView(Context context) {
        super(context);
    }

    public MaxListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaxListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * onMeasure方法限制Listview的大小，不让它滚动。
     *
     * 高度使用AT_MOST模式下的最大值测量，使其完全展开。
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Shifting right by two keeps the size clear of the MeasureSpec mode bits. AT_MOST lets
        // the list grow to the summed height of its items instead of the space the parent offers.
        // Width is left alone.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
