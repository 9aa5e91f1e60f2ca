/*
 * Shows four order lists in a ViewPager with a TopIndicator_of tab bar, each page a
 * MyOrderFragment that receives a different typeid argument. Pager swipes update the tab styling,
 * and tab taps move the pager, so the two stay in sync. Both the system back key and the title's
 * right-hand control go to back(), which returns to MainActivity and records tab index 3 in
 * ShareUserInfo.
 */
package com.meltelix.business.school.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.meltelix.business.school.R;
import com.meltelix.business.school.auto.AutoLayoutActivity;
import com.meltelix.business.school.fragment.MyOrderFragment;
import com.meltelix.business.school.utils.ShareUserInfo;
import com.meltelix.business.school.weight.TitleView;
import com.meltelix.business.school.weight.TopIndicator_of;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/module_integral/MyOrderActivity")
public class MyOrderActivity extends AutoLayoutActivity implements ViewPager.OnPageChangeListener, TopIndicator_of.OnTopIndicatorListener {
	private ViewPager viewpager;
	private TopIndicator_of tobIndicator;
	private TitleView title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_order);

		title = (TitleView) findViewById(R.id.title);
		title.getrlRight().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				back();
			}
		});

		tobIndicator = (TopIndicator_of) findViewById(R.id.tobIndicator);
		viewpager = (ViewPager) findViewById(R.id.viewpager);
		initData();
	}

	/**
	 * The pages are built in tab order with typeid values "", "1", "0" and "3"; the fragment reads
	 * this string from its arguments.
	 */
	private void initData() {
		List<Fragment> fragments = new ArrayList<>();
		MyOrderFragment fragment1 = new MyOrderFragment();
		Bundle args1 = new Bundle();
		args1.putString("typeid", "");
		fragment1.setArguments(args1);

		MyOrderFragment fragment2 = new MyOrderFragment();
		Bundle args2 = new Bundle();
		args2.putString("typeid", "1");
		fragment2.setArguments(args2);

		MyOrderFragment fragment3 = new MyOrderFragment();
		Bundle args3 = new Bundle();
		args3.putString("typeid", "0");
		fragment3.setArguments(args3);

		MyOrderFragment fragment4 = new MyOrderFragment();
		Bundle args4 = new Bundle();
		args4.putString("typeid", "3");
		fragment4.setArguments(args4);

		fragments.add(fragment1);
		fragments.add(fragment2);
		fragments.add(fragment3);
		fragments.add(fragment4);

		viewpager.setAdapter(new OrderPagerAdapter(getSupportFragmentManager(), fragments));
		// A limit of 4 keeps all the other pages alive, so every list stays loaded while switching
		// tabs.
		viewpager.setOffscreenPageLimit(4);
		viewpager.addOnPageChangeListener(this);
		tobIndicator.setOnTopIndicatorListener(this);
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// Restyles the indicator when the user swipes, keeping the highlighted tab on the visible
		// page.
		tobIndicator.setTabsDisplay(this, position);
	}

	@Override
	public void onIndicatorSelected(int position) {
		// Tab taps move the pager, which in turn calls onPageSelected to restyle the tabs.
		viewpager.setCurrentItem(position);
	}

	@Override
	public void onBackPressed() {
		back();
	}

	private void back() {
		// Starts MainActivity, stores tab index 3 in ShareUserInfo and then finishes this screen.
		// The stored index is recorded after the start call is issued.
		Intent intent = new Intent(MyOrderActivity.this, MainActivity.class);
		startActivity(intent);
		// 个人中心
		ShareUserInfo.getInstance(MyOrderActivity.this).addTabIndex(3);
		finish();
	}

	/**
	 * A FragmentPagerAdapter keeps the fragment instances it is given. The destroyItem override
	 * only calls the superclass, so it adds no behavior of its own.
	 */
	class OrderPagerAdapter extends FragmentPagerAdapter {
		private List<Fragment> fragments;

		public OrderPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
			super(fm);
			this.fragments = fragments;
		}

		@Override
		public Fragment getItem(int position) {
			return fragments.get(position);
		}

		@Override
		public int getCount() {
			// Taken from the list size, so adding a fragment in initData adds a page; the
			// indicator still needs a tab for that page.
			return fragments.size();
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			super.destroyItem(container, position, object);
		}
	}

	@Override
	protected String getActivtyTitle() {
		return "我的订单";
	}
}
