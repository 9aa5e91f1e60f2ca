/*
 * Holds two fragments, MyCodeFragment first and MyBusinessFragment second, in a ViewPager under a
 * two-label TopIndicator_of tab bar, and keeps the two in step. Swiping to a page updates the
 * indicator through onPageSelected, and tapping a label moves the pager through
 * onIndicatorSelected. The order of labels and the order of fragments in list must match for each
 * label to select its page.
 */
package com.meltelix.business.school.activity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.meltelix.business.school.R;
import com.meltelix.business.school.auto.AutoLayoutActivity;
import com.meltelix.business.school.fragment.MyBusinessFragment;
import com.meltelix.business.school.fragment.MyCodeFragment;
import com.meltelix.business.school.weight.TopIndicator_of;

import java.util.ArrayList;
import java.util.List;

public class BusinesscardActivity  extends AutoLayoutActivity implements TopIndicator_of.OnTopIndicatorListener, ViewPager.OnPageChangeListener {

    private ViewPager vp_pager;
    private TopIndicator_of indicatorHelp;

    List<Fragment> list = new ArrayList<>();
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.businesscard);
        initView();
    }

    private void initView() {
        vp_pager = (ViewPager) findViewById(R.id.vp_pager);
        indicatorHelp = (TopIndicator_of) findViewById(R.id.indicator);
        indicatorHelp.setmLabels(new CharSequence[]{"我的学号", "我的名片"});
        indicatorHelp.setOnTopIndicatorListener(this);
        vp_pager.setOnPageChangeListener(this);
        // list must be filled before the adapter is set, because getCount reads list.size(); with
        // an empty list the pager would show no pages.
        initData();
        vp_pager.setAdapter(new TabChangeAdapter(getSupportFragmentManager()));
    }

    private void initData() {
        MyCodeFragment myCodeFragment = new MyCodeFragment();
        MyBusinessFragment myBusinessFragment = new MyBusinessFragment();
        list.add(myCodeFragment);
        list.add(myBusinessFragment);
    }
    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        indicatorHelp.setTabsDisplay(this,position);
    }

    @Override
    public void onIndicatorSelected(int index) {
        vp_pager.setCurrentItem(index);
    }
    /**
     * Closes the activity; the View parameter matches the signature of a click handler.
     */
    public void Back(View view){
        finish();
    }

    /**
     * Serves the fragment instances already stored in list rather than creating new ones, so
     * position 0 is always MyCodeFragment and position 1 is always MyBusinessFragment.
     */
    class TabChangeAdapter extends FragmentStatePagerAdapter {
        public TabChangeAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return list.get(position);
        }

        @Override
        public int getCount() {
            return list.size();
        }
    }

    @Override
    protected String getActivtyTitle() {
        return "已购VIP课程";
    }
}
