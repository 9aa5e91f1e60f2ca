/*
 * Shows a three-page points screen: a ViewPager holding the MyjifenVIPFragment,
 * MyJIfenClassFragment and MyJIfenNewFragment pages, with three clickable tab rows above it.
 * Tapping a row and swiping the pager both end in setOriginal, which recolors the labels and
 * underlines and keeps the pager on the matching page. The row clicks call setOriginal directly,
 * while swipes reach it through the adapter's onPageSelected. initView must run before
 * initDisplay, because the adapter built in the first is attached in the second. Both leaving
 * through Back and destruction clear the data of four ShareXxxInfo singletons.
 */
package com.meltelix.business.school.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.meltelix.business.school.R;
import com.meltelix.business.school.auto.AutoLayoutActivity;
import com.meltelix.business.school.fragment.MyJIfenClassFragment;
import com.meltelix.business.school.fragment.MyJIfenNewFragment;
import com.meltelix.business.school.fragment.MyjifenVIPFragment;
import com.meltelix.business.school.utils.ShareClassNumInfo;
import com.meltelix.business.school.utils.ShareClassNumTwoInfo;
import com.meltelix.business.school.utils.ShareDexInfo;
import com.meltelix.business.school.utils.ShareNumInfo;
import com.meltelix.business.school.weight.TopIndicators;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：我的积分
 */
@Route(path = "/module_integral/MyPointsActivity")
public class MyJIfenActivity extends AutoLayoutActivity implements TopIndicators.OnTopIndicatorListener {
    private ViewPager vp_pager;
    /**
     * The underline views, labels and clickable rows come in matching triples: vip is index 0, lei
     * is index 1 and new is index 2, the same order as the pages in mList.
     */
    private View v_vip, v_lei, v_new;
    private TextView txt_first, txt_second, txt_third;
    private LinearLayout ll_vip, ll_lei, ll_new;
    private TabPagerAdapter mPagerAdapter;
    /**
     * Filled once by GetFragmentList, so the order in which fragments are added is the page index
     * each tab selects.
     */
    private List<Fragment> mList;
    private Toolbar mToolbar;

