/*
 * Shows the current user's buyback coupon screen: a two-page ViewPager of fragments tied to a
 * TabLayout, plus a balance figure that is fetched from the server on every resume. onCreate wires
 * the views and pages once. onResume then calls initDatas, whose asynchronous callback writes the
 * result into textBalance and the suc and moneys fields. The nested static MyMinerAdapter renders
 * HelpVideoBean coupon rows. For each row it picks the background, status text, colours and view
 * visibility from usedStatus, from currChannel and from whether the logged-in user is currHolder.
 */
package com.meltelix.business.school.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.meltelix.business.school.R;
import com.meltelix.business.school.auto.AutoLayoutActivity;
import com.meltelix.business.school.bean.HelpVideoBean;
import com.meltelix.business.school.fragment.ValumeMyFragment;
import com.meltelix.business.school.fragment.ValumeMyJiLuFragment;
import com.meltelix.business.school.utils.ShareUserInfo;
import com.meltelix.business.school.utils.ToastUtil;
import com.meltelix.business.school.weight.OrderViewPagerAdapter;
import com.meltelix.business.school.weight.TopIndicators;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Implementing OnTopIndicatorListener lets a TopIndicators view drive the pager through
 * onIndicatorSelected.
 */
public class ValumeActivity extends AutoLayoutActivity implements TopIndicators.OnTopIndicatorListener {
	List<HelpVideoBean> newsBeanList = new ArrayList<HelpVideoBean>();
	private TextView register;
	LinearLayout upEdu;
	private List<Fragment> mLists;
	private ViewPager vp_pager;
	private TabLayout mTabLayout;

