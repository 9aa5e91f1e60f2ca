package com.meltelix.business.school;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.meltelix.business.school.auto.AutoLayoutActivity;
import com.meltelix.business.school.fragment.RecordMoneyNumFragment;
import com.meltelix.business.school.fragment.RecordPersonNumFragment;
import com.meltelix.business.school.weight.TopIndicator_of;

/**
 * "就读记录", opened from MyCoachActivity: the year's VIP1/VIP2 tuition and head counts of the
 * counsellor's students, each as a monthly chart on its own tab; the year's totals stand above.
 */
public class RecordActivity extends AutoLayoutActivity implements TopIndicator_of.OnTopIndicatorListener {

    private ViewPager vp_pager;
    private TopIndicator_of indicator;
    private TextView tv_money;
    private TextView tv_person;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_vip);
        tv_money = findViewById(R.id.tv_record_money);
        tv_person = findViewById(R.id.tv_record_person);
        indicator = findViewById(R.id.indicator);
        vp_pager = findViewById(R.id.vp_pager);
        indicator.setmLabels(new CharSequence[]{"学费", "学员人数"});
        indicator.setOnTopIndicatorListener(this);
        RecordMoneyNumFragment money = new RecordMoneyNumFragment();
        bindMoney(money);
        for (Fragment restored : getSupportFragmentManager().getFragments()) {
            if (restored instanceof RecordMoneyNumFragment) {
                bindMoney((RecordMoneyNumFragment) restored);
            }
        }
        Fragment[] tabs = {money, new RecordPersonNumFragment()};
        vp_pager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return tabs[position];
            }

            @Override
            public int getCount() {
                return tabs.length;
            }
        });
        vp_pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                indicator.setTabsDisplay(RecordActivity.this, position);
            }
        });
    }

    private void bindMoney(RecordMoneyNumFragment money) {
        money.setOnMoneyGetListener((vip1, vip2) -> tv_money.setText("全年累计辅导学费  VIP1: " + vip1 + "元  VIP2: " + vip2 + "元"));
    }

    /** The year's head counts, as RecordPersonNumFragment reads them. */
    public void showHeadCountTotals(String title, String vip1, String vip2) {
        tv_person.setText(title + "  VIP1: " + vip1 + "人  VIP2: " + vip2 + "人");
    }

    @Override
    public void onIndicatorSelected(int index) {
        vp_pager.setCurrentItem(index);
    }

    public void Back(View view) {
        finish();
    }

    @Override
    protected String getActivtyTitle() {
        return "就读记录";
    }
}
