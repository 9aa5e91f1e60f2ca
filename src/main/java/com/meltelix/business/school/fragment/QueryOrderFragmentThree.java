/*
 * Same paged exchange list as its sibling, but requesting range 3, with items opening
 * ExDuiHuanJsActivity when tapped. initView configures the CommonRefreshAdapter and its state
 * views, wires load-more and pull-to-refresh, and posts the first fetch on the shared handler.
 * getdata sends the current pageSize, builds LecturerBean objects from the JSON body, and replaces
 * the list on page 1 or appends later pages. A MyDuiHuanEvent resets to page 1. onDestroyView
 * drops every callback posted to handler, unbinds the views and unregisters from EventBus.
 */
package com.meltelix.business.school.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.meltelix.business.school.R;
import com.meltelix.business.school.activity.ExDuiHuanJsActivity;
import com.meltelix.business.school.adapter.RecyclerViewAdapter;
import com.meltelix.business.school.adapter.ViewHolder;
import com.meltelix.business.school.adapter.interfaces.OnItemClickListener;
import com.meltelix.business.school.adapter.interfaces.OnLoadMoreListener;
import com.meltelix.business.school.bean.Event;
import com.meltelix.business.school.bean.LecturerBean;
import com.meltelix.business.school.net.MyXtulis;
import com.meltelix.business.school.newadapter.CommonRefreshAdapter;
import com.meltelix.business.school.weight.WrapLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class QueryOrderFragmentThree extends Fragment {
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    private View view;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    Unbinder unbinder;
    private CommonRefreshAdapter mAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = View.inflate(getActivity(), R.layout.fragment_item, null);
        // initView needs the bound RecyclerView and SwipeRefreshLayout, so binding must come
        // first.
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registration lives only as long as the view, because onDestroyView unregisters.
        EventBus.getDefault().register(this);


    }

    /**
     * Runs on the main thread; setting pageSize to 1 makes the next reply replace the list through
     * setNewData.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Event.MyDuiHuanEvent msgEvent) {
        pageSize = 1;
        getdata();


    }

    /**
     * Shared by the refresh and the initial fetch, so clearing it in onDestroyView cancels both.
     */
    Handler handler = new Handler();

    /**
     * Holds the 1-based page number sent as pageNum; the page length is always 12.
     */
    int pageSize = 1;
    /**
     * Cleared and refilled on each successful reply, so the adapter receives one page at a time.
     */
    List<LecturerBean> newsBeanList = new ArrayList<>();

    private void initView() {
        mSwipeRefreshLayout.setColorSchemeResources(R.color.red, R.color.red, R.color.red, R.color.red);
        // 这个属性是正常显示一个列表加载一个动画的样式
        mAdapter = new CommonRefreshAdapter(getActivity(), null, true);
        // Disabled until the first reply, where getdata enables it.
        mSwipeRefreshLayout.setEnabled(false);//设置动画代替花圈
        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.empty_layout, (ViewGroup) mRecyclerView.getParent(), false);
        mAdapter.setEmptyView(emptyView);
        mAdapter.setLoadingView(R.layout.load_loading_layout);
        mAdapter.setLoadFailedView(R.layout.load_failed_layout);
        mAdapter.setLoadEndView(R.layout.load_end_layout);

        mAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(boolean isReload) {
                // A reload first steps pageSize back, and loadMore then steps it forward again:
                // retrying page 4 goes 4, then 3, then back to 4 after the delay.
                if (isReload) {
                    pageSize--;
                }
                loadMore();
            }
        });
        mAdapter.setOnItemClickListener(new OnItemClickListener<LecturerBean>() {
            @Override
            public void onItemClick(ViewHolder viewHolder, LecturerBean model, int position) {
              Intent intent=new Intent(getActivity(),ExDuiHuanJsActivity.class);
              intent.putExtra("bean",model.cid);
              intent.putExtra("AFCC",model.strAfcc);
              intent.putExtra("YUE",model.strYue);
              intent.putExtra("name",model.name);
              intent.putExtra("img",model.newsIconUrl);

                intent.putExtra("categoryId",model.categoryId);
                // Stock becomes a String extra, e.g. 7 is sent as "7".
                intent.putExtra("kucun",model.kucun+"");
                intent.putExtra("tagImage",model.tagImage);

                startActivity(intent);
            }
        });
        WrapLinearLayoutManager layoutManager = new WrapLinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);


        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // After 1.8 s the adapter is reset and page 1 is fetched; the spinner stops as
                // soon as the request is sent.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mAdapter.reset();
                        pageSize = 1;
                        getdata();

                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                }, 1800);
            }
        });


        // Fetches page 1 two seconds after setup; because this is posted on handler, onDestroyView
        // cancels it if the view goes first.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                List<String> strings = new ArrayList<>();
                for (int i = 0; i < 10; i++) {
                    strings.add("item--" + i);
                }


                getdata();


            }
        }, 2000);


    }

    private boolean isFailed = true;
    private boolean isLoadMore = true;

    /**
     * Increments the page after two seconds, then fetches it so its reply is appended.
     */
    private void loadMore() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                pageSize++;
                getdata();
            }
        }, 2000);
    }

    RecyclerViewAdapter adapter;


    /**
     * Requests range 3 with the current page and a length of 12; the reply is applied only if
     * still relevant.
     */
    private void getdata() {
        RequestParams params = new RequestParams("http://shop.example/portal/exchange/getList");
        params.addBodyParameter("range", 3 + "");

        params.addBodyParameter("pageNum", pageSize + "");
        params.addBodyParameter("pageSize", 12 + "");
        // The send-time page is kept so a reply whose page no longer matches pageSize, for example
        // after a refresh, is ignored.
        final int page = pageSize;

        MyXtulis.getInstance().post(params, new MyXtulis.XCallBack<String>() {
            @Override
            public void onResponse(String s) {
                // unbind nulls the bound views, so null here means the view is gone and nothing is
                // drawn.
                if (mSwipeRefreshLayout == null || page != pageSize) {
                    return;
                }
                try {
                    mSwipeRefreshLayout.setEnabled(true);
                    JSONObject object = new JSONObject(s);
                    String string = object.getString("succes");
                    // Success is the string "1" under "succes"; anything else ends the list.
                    if (string.equals("1")) {
                        JSONArray jsonArray = object.getJSONArray("body");
                        // isLoadMore is never changed, so an empty body ends the list at once.
                        if (isLoadMore && jsonArray.length() == 0) {
                            mAdapter.loadEnd();


                        }

                        newsBeanList.clear();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            LecturerBean bean = new LecturerBean();
                            bean.newsIconUrl = jsonObject.getString("imageUrl");
                            bean.cid = jsonObject.getString("id");
                            bean.name = jsonObject.getString("name");
                            // getInt on price, priceAfcc or stock throws on non-numeric text,
                            // which sends the reply to loadFailed.
                            bean.afcc = jsonObject.getInt("priceAfcc");
                            bean.yue = jsonObject.getInt("price");
                            bean.strAfcc = jsonObject.getString("priceAfcc");
                            bean.strYue = jsonObject.getString("price");
                            bean.kucun = jsonObject.getInt("stock");
                            bean.isnext = jsonObject.getString("tag");
                            bean.categoryId = jsonObject.getString("categoryId");
                            bean.tagImage = jsonObject.getString("tagImage");
                            newsBeanList.add(bean);
                        }

                        // Page 1 replaces the adapter contents; higher pages are appended.
                        if (pageSize == 1) {
                            mAdapter.setNewData(newsBeanList);
                        } else {
                            mAdapter.setLoadMoreData(newsBeanList);
                        }
                    } else {
                        // Only an unsuccessful first page shows the reload view; every
                        // unsuccessful page calls loadEnd.
                        if (pageSize == 1) {
                            View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_emptyup, (ViewGroup) mRecyclerView.getParent(), false);
                            mAdapter.setReloadView(emptyView);
                        }
                        mAdapter.loadEnd();

                    }

                } catch (JSONException e) {
                    //加载失败
                    mAdapter.loadFailed();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String msg) {
                // Shows the failed view; a reload request from the adapter re-fetches the same
                // page through the decrement and increment in onLoadMore.
                mAdapter.loadFailed();

            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removing everything on handler, both the refresh and the initial fetch, keeps those
        // callbacks from running after unbind nulls the views.
        handler.removeCallbacksAndMessages(null);
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }
}
