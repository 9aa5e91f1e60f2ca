/*
 * Presents a caller-supplied list of already-built views as pager pages. instantiateItem attaches
 * the view at a position and returns that same view as the page key, isViewFromObject matches keys
 * by identity, and destroyItem detaches the view again. No page state is saved or restored.
 */
package cn.com.zalrivik.venvy.view;

import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public final class PageViewsAdapter extends PagerAdapter {
    /**
     * Held by reference, so getCount follows later changes to the caller's list.
     */
    private List<View> views;

    public PageViewsAdapter(List<View> list) {
        this.views = list;
    }

    @Override
    public final void destroyItem(View container, int position, Object object) {
        ((ViewGroup) container).removeView(this.views.get(position));
    }

    @Override
    public final void finishUpdate(View container) {
    }

    @Override
    public final int getCount() {
        return this.views.size();
    }

    @Override
    public final Object instantiateItem(View container, int position) {
        ((ViewGroup) container).addView(this.views.get(position), 0);
        // Returning the page view as its own key is what lets isViewFromObject match by identity.
        return this.views.get(position);
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public final void restoreState(Parcelable parcelable, ClassLoader classLoader) {
    }

    @Override
    public final Parcelable saveState() {
        return null;
    }

    @Override
    public final void startUpdate(View container) {
    }
}
