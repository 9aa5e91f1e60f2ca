/*
 * Pages through a fixed list of prebuilt views in a ViewPager. Each page is added to the container
 * when it is instantiated and removed when it is destroyed. The view itself is the page key,
 * matched by identity in isViewFromObject.
 */
package com.meltelix.business.school.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class AnswerAdapter extends PagerAdapter {

    private Context mContext;
    private List<View > mViewList;


    public AnswerAdapter(List<View > list, Context context) {
        this.mContext = context;
        this.mViewList = list;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // The view must not already have a parent, or addView throws IllegalStateException.
        container.addView(mViewList.get(position));
        return mViewList.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(mViewList.get(position));
    }

    @Override
    public int getCount() {
        return mViewList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }
}
