/*
 * Hosts two exchange fragments in a ViewPager under a tab indicator and keeps the two in step. A
 * swipe updates the indicator through onPageSelected, and a tab tap moves the pager through
 * onIndicatorSelected. The title's right view opens ExchangeRecordActivity, and the activity can
 * be reached by its route path through ARouter.
 */
package com.meltelix.business.school.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.meltelix.business.school.R;
import com.meltelix.business.school.auto.AutoLayoutActivity;
import com.meltelix.business.school.fragment.ExchangeIntegralFragment;
import com.meltelix.business.school.fragment.ExchangeIntegralFragmentB;
import com.meltelix.business.school.weight.TitleView;
import com.meltelix.business.school.weight.TopIndicator_of;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@Route(path = "/module_integral/ExchangeActivity")
public class ExchangeActivity extends AutoLayoutActivity implements ViewPager.OnPageChangeListener, TopIndicator_of.OnTopIndicatorListener {

    private ExchangeFragmentPagerAdapter pagerAdapter;
    private List<String> strings;

    @ViewInject(R.id.title)
    private TitleView titleView;

    @ViewInject(R.id.tobIndicator)
    private TopIndicator_of topIndicator;

    @ViewInject(R.id.viewPager)
    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange);
        // Fills the @ViewInject fields. It must follow setContentView and run before titleView,
        // topIndicator or viewPager are used.
        x.view().inject(this);
        titleView.bindActivity(this);
        // The order of the list fixes the page indices, 0 and 1, which the indicator's tab indices
        // select.
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(new ExchangeIntegralFragment());
        fragmentList.add(new ExchangeIntegralFragmentB());
        topIndicator.setOnTopIndicatorListener(this);
        viewPager.setAdapter(new ExchangeFragmentPagerAdapter(getSupportFragmentManager(), fragmentList));
        viewPager.addOnPageChangeListener(this);

        titleView.getRightView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ExchangeActivity.this, ExchangeRecordActivity.class);
                startActivity(intent);
            }
        });

    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        // Passes the new page index so the indicator highlights the matching tab.
        topIndicator.setTabsDisplay(this, i);
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    public void onIndicatorSelected(int index) {
        viewPager.setCurrentItem(index);
    }

    @Override
    protected String getActivtyTitle() {
        return "j积分兑换" ;
    }

    /**
     * Serves fragments from the list it is given. Only the two-argument constructor sets that
     * list, so getItem and getCount depend on it.
     */
    class ExchangeFragmentPagerAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragments;

        public ExchangeFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public ExchangeFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }
}
