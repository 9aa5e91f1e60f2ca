/*
 * Shows a paged list of courses for one category inside a tab pager, and opens a course page when
 * a row is tapped. A FragmentEvent handled on the main thread sets the category, but only the tab
 * whose position equals AppConstants.POSTION then requests data. Pull-down reloads page 1 and
 * pull-up asks for the next page. initData posts the request, and its callback parses the JSON
 * body into SelBean rows in mSelBeen, which UpAdapter shows, while it switches the empty view,
 * loading view and footer. pageSize is the page number shared by the pull handlers and the
 * callback.
 */
package com.meltelix.business.school.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.module.config.provide.OpenCourseService;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.socks.library.KLog;
import com.meltelix.business.school.R;
import com.meltelix.business.school.adapter.UpAdapter;
import com.meltelix.business.school.api.AppConstants;
import com.meltelix.business.school.bean.Event;
import com.meltelix.business.school.bean.SelBean;
import com.meltelix.business.school.net.MyXtulis;
import com.meltelix.business.school.utils.FrameAnimLoaing;
import com.meltelix.business.school.utils.ShareNoUerId;
import com.meltelix.business.school.utils.ShareUserInfo;
import com.meltelix.business.school.weight.PullToRefreshLayout;
import com.meltelix.business.school.weight.PullableListView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class CategoryCourseFragment extends Fragment implements
		PullToRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener {

	PullableListView listView;
	private PullToRefreshLayout pullToRefreshLayout;
	private View mFooter, mFooterParent;    // 列表的尾部View,通常用来放【正在加载】或【没有更多数据】
	private RelativeLayout layout;
	UpAdapter adapter;
	List<SelBean> mSelBeen = new ArrayList<>();
	View view;
	/**
	 * This is the page number sent as pagenum, not a size. It starts at 1, goes back to 1 on
	 * refresh or a new category, rises in onLoadMore and steps back in onFail.
	 */
	int pageSize = 1;
	String categoryId;
    /**
     * Holds the category of the last handled event so that a repeated event does not reload.
     * initView sets it to empty for each new view.
     */
    String lastFragmentName = " ";
	@Autowired
	OpenCourseService openCourseService;
	/**
	 * This is the tab index read from the fragment arguments, and it stays -1 until onCreateView
	 * runs.
	 */
	private int position = -1;
	/**
	 * isFristInit tells whether the adapter is set on the list yet, and isFristLoad whether a
	 * first successful response was seen. Both start false.
	 */
	boolean isFristInit, isFristLoad = false;   // 是否加载完一次
	private TextView tv_refresh_notice;    // 刷新提示
	private View emLoading;
	private RelativeLayout RePull;
	ImageView emLoadingView;
	int lastPostion;

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_demo, container, false);
		position = FragmentPagerItem.getPosition(getArguments());
		Log.d("TAG", "position == "+ String.valueOf(position));
		// Registering here pairs with unregistering in onDestroyView, because EventBus throws if
		// the same instance registers twice.
		EventBus.getDefault().register(this);
		initView(view);
		// Injection runs after initView, and openCourseService is only used once a row is clicked.
		ARouter.getInstance().inject(this);
		return view;
	}


	private void initView(View view) {
		emLoading = view.findViewById(R.id.emLoading);
		emLoadingView = emLoading.findViewById(R.id.progressBarLoading);
		RePull = (RelativeLayout) view.findViewById(R.id.RePull);
		pullToRefreshLayout = view.findViewById(R.id.pull_view_lec);
		tv_refresh_notice = (TextView) view.findViewById(R.id.tv_refresh_notice);
		pullToRefreshLayout.setIsPullDown(true);
		pullToRefreshLayout.setIsPullUp(true);
		pullToRefreshLayout.setOnRefreshListener(this);
		listView = view.findViewById(R.id.lv_myjifen);
		layout = (RelativeLayout) view.findViewById(R.id.zanwushuju_lec);
		listView.setOnItemClickListener(this);
		// The footer is added as a non-selectable row and is hidden with INVISIBLE, so it keeps
		// its space. A response with fewer than 10 rows makes it visible.
		mFooterParent = LayoutInflater.from(getActivity()).inflate(R.layout.foot_no, null);    // 初始化底部（上拉加载更多）
		mFooter = mFooterParent.findViewById(R.id.text_foot);
		mFooter.setVisibility(View.INVISIBLE); // 隐藏底部
		listView.addFooterView(mFooterParent, null, false);
		listView.setFooterDividersEnabled(false);
		if (!lastFragmentName.isEmpty()){
			lastFragmentName = "";
		}

	}

	// pullToRefreshLayout刷新
	@Override
	public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
		mFooter.setVisibility(View.INVISIBLE);
		try {
			pageSize = 1;
			// initData only queues the request, so the result arrives later in onResponse, which
			// calls refreshFinish.
			initData(categoryId, false);
		} catch (Exception e) {
			// 刷新失败
			pullToRefreshLayout.finishPull(PullToRefreshLayout.FAIL);
		}
	}

	// pullToRefreshLayout加载下一页
	@Override
	public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
		mFooter.setVisibility(View.INVISIBLE);
		try {
			pageSize++;
			// Records how many rows existed before the next page is appended.
			lastPostion = mSelBeen.size();
			initData(categoryId, true);
		} catch (Exception e) {
			// 失败
			pullToRefreshLayout.finishPull(PullToRefreshLayout.FAIL);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Reads the course type, the numeric type turned into text (type 3 becomes "3") and the id
		// of the tapped row, then passes them to the injected service.
		String SelClassifyType = mSelBeen.get(position).CourseType;
		String SelTypes = "" + mSelBeen.get(position).SelType + "";
        String mSelCid = mSelBeen.get(position).getSelCid();
		openCourseService.openCoursePage(SelClassifyType, SelTypes, mSelCid);
	}

	@Override
	public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Reads the position again from the same arguments, which gives the same value as in
		// onCreateView.
		position = FragmentPagerItem.getPosition(getArguments());
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onVipEvent(Event.FragmentEvent event) {
		// A name equal to the last handled category is ignored. A new one shows the loading
		// animation, resets paging and forces a new adapter on the next success, while tabs other
		// than AppConstants.POSTION only record the category.
		if (!lastFragmentName.equals(event.fragmentName)) {
			FrameAnimLoaing.startFrame(emLoadingView);
			emLoading.setVisibility(View.VISIBLE);
			pageSize = 1;
			isFristInit = false;
			categoryId = event.fragmentName;
			lastFragmentName = event.fragmentName;
			if (position == AppConstants.POSTION) {
				initData(categoryId, false);
			}
		}
	}

	/**
	 * Builds a form POST with the category, an identity id, the page number and a fixed page size
	 * of 10. Nothing is returned, and results arrive in the callback.
	 */
	private void initData(String categoryId, final boolean isLoadMore) {
		RequestParams requestParams = new RequestParams("https://www.courses.example//api/v2/getFree.jspx");
		requestParams.addBodyParameter("catid", categoryId);
        // A signed-in user sends their identity id, and otherwise the id from ShareNoUerId is
        // sent.
        if (ShareUserInfo.getInstance(getActivity()).getUserId() != null) {
            requestParams.addBodyParameter("identityid", ShareUserInfo.getInstance(getActivity()).getUserIdentityId());
        } else {
            requestParams.addBodyParameter("identityid", ShareNoUerId.getInstance(getActivity()).getNoShen());
        }
		requestParams.addBodyParameter("pagenum", pageSize + "");
		requestParams.addBodyParameter("pagesize", "10");
		MyXtulis.getInstance().post(requestParams, new MyXtulis.XCallBack<String>() {
			@Override
			public void onResponse(String result) {
				KLog.e(result);
				// The pull gesture is marked as succeeded on any response, before the success flag
				// is checked.
				pullToRefreshLayout.finishPull(PullToRefreshLayout.SUCCEED);

				// A refresh or a new category drops the old rows first, so page 1 replaces the
				// list while a later page is appended.
				if (!isLoadMore) {
					mSelBeen.clear();
					if (adapter != null) {
						adapter.notifyDataSetChanged();
					}
				}
				try {
					JSONObject jsonObject = new JSONObject(result);
					String success = jsonObject.getString("success");
					if (success.equals("1")) {
						JSONArray jsonArray = jsonObject.getJSONArray("body");
						// Only the first successful response can show the empty view from here,
						// and later results fall through to the checks below.
						if (!isFristLoad) {
							if (jsonArray.length() == 0) {
								layout.setVisibility(View.VISIBLE);
							}
							isFristLoad = true;
						}

						// Fewer than 10 rows means the last page was reached, so 4 rows, for
						// example, show the footer text.
						if (jsonArray.length() < 10) {
							mFooter.setVisibility(View.VISIBLE);
						}

						// 页面是否显示Nope
						if (jsonArray.length() == 0 && !isLoadMore) {
							// An empty first page hides the list and the footer and shows the
							// empty view, and any other result shows the list.
							RePull.setVisibility(View.GONE);
							layout.setVisibility(View.VISIBLE);
							mFooter.setVisibility(View.GONE);
						} else {
							RePull.setVisibility(View.VISIBLE);
							layout.setVisibility(View.GONE);
						}
						// An empty extra page returns before the adapter is touched, which leaves
						// the list unchanged.
						if (isLoadMore && jsonArray.length() == 0) {
							// 加载更多没数据
                            return;
						}

						// Each element must carry all these keys, with type as an integer. A
						// missing key throws JSONException and stops the loop, and the rows added
						// so far are kept.
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject obj = jsonArray.getJSONObject(i);
							SelBean mSelBean = new SelBean();
							mSelBean.SelImg = obj.getString("img");
							mSelBean.SelName = obj.getString("name");
							mSelBean.SelCid = obj.getString("id");
							mSelBean.CourseType = obj.getString("coursetype");
							mSelBean.SelType = obj.getInt("type");
							mSelBean.SelMonye = obj.getString("price");
							mSelBean.SelLiteMonye = obj.getString("proprice");
							mSelBean.SelStates = obj.getString("state");
							mSelBean.Selcoursecount = obj.getString("coursecount");
							mSelBean.SelSeeViews = obj.getString("views");
							mSelBean.isfree = obj.getString("isfree");
							mSelBean.promotionid = obj.getString("promotionid");
							mSelBean.ismodule = obj.getString("ismodule");
							mSelBeen.add(mSelBean);
						}
						emLoading.setVisibility(View.GONE);
						// The first success after a new category or a new view creates the adapter
						// over mSelBeen, and later successes only notify it because it shares the
						// same list.
						if (!isFristInit) {
							adapter = new UpAdapter(getActivity(), mSelBeen);
							listView.setAdapter(adapter);
							isFristInit = true;
						} else {
							adapter.notifyDataSetChanged();
						}
					} else {
						// 请求失败
						if (pageSize == 1) {
							layout.setVisibility(View.VISIBLE);
						}else {
							mFooter.setVisibility(View.VISIBLE);
						}
					}

				} catch (JSONException e) {
					e.printStackTrace();
					// Malformed JSON hides the loading view and redraws whatever rows are left in
					// mSelBeen.
					emLoading.setVisibility(View.GONE);
					if (adapter != null) {
						adapter.notifyDataSetChanged();
					}
				}


			}

			@Override
			public void onFail(String msg) {
				// A network failure hides the loading view and steps back any increment from
				// onLoadMore.
				KLog.e(msg);
				emLoading.setVisibility(View.GONE);
				if (isLoadMore) {
					pageSize--;
				}
				pullToRefreshLayout.finishPull(PullToRefreshLayout.FAIL);
			}

		});
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		EventBus.getDefault().unregister(this);
		// Clearing this makes the next success build a new adapter for the new list view.
		isFristInit = false;
	}

}
