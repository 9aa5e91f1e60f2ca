/*
 * Shows the user's balance-flow records in a pull-to-refresh list, fetched twelve per page.
 * Pull-down and onNewIntent reset pageSize, which is the page number sent as pageNum, to 1 and
 * reload; pull-up increments it and appends. initData posts the user id and the typeid extra as a
 * filter, maps each returned row into a LecturerBean held in newsBeanList, and builds the
 * TransationAdapter once before only notifying it afterwards. An empty view and a footer under the
 * list report no data and no further pages.
 */
package com.meltelix.business.school.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.meltelix.business.school.R;
import com.meltelix.business.school.adapter.TransationAdapter;
import com.meltelix.business.school.bean.LecturerBean;
import com.meltelix.business.school.net.MyXtulis;
import com.meltelix.business.school.utils.ShareDexInfo;
import com.meltelix.business.school.utils.ShareUserInfo;
import com.meltelix.business.school.weight.PullToRefreshLayout;
import com.meltelix.business.school.weight.PullableListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

@Route(path = "/module_integral/TransactionRecordActivity")
public class TransactionrecordActivity extends AppCompatActivity
		implements PullToRefreshLayout.OnRefreshListener, View.OnClickListener, AdapterView.OnItemClickListener {
	private ProgressDialog dialog;
	private ImageView mAnswer;
	private RelativeLayout tradingMessageFl,Rl_shaixuan;
	private RelativeLayout layout;
	private PullToRefreshLayout pullToRefreshLayout;
	PullableListView listView;
	TransationAdapter adapter;
	JSONArray array;
	/**
	 * A page number, not a size. It starts at 1, is incremented by onLoadMore, is reset by refresh
	 * and new intents, and is decremented when a load-more request fails.
	 */
	int pageSize = 1;
	List<LecturerBean> newsBeanList = new ArrayList<>();
	private View mFooterParent, mFooter;
	/**
	 * Makes the empty-result check for the empty view run only on the first successful response.
	 */
	boolean isFristLoad = false;
	/**
	 * Set once the adapter exists; later responses notify it instead of recreating it.
	 */
	boolean isFristInit;
	int lastPostion;

	String type;
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_transaction);
		// The filter intent is kept only when it carries typeid; otherwise initData sends an empty
		// filter.
		mIntent = getIntent().hasExtra("typeid") ? getIntent() : null;
		initView();
		type = getIntent().getStringExtra("typeid");
	}
	   @Override
	    protected void onNewIntent(Intent intent) {
	        super.onNewIntent(intent);
	       // A new intent replaces the filter and restarts from page one, so the list is cleared
	       // when the response arrives.
	       mIntent = intent;
	       pageSize = 1;
	        initData(false);
	    }
	private void initView() {
		Rl_shaixuan=(RelativeLayout)findViewById(R.id.Rl_shaixuan);
		mAnswer = (ImageView) findViewById(R.id.tradingAnswerImg);
		mAnswer.setOnClickListener(this);
		Rl_shaixuan.setOnClickListener(this);
		pullToRefreshLayout = (PullToRefreshLayout) findViewById(R.id.pull_view_lec);
		pullToRefreshLayout.setIsPullDown(true);
		pullToRefreshLayout.setIsPullUp(true);
		pullToRefreshLayout.setOnRefreshListener(this);
		listView = (PullableListView) findViewById(R.id.lv_lec);
		layout = (RelativeLayout) findViewById(R.id.zanwushuju_lec);
		// The footer is added once, with selection off. Its inner text stays invisible until a
		// page returns fewer than twelve rows.
		mFooterParent = LayoutInflater.from(this).inflate(R.layout.foot_no,
				null);
		mFooter = mFooterParent.findViewById(R.id.text_foot);
		mFooter.setVisibility(View.INVISIBLE);
		listView.addFooterView(mFooterParent, null, false);
		listView.setFooterDividersEnabled(false);
		listView.setOnItemClickListener(this);

		// The progress dialog is created here and reused. initData shows it again on every
		// request, and both response paths dismiss it.
		dialog = ProgressDialog.show(TransactionrecordActivity.this, null, "正在加载...", true, false);
		initData(false);
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

	}

	Intent mIntent;

	public void initData(boolean isLoadMore) {
		dialog.show();
		RequestParams params = new RequestParams(
				"https://www.school.example//api/v2/balance/getbalanceflow.jspx");
		params.addBodyParameter("userId",
				ShareUserInfo.getInstance(this).getUserId());
		if (mIntent == null) {
			params.addBodyParameter("thridbusinesstype", "");
		} else {
			params.addBodyParameter("thridbusinesstype",
					mIntent.getStringExtra("typeid"));
		}
		params.addBodyParameter("pageNum",pageSize+"");
		params.addBodyParameter("pageSize", "12");

		MyXtulis.getInstance().post(params, new MyXtulis.XCallBack<String>() {
			@Override
			public void onResponse(String result) {
				dialog.dismiss();
				pullToRefreshLayout.finishPull(PullToRefreshLayout.SUCCEED);
				// Only a non-load-more response clears the list, and it does so before parsing, so
				// a failed parse leaves the list empty.
				if (!isLoadMore) {
					newsBeanList.clear();
				}
				try {
					JSONObject json = new JSONObject(result);
					if (json.getString("success").equals("1")) {
						layout.setVisibility(View.GONE);
						array = json.getJSONArray("body");
						if (!isFristLoad) {
							if (array==null||array.length() == 0) {
								layout.setVisibility(View.VISIBLE);
							}
							isFristLoad = true;
						}
						// Fewer than twelve rows marks the last page. With 30 records, pages 1 and
						// 2 return 12 each and page 3 returns 6, which reveals the footer.
						if (array.length() < 12) {
							mFooter.setVisibility(View.VISIBLE);
						}
						// An empty load-more page adds nothing and leaves the adapter untouched.
						if (isLoadMore&&array.length() == 0) {
							return;
						}
						for (int i = 0; i < array.length(); i++) {
							JSONObject oj = array.getJSONObject(i);
							LecturerBean bean = new LecturerBean();
							bean.newsTitle = oj.getString("thridbusiness");
							bean.newsContent = oj.getString("createDate");
							bean.cid = oj.getString("status");
							bean.newsNum = oj.getString("num");
							bean.freelis_vodeo = oj.getString("businesstype");
							newsBeanList.add(bean);
						}
						if (!isFristInit) {
							adapter = new TransationAdapter(TransactionrecordActivity.this,
									newsBeanList);
							listView.setAdapter(adapter);
							isFristInit = true;
						} else {
							adapter.notifyDataSetChanged();
						}
					} else {
						// A non-"1" reply on the first page binds an adapter over the cleared list
						// and shows the empty view. On later pages it only reveals the end-of-list
						// footer.
						if (pageSize == 1) {
							adapter = new TransationAdapter(TransactionrecordActivity.this,
									newsBeanList);
							listView.setAdapter(adapter);
							layout.setVisibility(View.VISIBLE);
							mFooter.setVisibility(View.GONE);
						} else {
							mFooter.setVisibility(View.VISIBLE);
						}
					}

				} catch (JSONException e) {
					e.printStackTrace();
					// Refreshes the adapter because the list may have been cleared or partly
					// filled before the parse failed.
					if (adapter != null) {
						adapter.notifyDataSetChanged();
					}
				}
			}

			@Override
			public void onFail(String result) {
				dialog.dismiss();
				if (isLoadMore) {
					// Undoes onLoadMore's increment, so the next pull-up asks for the same page
					// again.
					pageSize--;
				}
				pullToRefreshLayout.finishPull(PullToRefreshLayout.FAIL);
			}
		});
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.tradingAnswerImg:
			final Dialog shareDialog=new Dialog(this, R.style.CustomDialogUnBindTheme);
			shareDialog.setContentView(LayoutInflater.from(this).inflate(R.layout.dialog_show_recode, null));
			shareDialog.setCanceledOnTouchOutside(true);
			shareDialog.show();
			break;
		case R.id.Rl_shaixuan:
			startActivity(new Intent(TransactionrecordActivity.this, DiaLogTransactionJilu.class));
				break;
		}

	}

	public void Back(View view) {
		// Both Back and onDestroy clear ShareDexInfo's data.
		ShareDexInfo.getInstance(this).clearData();
		finish();
	}

	@Override
	protected void onDestroy() {
		ShareDexInfo.getInstance(this).clearData();
		super.onDestroy();
	}


	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
		mFooter.setVisibility(View.INVISIBLE);
		try {
			pageSize = 1;
			initData(false);
		}catch (Exception e){
			pullToRefreshLayout.finishPull(PullToRefreshLayout.FAIL);
		}
	}

	@Override
	public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
		mFooter.setVisibility(View.INVISIBLE);
		try {
			pageSize++;
			// Records how many rows existed before the next page is appended.
			lastPostion = newsBeanList.size();
			initData(true);
		}catch (Exception e){
			pullToRefreshLayout.finishPull(PullToRefreshLayout.FAIL);
		}
	}
}