    /**
     * Bound by ButterKnife.bind in onCreate; a tap opens the locked-points screen through
     * onViewClicked.
     */
    @BindView(R.id.Tv_SuoDing)
    TextView TvSuoDing;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_myjifen);
        // Binding must follow setContentView, or the bound view ids would not be found in the
        // layout.
        ButterKnife.bind(this);
        initView();
        initDisplay();
    }

    /**
     * 描述：初始化View
     */
    private void initView() {
        v_vip = findViewById(R.id.v_vip);
        v_lei = findViewById(R.id.v_lei);
        v_new = findViewById(R.id.v_new);
        // vp_pager has to be assigned before the TabPagerAdapter constructor runs, because that
        // constructor registers itself as the pager's page-change listener.
        vp_pager = (ViewPager) findViewById(R.id.vp_pager);
        ll_vip = (LinearLayout) findViewById(R.id.ll_vip);
        ll_lei = (LinearLayout) findViewById(R.id.ll_lei);
        ll_new = (LinearLayout) findViewById(R.id.ll_new);
        txt_first = (TextView) findViewById(R.id.txt_frist);
        txt_second = (TextView) findViewById(R.id.txt_sencod);
        txt_third = (TextView) findViewById(R.id.txt_sencod2);
        mList = new ArrayList<>();

        // The returned list is ignored; the call fills mList in place before the adapter is given
        // the same list.
        GetFragmentList();
        mPagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), mList);
        //选择会员
        ll_vip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setOriginal(0);
            }
        });

        //选择类证脱法考
        ll_lei.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setOriginal(1);
            }
        });

        //选择新增模块
        ll_new.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setOriginal(2);
            }
        });
    }

    /**
     * 描述：设置选择效果
     */
    public void setOriginal(int index) {
        // Index 0 highlights the first tab and 1 the second; any other value falls to the else
        // branch and highlights the third. For example, setOriginal(2) turns txt_third and v_new
        // orange and resets the other two to their normal colors.
        if (index == 0) {
            txt_first.setTextColor(getResources().getColor(R.color.ff6633));
            txt_second.setTextColor(getResources().getColor(R.color.text_color));
            txt_third.setTextColor(getResources().getColor(R.color.text_color));
            v_vip.setBackgroundResource(R.color.ff6633);
            v_lei.setBackgroundResource(R.color.xiantiao);
            v_new.setBackgroundResource(R.color.xiantiao);
        } else if (index == 1) {
            txt_second.setTextColor(getResources().getColor(R.color.ff6633));
            txt_third.setTextColor(getResources().getColor(R.color.text_color));
            txt_first.setTextColor(getResources().getColor(R.color.text_color));
            v_vip.setBackgroundResource(R.color.xiantiao);
            v_lei.setBackgroundResource(R.color.ff6633);
            v_new.setBackgroundResource(R.color.xiantiao);
        } else {
            txt_third.setTextColor(getResources().getColor(R.color.ff6633));
            txt_first.setTextColor(getResources().getColor(R.color.text_color));
            txt_second.setTextColor(getResources().getColor(R.color.text_color));
            v_vip.setBackgroundResource(R.color.xiantiao);
            v_lei.setBackgroundResource(R.color.xiantiao);
            v_new.setBackgroundResource(R.color.ff6633);
        }
        // When the page actually changes, this fires onPageSelected, which calls setOriginal again
        // with the same index; that nested call only repaints the same tab, because the page it
        // asks for is already current.
        vp_pager.setCurrentItem(index);
    }

    /**
     * 初始化显示
     */
    private void initDisplay() {
        vp_pager.setAdapter(mPagerAdapter);
        // With three pages, a limit of 2 keeps every page alive on either side of the current one,
        // so no fragment is torn down while switching tabs.
        vp_pager.setOffscreenPageLimit(2);
        vp_pager.invalidate();
        mPagerAdapter.notifyDataSetChanged();
    }

    /**
     * Creates the three pages in tab order and appends them to mList. Calling it twice would leave
     * six entries, while getCount still reports three.
     */
    private List<Fragment> GetFragmentList() {
        Fragment fragment1 = new MyjifenVIPFragment();
        Fragment fragment2 = new MyJIfenClassFragment();
        Fragment fragment3 = new MyJIfenNewFragment();
        mList.add(fragment1);
        mList.add(fragment2);
        mList.add(fragment3);
        return mList;
    }

    /**
     * Serves the pages and also listens for page changes, so that a swipe restyles the tabs.
     */
    private class TabPagerAdapter extends FragmentStatePagerAdapter implements
            ViewPager.OnPageChangeListener {
        private List<Fragment> fragments;

        public TabPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            // Uses the single-listener setter, which replaces any page-change listener set on the
            // pager before this one.
            vp_pager.setOnPageChangeListener(this);
            this.fragments = fragments;
        }

        /**
         * 得到每个页面
         */
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        /**
         * 滑动或者点击了哪个Tab页的回调
         */
        @Override
        public void onPageSelected(int position) {
            setOriginal(position);
        }

        /**
         * 获得当前界面数
         */
        @Override
        public int getCount() {
            // Fixed at 3. This must match both the size of mList and the number of tab rows; a
            // shorter list would make getItem throw.
            return 3;
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }
    }

    protected void hideBottomUIMenu() {
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) {
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.GONE);
        } else if (Build.VERSION.SDK_INT >= 19) {
            // On API 19 and above, hides the navigation and status bars in sticky immersive mode,
            // where a swipe brings them back only for a short time.
            int i = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            getWindow().getDecorView().setSystemUiVisibility(i);
        }
    }

    @OnClick(R.id.Tv_SuoDing)
    public void onViewClicked() {
        startActivity(new Intent(this, LockingIntegralAc.class));
    }

    /**
     * Called through the TopIndicators listener interface. Moving the pager here also restyles the
     * tabs, through onPageSelected.
     */
    @Override
    public void onIndicatorSelected(int position) {
        vp_pager.setCurrentItem(position);
    }

    /**
     * Clears the four shared stores before finishing; onDestroy clears them again, so the data is
     * also removed when the screen closes by any other route.
     */
    public void Back(View v) {
        ShareDexInfo.getInstance(this).clearData();
        ShareNumInfo.getInstance(this).clearData();
        ShareClassNumInfo.getInstance(this).clearData();
        ShareClassNumTwoInfo.getInstance(this).clearData();
        finish();
    }

    @Override
    protected void onDestroy() {
        ShareDexInfo.getInstance(this).clearData();
        ShareNumInfo.getInstance(this).clearData();
        ShareClassNumInfo.getInstance(this).clearData();
        ShareClassNumTwoInfo.getInstance(this).clearData();
        super.onDestroy();
    }

    @Override
    protected String getActivtyTitle() {
        return "我的积分";
    }
}
