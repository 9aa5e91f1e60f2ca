/*
 * Shows a paged list of exchange items from the server, twelve per page, in a RecyclerView driven
 * by CommonRefreshAdapter. The first page is requested two seconds after the view is built.
 * Reaching the end of the list calls loadMore, which bumps pageSize and requests again, while a
 * MyDuiHuanEvent or a swipe refresh restarts at page 1. Every request goes through getdata, whose
 * callback parses the JSON body into LecturerBean objects and then replaces or appends the adapter
 * data depending on pageSize. Tapping an item opens ExDuiHuanJsActivity with that item's fields as
 * extras.
 */
package com.meltelix.business.school.fragment;

import android.content.Intent;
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

public class QueryOrderFragmentTwo extends Fragment {

    private View view;
    Unbinder unbinder;
    /**
     * Main-thread Handler for all delayed fetches; onDestroyView removes its pending callbacks so
     * none of them runs after the views are unbound.
     */
    Handler handler = new Handler();
    RecyclerViewAdapter adapter;

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;


    /**
     * Current page number, not the page length, which is fixed at 12 in getdata. It starts at 1,
     * and a value of 1 means a response replaces the list instead of appending to it.
     */
    int pageSize = 1;
    /**
     * Reused buffer for one parsed page; it is cleared at the start of each successful parse, so
     * it only holds the latest page's items.
     */
    List<LecturerBean> newsBeanList = new ArrayList<>();
    private CommonRefreshAdapter mAdapter;
    private boolean isFailed = true;
    private boolean isLoadMore = true;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = View.inflate(getActivity(), R.layout.fragment_item, null);
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered here and unregistered in onDestroyView, so the subscription follows the
        // view's lifetime. EventBus rejects registering the same subscriber twice, so the two
        // calls must stay paired.
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Event.MyDuiHuanEvent event) {
        // Runs on the main thread because of ThreadMode.MAIN; resetting pageSize before getdata
        // makes the response replace the list rather than append to it.
        pageSize = 1;
        getdata();
    }

    private void initView() {
        mSwipeRefreshLayout.setColorSchemeResources(R.color.red, R.color.red, R.color.red, R.color.red);
        mAdapter = new CommonRefreshAdapter(getActivity(), null, true);
        //防止用户下拉刷新
        mSwipeRefreshLayout.setEnabled(false);
        // Inflated against the RecyclerView's parent only to get layout params; attachToRoot is
        // false, so the adapter decides where the view appears.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.empty_layout, (ViewGroup) mRecyclerView.getParent(), false);
        mAdapter.setEmptyView(view);
        mAdapter.setLoadingView(R.layout.load_loading_layout);
        mAdapter.setLoadFailedView(R.layout.load_failed_layout);
        mAdapter.setLoadEndView(R.layout.load_end_layout);
        mAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(boolean isReload) {
                // isReload is true when the adapter retries after loadFailed, and the same
                // pageSize is requested again; otherwise the next page is requested.
                if (isReload) {
                    getdata();
                } else {
                    loadMore();
                }
            }
        });
        mAdapter.setOnItemClickListener(new OnItemClickListener<LecturerBean>() {

            @Override
            public void onItemClick(ViewHolder holder, LecturerBean dataBean, int position) {
                Intent intent = new Intent(getActivity(), ExDuiHuanJsActivity.class);
                // The extras mirror the bean fields; kucun is an int and is sent as a String, so a
                // stock of 5 becomes "5".
                intent.putExtra("bean", dataBean.cid);
                intent.putExtra("AFCC", dataBean.strAfcc);
                intent.putExtra("YUE", dataBean.strYue);
                intent.putExtra("name", dataBean.name);
                intent.putExtra("img", dataBean.newsIconUrl);
                intent.putExtra("categoryId", dataBean.categoryId);
                intent.putExtra("kucun", "" + dataBean.kucun);
                intent.putExtra("tagImage", dataBean.tagImage);
                startActivity(intent);
            }
        });
        WrapLinearLayoutManager manager = new WrapLinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(mAdapter);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // After 1800 ms the adapter is reset and page 1 is requested; the spinner stops
                // right away rather than when the response arrives.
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
        // The initial load is deferred by 2000 ms; onDestroyView cancels it if the view goes away
        // first.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                List<String> data = new ArrayList<>();
                for (int i = 0; i < 10; i++)
                    data.add("item--" + i);
                getdata();
            }
        }, 2000);
    }

    private void loadMore() {
        // pageSize is incremented inside the delayed Runnable, not at scroll time, so a reply for
        // the previous page that arrives during the 2000 ms still matches and is applied.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                pageSize++;
                getdata();
            }
        }, 2000);
    }

    private void getdata() {
        // Posts range=2, pageNum set to the current page, and a fixed page length of 12; after two
        // load-mores the body carries pageNum=3.
        RequestParams params = new RequestParams("http://system.example/portal/exchange/getList");

        params.addBodyParameter("range", "2");
        params.addBodyParameter("pageNum", pageSize + "");
        // Snapshot of the page this request is for. The callback compares it with pageSize to
        // discard replies made stale by a later refresh or load-more, such as a page-2 reply that
        // arrives after a reset to page 1.
        final int page = pageSize;
        params.addBodyParameter("pageSize", "12");
        MyXtulis.getInstance().post(params, new MyXtulis.XCallBack<String>() {
            @Override
            public void onResponse(String str) {
                // unbinder.unbind() in onDestroyView sets mRecyclerView to null, so a reply that
                // arrives after the view is gone is dropped before it touches any view.
                if (mRecyclerView == null || page != pageSize) {
                    return;
                }
                try {

                    // Swipe refresh stays disabled from initView until the first reply is parsed
                    // here.
                    mSwipeRefreshLayout.setEnabled(true);
                    JSONObject jsonObject1 = new JSONObject(str);
                    // The success flag is the key "succes" with the string value "1"; if the key
                    // is missing, a JSONException is thrown and the adapter ends in loadFailed.
                    if (jsonObject1.getString("succes").equals("1")) {
                        JSONArray jsonArray = jsonObject1.getJSONArray("body");
                        // isLoadMore is never reassigned in this class, so an empty body always
                        // marks the end; the empty list is still passed on below.
                        if (isLoadMore && jsonArray.length() == 0) {
                            mAdapter.loadEnd();
                        }
                        newsBeanList.clear();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.getJSONObject(i);
                            LecturerBean newsBean = new LecturerBean();
                            // Every field is required: getString and getInt throw on a missing
                            // key, and getInt also throws on a non-numeric value, which sends the
                            // whole page to loadFailed. Prices are kept both as ints and as
                            // strings.
                            newsBean.newsIconUrl = object.getString("imageUrl");
                            newsBean.cid = object.getString("id");
                            newsBean.name = object.getString("name");
                            newsBean.afcc = object.getInt("priceAfcc");
                            newsBean.yue = object.getInt("price");
                            newsBean.strAfcc = object.getString("priceAfcc");
                            newsBean.strYue = object.getString("price");
                            newsBean.kucun = object.getInt("stock");
                            newsBean.isnext = object.getString("tag");
                            newsBean.categoryId = object.getString("categoryId");
                            newsBean.tagImage = object.getString("tagImage");
                            newsBeanList.add(newsBean);
                        }
                        // Page 1 replaces the adapter contents; any later page is appended.
                        if (pageSize == 1) {
                            mAdapter.setNewData(newsBeanList);
                        } else mAdapter.setLoadMoreData(newsBeanList);


                    } else {
                        // A non-success reply on page 1 shows layout_emptyup as the reload view;
                        // on any page the list is then marked as ended.
                        if (pageSize == 1) {
                            View notDataView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_emptyup, (ViewGroup) mRecyclerView.getParent(), false);
                            mAdapter.setReloadView(notDataView);
                        }
                        mAdapter.loadEnd();//no more data
                    }

                } catch (JSONException e) {
                    mAdapter.loadFailed();//请求失败
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String str) {
                // A network failure puts the adapter into its failed state; its retry comes back
                // through onLoadMore(true) and repeats the same page.
                mAdapter.loadFailed();//请求失败
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The order matters. Pending Runnables are cancelled first so no delayed getdata runs,
        // then the views are unbound and set to null, then the EventBus subscription ends.
        handler.removeCallbacksAndMessages(null);
        unbinder.unbind();
        EventBus.getDefault().unregister(this);

    }
}
