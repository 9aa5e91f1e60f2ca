/*
 * Lists exchange items requested with range 4 from the same endpoint, twelve per page, with
 * pull-to-refresh, load-more and a tap that opens ExDuiHuanJsActivity. After the views are bound,
 * initView sets up the adapter and schedules the first getdata after 2 seconds on the field
 * handler. getdata is the single request path. It reads pageSize, which refresh and MyDuiHuanEvent
 * reset to 1 and loadMore increments. Each reply is parsed into newsBeanList and sent to the
 * adapter, either as new data for page 1 or as appended data for later pages.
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

public class QueryOrderFragmentFour extends Fragment {
    /**
     * Every delayed task in this class goes through this handler, so the single
     * removeCallbacksAndMessages in onDestroyView cancels the initial load, the refresh reload and
     * a pending load-more.
     */
    Handler handler = new Handler();
    Unbinder unbinder;
    RecyclerViewAdapter adapter;
    private View view;
    /**
     * The 1-based page number sent as pageNum, not a page length. Refresh and the event reset it
     * to 1, and loadMore increments it.
     */
    int pageSize = 1;
    /**
     * Rebuilt from scratch on every successful reply. It holds only the items of the page just
     * received.
     */
    List<LecturerBean> newsBeanList = new ArrayList<>();
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = View.inflate(getActivity(), R.layout.fragment_item, null);
        // initView reads the bound views, so binding has to happen first.
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered here and unregistered in onDestroyView, so the subscription covers exactly
        // the view's lifetime.
        EventBus.getDefault().register(this);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Event.MyDuiHuanEvent event) {
        // Going back to page 1 makes the next reply call setNewData, so the whole list is
        // reloaded.
        pageSize=1;
        getdata();
    }


    private void initView() {
        mSwipeRefreshLayout.setColorSchemeResources(R.color.red, R.color.red, R.color.red, R.color.red);
        mAdapter = new CommonRefreshAdapter(getActivity(), null, true);

        // Stays disabled until the first reply; onResponse enables it.
        mSwipeRefreshLayout.setEnabled(false);
        //空白页加载
        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.empty_layout, (ViewGroup) mRecyclerView.getParent(), false);

        //recyclerview加载更多相关设置
        mAdapter.setEmptyView(emptyView);
        mAdapter.setLoadingView(R.layout.load_loading_layout);
        mAdapter.setLoadFailedView(R.layout.load_failed_layout);
        mAdapter.setLoadEndView(R.layout.load_end_layout);
        // A failed load retries the same page through getdata. A normal load-more goes through
        // loadMore, which moves to the next page.
        mAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(boolean loadFailed) {
                if (loadFailed)
                    getdata();
                else
                    QueryOrderFragmentFour.this.loadMore();
            }
        });
        mAdapter.setOnItemClickListener(new OnItemClickListener<LecturerBean>() {
            @Override
            public void onItemClick(ViewHolder holder, LecturerBean adapterData, int i) {


                Intent intent = new Intent(getActivity(), ExDuiHuanJsActivity.class);
                // Reads the bean's fields directly. The stock int is turned into text before it
                // goes into the extras.
                intent.putExtra("bean", adapterData.cid);
                intent.putExtra("AFCC", adapterData.strAfcc);
                intent.putExtra("YUE", adapterData.strYue);
                intent.putExtra("name", adapterData.name);
                intent.putExtra("img", adapterData.newsIconUrl);
                intent.putExtra("categoryId", adapterData.categoryId);
                intent.putExtra("kucun", adapterData.kucun+"");
                intent.putExtra("tagImage", adapterData.tagImage);
                startActivity(intent);

            }
        });
        //设置LayoutManager
        WrapLinearLayoutManager manager = new WrapLinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);

        mRecyclerView.setAdapter(mAdapter);

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // After 1.8 seconds the adapter's paging state is reset and page 1 is requested.
                // The spinner is hidden right away rather than when the reply comes back.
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

        // The first load waits 2 seconds and uses the field handler, so a view destroyed earlier
        // cancels it.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                List<String> datas = new ArrayList<>();
                for (int i = 0; i < 10; i++) {
                    datas.add("item--" + i);
                }

                getdata();
            }
        }, 2000);

    }

    private void loadMore() {


        // The increment happens inside the runnable, so pageSize still names the previous page
        // during the 2-second wait.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                pageSize++;
                getdata();
            }
        }, 2000);

    }

    private CommonRefreshAdapter mAdapter;
    private boolean isFailed = true;
    private boolean isLoadMore = true;

    private void getdata() {
        RequestParams params = new RequestParams("http://system.portal.example/portal/exchange/getList");
        // Sends range=4 along with the usual paging parameters.
        params.addBodyParameter("range", "4");
        // Captured before the request so the callback can drop replies for a page that is no
        // longer current. For example, a refresh during a page-2 load sets pageSize to 1, and the
        // page-2 reply then returns early.
        final int page = pageSize;
        params.addBodyParameter("pageNum", page + "");
        params.addBodyParameter("pageSize", "12");
        MyXtulis.getInstance().post(params, new MyXtulis.XCallBack<String>() {
            @Override
            public void onResponse(String response) {
                // After onDestroyView, unbind has nulled the bound views, so a late reply stops
                // here.
                if (mSwipeRefreshLayout == null || page != pageSize) return;
                try {
                    mSwipeRefreshLayout.setEnabled(true);
                    JSONObject json = new JSONObject(response);
                    // The key is spelled succes, and only the string "1" counts as success.
                    String success = json.getString("succes");
                    if (success.equals("1")) {
                        JSONArray body = json.getJSONArray("body");
                        // isLoadMore starts true and no code here changes it, so any empty page
                        // switches the footer to its end state.
                        if (isLoadMore&&body.length()==0) {
                            mAdapter.loadEnd();
                        }
                        newsBeanList.clear();
                        for (int i = 0; i < body.length(); i++) {
                            JSONObject obj = body.getJSONObject(i);
                            LecturerBean newsBean = new LecturerBean();
                            // Every key is read strictly. A missing field, or a non-integer
                            // priceAfcc, price or stock, throws JSONException and marks the load
                            // as failed.
                            newsBean.newsIconUrl = obj.getString("imageUrl");
                            newsBean.cid = obj.getString("id");
                            newsBean.name = obj.getString("name");
                            newsBean.afcc = obj.getInt("priceAfcc");
                            newsBean.yue = obj.getInt("price");
                            newsBean.strAfcc = obj.getString("priceAfcc");
                            newsBean.strYue = obj.getString("price");
                            newsBean.kucun = obj.getInt("stock");
                            newsBean.isnext = obj.getString("tag");
                            newsBean.categoryId = obj.getString("categoryId");
                            newsBean.tagImage = obj.getString("tagImage");

                            newsBeanList.add(newsBean);
                        }

                        // page matches pageSize at this point. Page 1 replaces the data and later
                        // pages are appended, so 12 plus 12 items show 24 rows after page 2.
                        if (page==1)
                            mAdapter.setNewData(newsBeanList);
                        else
                            mAdapter.setLoadMoreData(newsBeanList);
                    } else {
                        // When the first page comes back without success, layout_emptyup becomes
                        // the reload view. The end footer is set for any page.
                        if (page==1){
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
            public void onFail(String content) {
                // pageSize is unchanged here, so a retry through onLoadMore asks for the same
                // page.
                mAdapter.loadFailed();
            }
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pending runnables are cleared before unbinding, then the EventBus subscription is
        // released.
        handler.removeCallbacksAndMessages(null);
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }
}
