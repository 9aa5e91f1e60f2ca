/*
 * Shows a paged contribution ranking in a pull-to-refresh list, with a header image that opens
 * AboutContributionActivity. initData posts the current page number and a fixed page size of 10.
 * It parses the "body" array into BankingBean rows, appends them to newsBeanList and binds a fresh
 * RankingListAdapter over that list. Pull-down restarts at page 1 with a new list. Pull-up
 * requests the next page and then scrolls to where the new rows begin.
 */
package com.meltelix.business.school.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.meltelix.business.school.R;
import com.meltelix.business.school.adapter.RankingListAdapter;
import com.meltelix.business.school.auto.AutoLayoutActivity;
import com.meltelix.business.school.bean.BankingBean;
import com.meltelix.business.school.weight.PullToRefreshLayout;
import com.meltelix.business.school.weight.PullableListView;
import com.meltelix.business.school.weight.TitleView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class RankingListActivity extends AutoLayoutActivity implements
		PullToRefreshLayout.OnRefreshListener {
	@Override
	protected String getActivtyTitle() {
		return "贡献度排行";
	}

	/**
	 * Despite its name this is the page number sent as "pagenum": it starts at 1, rises on each
	 * load-more and is stepped back when a load-more fails.
	 */
	int pageSize = 1;
	private TitleView titleView;
	RankingListAdapter adapter;
	BankingBean lecturerBean;
	PullableListView listView;
	ImageView web_jid;
	int lastPostion;
	List<BankingBean> newsBeanList = new ArrayList<>();
	private PullToRefreshLayout pullToRefreshLayout;
	private RelativeLayout zanwushuju_course;
	/**
	 * Set by the first successful response, so the empty-data view is judged once from that
	 * response alone.
	 */
	boolean isFristLoad = false;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rankinglist);
		initData(false);// 加载第一页
		pullToRefreshLayout = (PullToRefreshLayout) findViewById(R.id.pull_view_courses);
		// 设置可上拉
		pullToRefreshLayout.setIsPullDown(true);
		pullToRefreshLayout.setIsPullUp(true);
		pullToRefreshLayout.setOnRefreshListener(this);
		listView = (PullableListView) findViewById(R.id.list);
		titleView = ((TitleView) findViewById(R.id.title));
		zanwushuju_course = (RelativeLayout) findViewById(R.id.zanwushuju_course);
		titleView.bindActivity(this);
		titleView.setRightIcon(false);
		// Inflated with listView as parent but not attached, so the header gets the list's layout
		// params; it sits above the ranking rows.
		View headerView = LayoutInflater.from(this).inflate(R.layout.header_rankingliat, listView, false);
		listView.addHeaderView(headerView);
		web_jid = (ImageView) headerView.findViewById(R.id.web_jid);
		web_jid.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(RankingListActivity.this, AboutContributionActivity.class);
				RankingListActivity.this.startActivity(intent);
			}
		});


	}

	private void initData(boolean isLoadData) {

		String url = "https://www.ranking-service.example//api/v2/getContributionAll.jspx";
		RequestParams params = new RequestParams(url);
		params.addBodyParameter("pagenum", "" + pageSize);
		//每页显示个数
		params.addBodyParameter("pagesize", "" + 10);

		x.http().post(params, new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String result) {
				pullToRefreshLayout.finishPull(PullToRefreshLayout.SUCCEED);
				try {
					JSONObject object = new JSONObject(result);
					JSONArray jsonArray = object.getJSONArray("body");
					if (!isFristLoad) {
						if (jsonArray.length() == 0) {
							zanwushuju_course.setVisibility(View.VISIBLE);
						}
						isFristLoad = true;
					}
					// An empty page on load-more adds nothing, so the current adapter and scroll
					// position are kept.
					if (isLoadData && jsonArray.length() == 0) {
						return;
					}
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonObject = jsonArray.getJSONObject(i);
						BankingBean newsEntity = new BankingBean();
						//名称
						newsEntity.areaName = jsonObject.getString("areaName");
						//总数
						newsEntity.degreeTotal = jsonObject.getString("degreeTotal");
						newsEntity.orderBy = jsonObject.getString("orderBy");
						newsEntity.studentId = jsonObject.getString("studentId");
						newsBeanList.add(newsEntity);
					}
					// A new adapter over the same list is bound on every response, which resets
					// scrolling; the load-more branch below restores the position.
					adapter = new RankingListAdapter(RankingListActivity.this,
							newsBeanList);
					listView.setAdapter(adapter);
					if (!newsBeanList.isEmpty()) {
						zanwushuju_course.setVisibility(View.GONE);
					}
					if (!isLoadData)
						return;
					if (!isFristLoad) {
						if (jsonArray.length() == 0) {
							zanwushuju_course.setVisibility(View.VISIBLE);
						}
						isFristLoad = true;
						return;
					}
					// 保持在新加载数据之前的位置
					View firstView = adapter.getView(0, null, listView);
					firstView.measure(0, 0);
					int dividerHeight = (int) (0.5
							* firstView.getMeasuredHeight());
					listView.setSelectionFromTop(newsBeanList.size()
							- jsonArray.length(), dividerHeight);
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				// Undoes onLoadMore's increment so the next pull-up asks for the same page again;
				// page 1 is never decremented.
				if (isLoadData && pageSize > 1) {
					pageSize--;
				}
				pullToRefreshLayout.finishPull(PullToRefreshLayout.FAIL);
			}

			@Override
			public void onCancelled(CancelledException cex) {

			}

			@Override
			public void onFinished() {

			}
		});
	}

	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
		try {
			pageSize = 1;
			// A new list rather than clear(), so the adapter built on the next success holds only
			// page 1 rows.
			newsBeanList = new ArrayList<>();
			initData(false);// 加载第一页的数据
		} catch (Exception e) {
			pullToRefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
		}
	}

	@Override
	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
		try {
			// lastPostion records the row count before the next page arrives.
			pageSize++;
			lastPostion = newsBeanList.size();
			initData(true);
		} catch (Exception e) {
			pullToRefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
		}
	}
}