	int pageSize = 1;
	boolean isFristLoad = false;
	boolean isFirstData = false;
	private TextView textBalance;
	/**
	 * suc keeps the last "success" string. moneys keeps the last balance text: it is set to "0"
	 * when data is null and is left unchanged when success is not "true" or the body fails to
	 * parse.
	 */
	String suc,moneys;
	boolean isFristInit;
	@Override
	protected String getActivtyTitle() {
		return null;
	}
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView; requesting one after content
		// has been added throws.
		supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.ac_valume);


		register=findViewById(R.id.register);
		register.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View view) {
				//跳转规则说明页面
				Intent intent=new Intent(ValumeActivity.this,GuiZeiShuoMingActivity.class);
				startActivity(intent);
			}
		});

		upEdu= (LinearLayout) findViewById(R.id.upEdu);
		vp_pager = (ViewPager) findViewById(R.id.vp_pager);
		// The list must exist before GetFragmentList fills it and before the adapter is built from
		// it.
		mLists =new ArrayList<>();

		GetFragmentList();
		// Page 0 is ValumeMyFragment and page 1 is ValumeMyJiLuFragment, in the order
		// GetFragmentList appended them.
		OrderViewPagerAdapter adapterOne = new OrderViewPagerAdapter(getSupportFragmentManager(),mLists);
		vp_pager.setAdapter(adapterOne);
		mTabLayout=findViewById(R.id.tablayout);
		mTabLayout.addTab(mTabLayout.newTab().setText("我的回购券"));
		mTabLayout.addTab(mTabLayout.newTab().setText("转赠记录"));
		// setupWithViewPager removes the existing tabs and rebuilds them from the adapter's page
		// titles, so the two tabs added above are replaced; the labels therefore have to be set
		// again below.
		mTabLayout.setupWithViewPager(vp_pager);
		// getTabAt(0) and getTabAt(1) depend on the adapter reporting two pages, which holds
		// because mLists always gets exactly two fragments here.
		mTabLayout.getTabAt(0).setText("我的回购券");//设置tablayout的标签文字
		mTabLayout.getTabAt(1).setText("转赠记录");
		textBalance=findViewById(R.id.textBalance);

		upEdu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ValumeActivity.this, ShareValumeOther.class);
				startActivity(intent);
			}
		});
	}
	/**
	 * Appends to the shared mLists and returns that same list; a second call would add a second
	 * pair of fragments.
	 */
	private List<Fragment> GetFragmentList() {
		mLists.add(new ValumeMyFragment());
		mLists.add(new ValumeMyJiLuFragment());
		return mLists;
	}
	@Override
	protected void onResume() {
		pageSize =1;
		// The balance is requested on every resume, including the first one right after onCreate,
		// so it is refreshed whenever the screen comes back to the foreground.
		initDatas();
		super.onResume();

	}
	public void initDatas() {
		// The user id is appended as the last path segment; for a user id of 42 the request goes
		// to .../getAmt/42.
		RequestParams params = new RequestParams("http://api.example/portal/coupin/getAmt/" + ShareUserInfo.getInstance(ValumeActivity.this).getUserId());
		x.http().get(params, new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String result) {
				try {
					JSONObject jsonObject=new JSONObject(result);
					// Android's JSONObject.getString coerces non-string values, so both a boolean
					// true and the string "true" yield "true"; a missing key throws JSONException
					// and lands in the catch below.
					suc=jsonObject.getString("success");
					if(suc.equals("true")){
						String data=jsonObject.getString("data");
						// A JSON null comes back from getString as the text "null". For example,
						// {"success":true,"data":null} shows 0, while {"success":true,"data":12.5}
						// shows 12.5.
						if(data.equals("null")){
							textBalance.setText(0+"");
							moneys=0+"";
						}else{
							textBalance.setText(data);
							moneys=data;
						}
					}else{
						// A response without success shows 0 but leaves moneys at its previous
						// value.
						textBalance.setText(0+"");
					}
				} catch (JSONException e) {
					e.printStackTrace();
					textBalance.setText(0+"");
					ToastUtil.show(ValumeActivity.this,"数据异常");

				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
			}

			@Override
			public void onCancelled(CancelledException cex) {
			}

			@Override
			public void onFinished() {
			}
		});
	}
	/**
	 * Holds the caller's list reference directly, so later changes to that list appear once
	 * notifyDataSetChanged is called. ctx is used both to inflate rows and to start SharePicImg.
	 */
	public static class MyMinerAdapter extends BaseAdapter {
		private Context ctx;
		private List<HelpVideoBean> list;

		public MyMinerAdapter(Context ctx, List<HelpVideoBean> list) {
			this.ctx = ctx;
			this.list = list;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = null;
			// An empty list gives a headervalume view with no holder attached.
			if(list.size()==0){
				view=View.inflate(ctx, R.layout.headervalume, null);
				return view;
			}else{
				// Holder pattern: on first use the row is inflated and its subviews are cached in
				// the tag; a recycled convertView reuses that cached holder.
				if (null == convertView) {
					view = View.inflate(ctx, R.layout.ad_valume, null);
					ViewHoler holder = new ViewHoler();
					holder.tv_name = (TextView) view.findViewById(R.id.tvNames);
					holder.tvPrice = (TextView) view.findViewById(R.id.tvPrice);
					holder.tvHuiNum = (TextView) view.findViewById(R.id.tvHuiNum);
					holder.tvHuiLuck = (TextView) view.findViewById(R.id.tvHuiLuck);
					holder.tvTimes = (TextView) view.findViewById(R.id.tvTimes);
					holder.tvStype = (TextView) view.findViewById(R.id.tvStype);
					holder.ImFen = (ImageView) view.findViewById(R.id.ImFen);
					holder.LLBACK = (LinearLayout) view.findViewById(R.id.LLBACK);
					holder.tvHuiZuan = (TextView) view.findViewById(R.id.tvHuiZuan);
					holder.tvPrice2 = (TextView) view.findViewById(R.id.tvPrice2);
					view.setTag(holder);
				} else{
					view = convertView;
				}

				final HelpVideoBean bean = list.get(position);
				ViewHoler holer = (ViewHoler) view.getTag();

				// The listener is reattached on every bind because recycled rows would otherwise
				// keep a previous row's bean. Only status "0" or "3" opens SharePicImg with the
				// id, denomination, expiry, status and serial; any other status shows a toast
				// saying the coupon is invalid.
				holer.ImFen.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						if (bean.usedStatus.equals("0")||bean.usedStatus.equals("3")){
							Intent intent = new Intent(ctx, SharePicImg.class);
							intent.putExtra("id",list.get(position).repoCoupinGrantId);
							intent.putExtra("maoney",bean.denomination);
							intent.putExtra("time",bean.expiryDate);
							intent.putExtra("usedStatus",bean.usedStatus);
							intent.putExtra("sn",bean.sn);
							ctx.startActivity(intent);
						}else{
							ToastUtil.show(ctx,"回购券无效");
						}
					}
				});
				// 下面的判断区分当前持有人是不是当前用户
				holer.tv_name.setText(bean.name);
				// The denomination "null" is shown as 0. Both price views receive the same text
				// because each state below shows only one of them.
				if(bean.denomination.equals("null")){
					holer.tvPrice.setText(0+"");
					holer.tvPrice2.setText(0+"");
				}else{
					holer.tvPrice2.setText(bean.denomination);
					holer.tvPrice.setText(bean.denomination);
				}
				// Channel "1" is labelled as a lottery event and "2" as platform issuance; any
				// other value, including missing codes, is labelled as a transfer.
				if(bean.currChannel.equals("1")){
					holer.tvHuiLuck.setText("获取方式: 抽奖活动");
				}else if (bean.currChannel.equals("2")){
					holer.tvHuiLuck.setText("获取方式: 平台发放");
				}else{
					holer.tvHuiLuck.setText("获取方式: 转赠");
				}

				// Every branch sets both price views, the background, the share icon, the date,
				// the status text and the colours, because a recycled row keeps whatever its last
				// position set. Active rows use huigoutrue with colour hua; inactive rows use
				// huigoufas with colour vip1_bg, and the share icon becomes INVISIBLE so it still
				// keeps its layout space.
				if(bean.usedStatus.equals("0")){
					if(bean.currChannel.equals("3")&&ShareUserInfo.getInstance(ctx).getUserId().equals(bean.currHolder)){
						holer.tvPrice2.setVisibility(View.GONE);
						holer.tvPrice.setVisibility(View.VISIBLE);
						holer.LLBACK.setBackground(ctx.getResources().getDrawable(R.drawable.huigoutrue));
						holer.ImFen.setVisibility(View.VISIBLE);
						holer.tvTimes.setText("有效期至: " + bean.expiryDate);
						holer.tvTimes.setTextColor(ctx.getResources().getColor(R.color.hua));
						holer.tvStype.setText("可使用");
						holer.tvStype.setTextColor(ctx.getResources().getColor(R.color.hua));
						if(ShareUserInfo.getInstance(ctx).getUserId().equals(bean.currHolder)){
							holer.tvHuiZuan.setVisibility(View.GONE);
						}else{
							holer.tvHuiZuan.setText("转赠用户ID: " + bean.currHolder);
							holer.tvHuiZuan.setVisibility(View.VISIBLE);
						}
					}else if(bean.currChannel.equals("3")&&!ShareUserInfo.getInstance(ctx).getUserId().equals(bean.currHolder)){
						holer.tvPrice2.setVisibility(View.VISIBLE);
						holer.tvPrice.setVisibility(View.GONE);
						holer.LLBACK.setBackground(ctx.getResources().getDrawable(R.drawable.huigoufas));
						holer.ImFen.setVisibility(View.INVISIBLE);

						holer.tvTimes.setText("有效期至: " + bean.expiryDate);
						holer.tvTimes.setTextColor(ctx.getResources().getColor(R.color.vip1_bg));
						holer.tvStype.setText("已转赠");
						holer.tvStype.setTextColor(ctx.getResources().getColor(R.color.vip1_bg));
						if(ShareUserInfo.getInstance(ctx).getUserId().equals(bean.currHolder)){
							holer.tvHuiZuan.setVisibility(View.GONE);
						}else{
							holer.tvHuiZuan.setText("转赠用户ID: " + bean.currHolder);
							holer.tvHuiZuan.setVisibility(View.VISIBLE);
						}
					}else{
						holer.tvPrice2.setVisibility(View.GONE);
						holer.tvPrice.setVisibility(View.VISIBLE);
						holer.LLBACK.setBackground(ctx.getResources().getDrawable(R.drawable.huigoutrue));
						holer.ImFen.setVisibility(View.VISIBLE);
						holer.tvTimes.setText("有效期至: " + bean.expiryDate);
						holer.tvTimes.setTextColor(ctx.getResources().getColor(R.color.hua));
						holer.tvStype.setText("可使用");
						holer.tvStype.setTextColor(ctx.getResources().getColor(R.color.hua));
						if(ShareUserInfo.getInstance(ctx).getUserId().equals(bean.currHolder)){
							holer.tvHuiZuan.setVisibility(View.GONE);
						}else{
							holer.tvHuiZuan.setText("转赠用户ID: " + bean.currHolder);
							holer.tvHuiZuan.setVisibility(View.VISIBLE);
						}
					}
				}else if(bean.usedStatus.equals("1")){
					holer.tvPrice2.setVisibility(View.VISIBLE);
					holer.tvPrice.setVisibility(View.GONE);
					holer.LLBACK.setBackground(ctx.getResources().getDrawable(R.drawable.huigoufas));
					holer.ImFen.setVisibility(View.INVISIBLE);
					// Used coupons show usedDate instead of the expiry date.
					holer.tvTimes.setText("使用日期: " + bean.usedDate);
					holer.tvTimes.setTextColor(ctx.getResources().getColor(R.color.vip1_bg));
					holer.tvStype.setText("已使用");
					holer.tvStype.setTextColor(ctx.getResources().getColor(R.color.vip1_bg));
					if(ShareUserInfo.getInstance(ctx).getUserId().equals(bean.currHolder)){
						holer.tvHuiZuan.setVisibility(View.GONE);
					}else{
						holer.tvHuiZuan.setText("转赠用户ID: " + bean.currHolder);
						holer.tvHuiZuan.setVisibility(View.VISIBLE);
					}
				}else if(bean.usedStatus.equals("2")){
					holer.tvPrice2.setVisibility(View.VISIBLE);
					holer.tvPrice.setVisibility(View.GONE);
					holer.LLBACK.setBackground(ctx.getResources().getDrawable(R.drawable.huigoufas));
					holer.ImFen.setVisibility(View.INVISIBLE);
					holer.tvTimes.setText("有效期至: " + bean.expiryDate);
					holer.tvTimes.setTextColor(ctx.getResources().getColor(R.color.vip1_bg));
					holer.tvStype.setText("已过期");
					holer.tvStype.setTextColor(ctx.getResources().getColor(R.color.vip1_bg));
					if(ShareUserInfo.getInstance(ctx).getUserId().equals(bean.currHolder)){
						holer.tvHuiZuan.setVisibility(View.GONE);
					}else{
						holer.tvHuiZuan.setVisibility(View.VISIBLE);
						holer.tvHuiZuan.setText("转赠用户ID: " + bean.currHolder);
					}
				}else{
					// Reached for any status other than "0", "1" or "2", such as "3". Holding the
					// coupon draws it as usable; otherwise it is drawn as transferred.
					if(ShareUserInfo.getInstance(ctx).getUserId().equals(bean.currHolder)){
						holer.tvPrice2.setVisibility(View.GONE);
						holer.tvPrice.setVisibility(View.VISIBLE);
						holer.LLBACK.setBackground(ctx.getResources().getDrawable(R.drawable.huigoutrue));
						holer.ImFen.setVisibility(View.VISIBLE);
						holer.tvTimes.setText("有效期至: " + bean.expiryDate);
						holer.tvTimes.setTextColor(ctx.getResources().getColor(R.color.hua));
						holer.tvStype.setText("可使用");
						holer.tvStype.setTextColor(ctx.getResources().getColor(R.color.hua));
						if(ShareUserInfo.getInstance(ctx).getUserId().equals(bean.currHolder)){
							holer.tvHuiZuan.setVisibility(View.GONE);
						}else{
							holer.tvHuiZuan.setText("转赠用户ID: " + bean.currHolder);
							holer.tvHuiZuan.setVisibility(View.VISIBLE);
						}

					}else{
						holer.tvPrice2.setVisibility(View.VISIBLE);
						holer.tvPrice.setVisibility(View.GONE);
						holer.LLBACK.setBackground(ctx.getResources().getDrawable(R.drawable.huigoufas));
						holer.ImFen.setVisibility(View.INVISIBLE);
						holer.tvTimes.setText("使用日期: " + bean.expiryDate);
						holer.tvTimes.setTextColor(ctx.getResources().getColor(R.color.vip1_bg));
						holer.tvStype.setText("已转赠");
						holer.tvStype.setTextColor(ctx.getResources().getColor(R.color.vip1_bg));
						if(ShareUserInfo.getInstance(ctx).getUserId().equals(bean.currHolder)){
							holer.tvHuiZuan.setVisibility(View.GONE);
						}else{
							holer.tvPrice2.setVisibility(View.VISIBLE);
							holer.tvPrice.setVisibility(View.GONE);
							holer.tvHuiZuan.setVisibility(View.VISIBLE);
							holer.tvHuiZuan.setText("转赠用户ID: " + bean.currHolder);
							holer.LLBACK.setBackground(ctx.getResources().getDrawable(R.drawable.huigoufas));
							holer.ImFen.setVisibility(View.INVISIBLE);
							holer.tvTimes.setText("有效期至: " + bean.expiryDate);
							holer.tvTimes.setTextColor(ctx.getResources().getColor(R.color.vip1_bg));
							holer.tvStype.setText("已转赠");
							holer.tvStype.setTextColor(ctx.getResources().getColor(R.color.vip1_bg));
						}

					}
				}

				// The serial number line is filled for every row whatever its state.
				holer.tvHuiNum.setText("回购券号码: " + bean.sn);
				return view;
			}
		}

		/**
		 * Caches the row's subviews; tvPrice and tvPrice2 carry the same amount and states toggle
		 * which one is shown.
		 */
		class ViewHoler {
			TextView tv_name, tvPrice, tvTimes, tvHuiZuan, tvPrice2,
					tvHuiNum, tvStype;
			TextView tvHuiLuck;
			ImageView ImFen;
			LinearLayout LLBACK;
		}
	}
	/**
	 * Its public single-View signature fits an android:onClick handler declared in a layout.
	 */
	public void Back(View view) {

		finish();
	}
	@Override
	public void onIndicatorSelected(int index) {
		// ViewPager clamps the index to the valid page range, so an index past the last page
		// selects the last page.
		vp_pager.setCurrentItem(index);
	}

}
