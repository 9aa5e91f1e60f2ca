/*
 * Shows the current user's transfer records as a paged list, fetching each page over HTTP and
 * turning its JSON into HelpVideoBean items for ValumeJiLuRefreshAdapter. Every fetch goes through
 * getdata, which reads the shared pageSize counter. The first load, load-more, pull-to-refresh and
 * a MyDuiHuanEvent from EventBus each set that counter and then call getdata, most of them after a
 * Handler delay. Page 1 replaces the adapter's data, later pages are appended, and the adapter's
 * footer switches between loading, failed and end views based on the response. Pull-to-refresh
 * stays disabled until the first response arrives. onDestroyView clears pending Handler tasks
 * before unbinding views and leaving EventBus.
 */
package com.meltelix.business.school.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.meltelix.business.school.R;
import com.meltelix.business.school.adapter.RecyclerViewAdapter;
import com.meltelix.business.school.adapter.ViewHolder;
import com.meltelix.business.school.adapter.interfaces.OnItemClickListener;
import com.meltelix.business.school.adapter.interfaces.OnLoadMoreListener;
import com.meltelix.business.school.bean.Event;
import com.meltelix.business.school.bean.HelpVideoBean;
import com.meltelix.business.school.newadapter.ValumeJiLuRefreshAdapter;
import com.meltelix.business.school.utils.ShareUserInfo;
import com.meltelix.business.school.utils.ToastUtil;
import com.meltelix.business.school.weight.WrapLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class ValumeMyJiLuFragment  extends Fragment {
    /**
     * Holds the delayed first-load, load-more and refresh tasks; onDestroyView removes all of them
     * at once.
     */
    Handler handler = new Handler();
    RecyclerViewAdapter adapter;
    /**
     * The page number put into the request path, starting at 1; the success callback compares it
     * with the page a request was sent for.
     */
    int pageSize = 1;
    /**
     * Reused for every response: it is cleared and refilled with the latest page before being
     * passed to the adapter.
     */
    List<HelpVideoBean> newsBeanList = new ArrayList<>();
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    private ValumeJiLuRefreshAdapter mAdapter;
    private boolean isFailed = true;
    private boolean isLoadMore = true;
    private View view;
    Unbinder unbinder;
    String moneys;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view=View.inflate(getActivity(), R.layout.fragment_item,null);
        // ButterKnife fills the swipe and list views here, so initView must run after this call.
        unbinder = ButterKnife.bind(this,view);
        initView();
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This registration is undone in onDestroyView, so each created view holds exactly one
        // registration.
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Event.MyDuiHuanEvent event){
        pageSize = 1;
        getdata();
    }

    private void initView() {
        mSwipeRefreshLayout.setColorSchemeResources(R.color.red,R.color.red,R.color.red,R.color.red);
        mAdapter = new ValumeJiLuRefreshAdapter(getActivity(), null, true);
        //禁用下拉刷新
        mSwipeRefreshLayout.setEnabled(false);
        //设置空视图
        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.empty_layout, (ViewGroup) mSwipeRefreshLayout.getParent(), false);
        mAdapter.setEmptyView(emptyView);

        //设置加载中布局
        mAdapter.setLoadingView(R.layout.load_loading_layout);
        //设置加载失败布局
        mAdapter.setLoadFailedView(R.layout.load_failed_layout);
        //设置没有更多布局
        mAdapter.setLoadEndView(R.layout.load_end_layout);
        //设置加载更多监听
        mAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(boolean isReload) {
                // On a retry the page is stepped back first because loadMore always adds one. If
                // page 3 failed, pageSize goes from 3 to 2 and loadMore requests page 3 again. A
                // normal load-more from page 3 asks for page 4.
                if (isReload) pageSize--;
                loadMore();
            }
        });
        if (!mSwipeRefreshLayout.isRefreshing()) {
            mAdapter.setOnItemClickListener(new OnItemClickListener<HelpVideoBean>() {
                @Override
                public void onItemClick(ViewHolder viewHolder, HelpVideoBean item, int position) {
                    // Tapping an item whose currChannel is "3" shows a toast; other items do
                    // nothing.
                    if(item.getCurrChannel().equals("3")){
                        ToastUtil.show(getActivity(), "该回购券已转赠");
                    }
                }
            });
        }
        WrapLinearLayoutManager layoutManager = new WrapLinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);

        //设置下拉刷新
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Resets the adapter before page 1 is fetched again; the spinner stops as
                        // soon as the asynchronous request is sent, not when it returns.
                        mAdapter.reset();
                        pageSize = 1;
                        getdata();
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                }, 1500);
            }
        });
        // First page request, sent 1500 ms after setup.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getdata();
            }
        }, 1500);
    }

    private void loadMore() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The counter moves only when this task runs, 2000 ms after the load-more
                // callback.
                pageSize++;
                getdata();
            }
        }, 2000);
    }

    private void getdata() {
        // The path carries the user id and pageSize, followed by a fixed 12.
        RequestParams params = new RequestParams("http://portal.example/portal/coupin/getCoupinRecordByid/"
                +ShareUserInfo.getInstance(getActivity()).getUserId() + "/" + pageSize + "/12");
        // Captures the page this request asked for, so onSuccess can drop a response once pageSize
        // has moved on. For example, if a refresh resets pageSize to 1 while page 3 is in flight,
        // page 3's response is ignored.
        final int page = pageSize;
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // Also returns when the views are unbound or the fragment is detached, because the
                // callback may arrive after onDestroyView.
                if (mRecyclerView == null || getActivity() == null || page != pageSize) return;
                try {
                    //开启下拉刷新
                    mSwipeRefreshLayout.setEnabled(true);
                    JSONObject jsonObject1 = new JSONObject(result);
                    if (jsonObject1.getString("success").equals("true")) {
                        JSONArray jsonArray = jsonObject1.getJSONArray("data");
                        // isLoadMore is never changed in this class, so an empty data array always
                        // marks the end; the empty list is still passed to the adapter below.
                        if (isLoadMore) {
                            if (jsonArray.length() == 0) {
                                mAdapter.loadEnd();
                            }
                        }
                            newsBeanList.clear();
                            // getString throws JSONException when a key is missing, so one
                            // incomplete item sends the whole page to loadFailed and nothing from
                            // that page is shown.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                HelpVideoBean helpBean = new HelpVideoBean();
                                helpBean.currChannel = jsonObject.getString("currChannel");
                                helpBean.denomination = jsonObject.getString("denomination");
                                helpBean.expiryDate = jsonObject.getString("transferDate");
                                helpBean.name = jsonObject.getString("coupinName");
                                helpBean.repoCoupinGrantId = jsonObject.getString("repoCoupinGrantId");
                                helpBean.repoCoupinId = jsonObject.getString("coupinId");
                                helpBean.sn = jsonObject.getString("coupinGrantSn");
                                helpBean.receiveUserid = jsonObject.getString("receiveUserid");
                                helpBean.transferUserid = jsonObject.getString("transferUserid");
                                newsBeanList.add(helpBean);
                            }

                            // Page 1 replaces the adapter's content; later pages are appended.
                            if (pageSize == 1) {
                                mAdapter.setNewData(newsBeanList);
                            } else {
                                mAdapter.setLoadMoreData(newsBeanList);
                            }
                    } else {
                        // A response whose success is not "true" ends loading; on page 1 it also
                        // installs the layout_emptyup view as the reload view.
                        if (pageSize == 1) {
                            //第一页请求失败时显示空布局
                            View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_emptyup, (ViewGroup) mRecyclerView.getParent(), false);
                            mAdapter.setReloadView(view);
                        }
                        mAdapter.loadEnd();
                    }

                } catch (JSONException e) {
                    mAdapter.loadFailed();
                    e.printStackTrace();
                }
            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                if (mRecyclerView == null || getActivity() == null) return;
                mSwipeRefreshLayout.setEnabled(true);
                // Any request error shows the failed footer and leaves the list data unchanged.
                mAdapter.loadFailed();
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
    public void onDestroyView() {
        super.onDestroyView();
        // Pending tasks are removed before unbinding, so none of them can call getdata or
        // setRefreshing on views ButterKnife has cleared.
        handler.removeCallbacksAndMessages(null);
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }
}
