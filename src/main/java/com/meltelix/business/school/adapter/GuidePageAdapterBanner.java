/*
 * Endless banner adapter whose count is fixed at Integer.MAX_VALUE. Each position maps to
 * pageViews at position modulo the list size. Views are added to and removed from the ViewPager
 * passed to the constructor, not the container argument the pager supplies.
 */
package com.meltelix.business.school.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

/**
 * 引导页ad，轮播效果
 */
public class GuidePageAdapterBanner extends PagerAdapter {

    public List<View> viewList;
    ViewPager viewPager;
    boolean isLoop;
    public List<View> pageViews;

    /**
     * The stored pager is the one views are added to and removed from, so it should be the pager
     * this adapter is set on.
     */
    public GuidePageAdapterBanner(List<View> views, ViewPager viewPager) {
        this.pageViews = views;
        this.viewPager = viewPager;
    }

    public void setPageViews(List<View> views, List<View> viewList, boolean isLoop) {
        this.pageViews = views;
        this.isLoop = isLoop;
        this.viewList = viewList;
    }

    public int getSize() {
        return pageViews == null ? 0 : pageViews.size();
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
    public void destroyItem(View view, int position, Object object) {
        // Removes the view for this position's index; for example, position 5 with two views
        // removes view 1.
        viewPager.removeView(pageViews.get(position % pageViews.size()));
    }

    @Override
    public Object instantiateItem(View container, int position) {
        View view = pageViews.get(position % pageViews.size());
        // With few views, neighbouring positions share a view, so it may still be attached when
        // requested again and is detached from its current parent first.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        viewPager.addView(view);
        return view;
    }

    @Override
    public int getCount() {
        // The count ignores the list size and the loop flag, so the pager can scroll a very long
        // way from whatever item it starts on.
        return Integer.MAX_VALUE;
    }

}
