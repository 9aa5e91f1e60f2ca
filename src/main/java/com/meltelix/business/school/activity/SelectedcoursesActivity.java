/*
 * Shows two course-ranking tabs in a ViewPager that stays in step with a top indicator. onCreate
 * runs initView, then initData, then sets the adapter, which serves the fragments from list by
 * position. Tapping the indicator moves the pager, and each page change updates the indicator
 * display.
 */
package com.meltelix.business.school.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.meltelix.business.school.R;
import com.meltelix.business.school.auto.AutoLayoutActivity;
import com.meltelix.business.school.fragment.SelectedCoursesBFragment;
import com.meltelix.business.school.fragment.SelectedCoursesFragment;
import com.meltelix.business.school.weight.TopIndicator_of;

import java.util.ArrayList;
import java.util.List;

public class SelectedcoursesActivity extends AutoLayoutActivity implements TopIndicator_of.OnTopIndicatorListener, ViewPager.OnPageChangeListener {
    private ListView lv_help;
    private ViewPager vp_pager;
    private TopIndicator_of indicatorHelp;
    /**
     * Page order must match the labels set in initView: index 0 is SelectedCoursesBFragment and
     * index 1 is SelectedCoursesFragment.
     */
    List<Fragment> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.selected);
        initView();
        initData();
        // Set after initData, so the adapter sees both fragments when it first reads its count.
        vp_pager.setAdapter(new SelectedcoursesActivity.TabChangeAdapter(getSupportFragmentManager()));
    }
    private void initView() {
        lv_help = (ListView) findViewById(R.id.lv_help);
        vp_pager = (ViewPager) findViewById(R.id.vp_pager);
        indicatorHelp = (TopIndicator_of) findViewById(R.id.indicator);
        indicatorHelp.setmLabels(new CharSequence[]{"免费排行", "畅销课程"});
        indicatorHelp.setOnTopIndicatorListener(this);
        vp_pager.setOnPageChangeListener(this);

    }

    private void initData() {
        SelectedCoursesBFragment freeRankingFragment = new SelectedCoursesBFragment();
        SelectedCoursesFragment bestsellerFragment = new SelectedCoursesFragment();
        list.add(freeRankingFragment);
        list.add(bestsellerFragment);
    }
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
        return null;
    }

    public void Back(View view) {
        finish();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the indicator highlight in step when the user swipes between pages.
        indicatorHelp.setTabsDisplay(this, position);
    }

    @Override
    public void onIndicatorSelected(int index) {
    // Moving the pager fires onPageSelected, which redraws the indicator for the chosen tab.
    vp_pager.setCurrentItem(index);
    }
}
