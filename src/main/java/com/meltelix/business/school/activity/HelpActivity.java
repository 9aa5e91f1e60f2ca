/*
 * Shows help as two swipeable pages, text then video, under a tab indicator. The indicator and the
 * pager drive each other: a tap on a tab sets the pager page, and a page swipe updates the tab
 * display. The fragment list is filled before the adapter is attached, so the pager sees both
 * pages from the start.
 */
package com.meltelix.business.school.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.meltelix.business.school.R;
import com.meltelix.business.school.auto.AutoLayoutActivity;
import com.meltelix.business.school.fragment.HelpTextFragment;
import com.meltelix.business.school.fragment.HelpVideoFragment;
import com.meltelix.business.school.weight.TopIndicatorHelp;

import java.util.ArrayList;
import java.util.List;

/**
 * ARouter path that other modules use to open this screen.
 */
@Route(path = "/module_integral/HelpActivity")
public class HelpActivity extends AutoLayoutActivity implements TopIndicatorHelp.OnTopIndicatorListener, ViewPager.OnPageChangeListener{

    /**
     * The same list backs the adapter; index 0 is the text fragment and index 1 the video
     * fragment, matching the indicator's tab indexes.
     */
    List<Fragment> list = new ArrayList<>();
    private TopIndicatorHelp indicatorHelp;
    private ViewPager vp_pager;
    private ListView lv_help;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.help);


        lv_help = (ListView) findViewById(R.id.lv_help);
        vp_pager = (ViewPager) findViewById(R.id.vp_pager);
        indicatorHelp = (TopIndicatorHelp) findViewById(R.id.indicator);
        indicatorHelp.setOnTopIndicatorListener(this);
        vp_pager.setOnPageChangeListener(this);

        // Must run before setAdapter, otherwise the adapter would report zero pages when attached.
        initData();

        vp_pager.setAdapter(new TabChangeAdapter(getSupportFragmentManager()));

    }

    @Override
    protected String getActivtyTitle() {
        return "帮助说明视频介绍页面";
    }

    private void initData() {

        HelpTextFragment helpTextFragment = new HelpTextFragment();
        HelpVideoFragment helpVideoFragment = new HelpVideoFragment();

        list.add(helpTextFragment);
        list.add(helpVideoFragment);
    }


    /**
     * Serves the prebuilt fragments by position, so the page count always equals the list size,
     * here 2.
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

    /**
     * Public with a single View parameter, the form Android needs for a click handler named in a
     * layout.
     */
    public void Back(View v){
        finish();
    }

    @Override
    public void onIndicatorSelected(int index) {
        // Tab index maps straight to page index, so tab 1 shows the video fragment.
        vp_pager.setCurrentItem(index);

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the indicator in step when the user swipes instead of tapping a tab.
        indicatorHelp.setTabsDisplay(this, position);

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
