/*
 * Pager adapter over a list of views with optional looping. When looping with two or more views,
 * it reports Integer.MAX_VALUE pages and maps each position to the view at position modulo the
 * list size. Views are added to the pager when instantiated and left in place when destroyed.
 */
package com.meltelix.business.school.adapter;

import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

/**
 * 引导页ad，可选循环
 */
public class GuidePageAdapter extends PagerAdapter {

    boolean isLoop;

    public List<View> pageViews;

    /**
     * Must be called before the pager asks for the count, because getCount reads both the list and
     * the flag.
     */
    public void setPageViews(List<View> pageViews, boolean isLoop) {
        this.pageViews = pageViews;
        this.isLoop = isLoop;
    }

    public int getSize() {
        return pageViews == null ? 0 : pageViews.size();
    }

    @Override
    public int getCount() {
        if (isLoop) {
            if (pageViews == null || pageViews.isEmpty()) {
                return 0;
            } else if (pageViews.size() == 1) {
                return 1;
            } else {
                // Positions wrap around the list; for example, with three views, position 7 shows
                // view 7 % 3 = 1.
                return Integer.MAX_VALUE;
            }
        } else
            return pageViews.size();
    }

    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(View container, int position) {
        // Adding a view that already has a parent throws. The exception is swallowed and the same
        // view is still returned, so a position revisited later reuses the view that is still
        // attached.
        try {

            ((ViewPager) container).addView(pageViews.get(position % pageViews.size()), 0);

        } catch (Exception e) {
        }

        return pageViews.get(position % pageViews.size());
    }

    /**
     * Nothing is removed, so views stay in the pager after scrolling out of range.
     */
    @Override
    public void destroyItem(View container, int position, Object object) {
    }
}
