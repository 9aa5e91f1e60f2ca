package com.meltelix.business.school.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of the start screens (start ads, first-run guide), one given view per page, optionally
 * looping.
 */
public class StartupPageAdapter extends PagerAdapter {

    private List<View> pageViews = new ArrayList<>();
    private boolean loop;

    /**
     * With loop on, the pager can be swiped on past the last page and position p shows page
     * p % count. The pager keeps a page on each side of the shown one, so one view would be
     * needed at two places at once with fewer than three pages: those do not loop.
     */
    public void setPageViews(List<View> pageViews, boolean loop) {
        this.pageViews = pageViews == null ? new ArrayList<View>() : pageViews;
        this.loop = loop;
        notifyDataSetChanged();
    }

    private boolean isLooping() {
        return loop && pageViews.size() >= 3;
    }

    @Override
    public int getCount() {
        return isLooping() ? Integer.MAX_VALUE : pageViews.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = pageViews.get(position % pageViews.size());
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
