/*
 * Activity, despite its name, that pages between three fragments in a ViewPager, using three
 * TextViews as tab headers. onCreate runs initView, which builds the fragment list and the
 * adapter, then initDisplay, which attaches the adapter. Tapping a header and swiping a page both
 * end in setOriginal. setOriginal restyles the headers and moves the pager. Moving the pager fires
 * onPageSelected, which calls setOriginal again with the same index.
 */
package com.meltelix.business.school.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.meltelix.business.school.R;
import com.meltelix.business.school.auto.AutoLayoutActivity;
import com.meltelix.business.school.weight.TopIndicator;

import java.util.ArrayList;
import java.util.List;

public class CommunityFragment extends AutoLayoutActivity implements TopIndicator.OnTopIndicatorListener {
    private ViewPager mViewPager;
    private TabPagerAdapter mPagerAdapter;
    private List<Fragment> mList;
    private TextView txt_first;
    private TextView txt_second;
    private TextView txt_third;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(this).inflate(R.layout.tab02, null, false);
        setContentView(view);
        initView(view);
        initDisplay();
    }
    public void initView(View view) {
        mViewPager = (ViewPager) view.findViewById(R.id.view_pager);
        mList = new ArrayList<>();
        // Fills mList before the adapter is constructed, because the adapter keeps this same list.
        GetFragmentList();
        // The adapter constructor registers itself as the pager's page listener, so mViewPager
        // must already be looked up above.
        mPagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), mList);
        txt_first= (TextView) view.findViewById(R.id.txt_frist);
        txt_second= (TextView) view.findViewById(R.id.txt_sencod);
        txt_third= (TextView) view.findViewById(R.id.txt_sencod2);
        txt_first.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
             
                setOriginal(0);
            }
        });
        txt_second.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setOriginal(1);
            }
        });
        txt_third.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setOriginal(2);
            }
        });
    }
    @Override
    protected String getActivtyTitle() {
        return "社区";
    }
    /**
     * Insertion order fixes the page indexes: TopicFragment is 0, ActivityFragment is 1 and
     * DownActivityFragment is 2. These match the first, second and third headers.
     */
    private List<Fragment> GetFragmentList() {
        TopicFragment fragment1 = new TopicFragment();
        ActivityFragment fragment2 = new ActivityFragment();
        DownActivityFragment fragment3 = new DownActivityFragment();


        mList.add(fragment1);
        mList.add(fragment2);
        mList.add(fragment3);
        return mList;
    }

    private void initDisplay() {

        mViewPager.setAdapter(mPagerAdapter);
        // With three pages, a limit of 2 keeps both neighbours of any page alive, so all three
        // fragments stay attached.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.invalidate();

        mPagerAdapter.notifyDataSetChanged();
    }

    @Override
    public void onIndicatorSelected(int index) {
        mViewPager.setCurrentItem(index);
    }

    private class TabPagerAdapter extends FragmentStatePagerAdapter implements ViewPager.OnPageChangeListener{
        private List<Fragment> fragments;
        public TabPagerAdapter(FragmentManager fm, List<Fragment> list) {
            super(fm);
            // Page changes from swiping are routed to onPageSelected.
            mViewPager.setOnPageChangeListener(this);
            fragments = list;

        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int position) {
            // Keeps the header styling in step with swipes.
            setOriginal(position);

        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }

        @Override
        public int getCount() {
            // Hard-coded to match the three fragments added in GetFragmentList and the three
            // headers.
            return 3;
        }
    }

        /**
         * Resets every header to the corners_red background first, then gives only the selected
         * one corners_white with title-coloured text, and sets the other two texts to white. Any
         * index other than 0 or 1 selects the third header.
         */
        public void setOriginal(int i) {
            txt_first.setBackgroundResource(R.drawable.corners_red);
            txt_second.setBackgroundResource(R.drawable.corners_red);
            txt_third.setBackgroundResource(R.drawable.corners_red);
            if (i == 0) {
                txt_first.setBackgroundResource(R.drawable.corners_white);
                txt_first.setTextColor(getResources().getColor(R.color.title));
                txt_second.setTextColor(getResources().getColor(R.color.white));
                txt_third.setTextColor(getResources().getColor(R.color.white));
            } else if (i == 1) {
                txt_second.setBackgroundResource(R.drawable.corners_white);
                txt_second.setTextColor(getResources().getColor(R.color.title));
                txt_third.setTextColor(getResources().getColor(R.color.white));
                txt_first.setTextColor(getResources().getColor(R.color.white));
            } else {
                txt_third.setBackgroundResource(R.drawable.corners_white);
                txt_third.setTextColor(getResources().getColor(R.color.title));
                txt_first.setTextColor(getResources().getColor(R.color.white));
                txt_second.setTextColor(getResources().getColor(R.color.white));
            }
            // Called from both the header clicks and onPageSelected, so a tap and a swipe leave
            // the same state.
            mViewPager.setCurrentItem(i);

        }
    public void Back(View v) {
        finish();
    }
}
