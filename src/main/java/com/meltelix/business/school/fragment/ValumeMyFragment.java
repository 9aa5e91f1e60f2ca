/*
 * Lists the current user's coupons in a RecyclerView, loaded twelve per page over GET, with
 * swipe-to-refresh and adapter-driven load more. It also fetches the user's amount separately so
 * it can be passed to the coupon detail screen. onCreateView binds the views, sets up the adapter
 * and listeners in initView, and requests the amount through initDatas; initView schedules the
 * first page after 1.5 s. getdata is the single list loader: it reads the shared pageSize, parses
 * the reply, and either replaces or appends adapter data. An EventBus event reloads both the first
 * page and the amount, and the subscription lasts from onViewCreated to onDestroyView.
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
import com.meltelix.business.school.activity.ValumeDetilsActivity;
import com.meltelix.business.school.adapter.RecyclerViewAdapter;
import com.meltelix.business.school.adapter.ViewHolder;
import com.meltelix.business.school.adapter.interfaces.OnItemClickListener;
import com.meltelix.business.school.adapter.interfaces.OnLoadMoreListener;
import com.meltelix.business.school.bean.Event;
import com.meltelix.business.school.bean.HelpVideoBean;
import com.meltelix.business.school.newadapter.ValumeRefreshAdapter;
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

public class ValumeMyFragment extends Fragment {
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    private View view;
    private ValumeRefreshAdapter mAdapter;
    Handler handler = new Handler();
    /**
     * Page number placed in the request path. It is set to 1 by refresh and events and incremented
     * by loadMore. Each request compares it against its own captured page so that stale replies
     * are dropped.
     */
    int pageSize=1;
    /**
     * Reused buffer for one parsed page; it is cleared at the start of each successful parse
     * before being handed to the adapter.
     */
    List<HelpVideoBean> newsBeanList=new ArrayList<>();
    private boolean isFailed = true;
    /**
     * Never reassigned in this class, so an empty data array always marks the end of the list.
     */
    private boolean isLoadMore = true;
    RecyclerViewAdapter adapter;
    Unbinder unbinder;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = View.inflate(getActivity(), R.layout.fragment_item, null);
        // ButterKnife fills the @BindView fields here and sets them back to null in unbind, which
        // is what the later null checks on mSwipeRefreshLayout detect.
        unbinder = ButterKnife.bind(this, view);
        initView();
        initDatas();
        return view;
    }
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered only once the view exists, so onEvent does not run before the views are
        // bound; it is unregistered in onDestroyView.
        EventBus.getDefault().register(this);
    }
    /**
     * Amount from initDatas that is passed to the detail screen; null until the first successful
     * reply, and "0" when the server sends null data.
     */
    String moneys;
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Event.MyHuiGouEvent event){
        // Resetting pageSize first makes getdata hand its reply to setNewData, replacing the list
        // instead of appending to it.
        pageSize=1;
        getdata();
        initDatas();
    }

    public void initDatas() {
        RequestParams requestParams=new RequestParams("http://system.coupon.example/portal/coupin/getAmt/"+ ShareUserInfo.getInstance(getActivity()).getUserId());
        x.http().get(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject=new JSONObject(result);
                    String success= jsonObject.getString("success");
                    // Only a success of "true" updates moneys; other replies, parse errors and
                    // network errors leave the previous value in place.
                    if(success.equals("true")){
                        String data=jsonObject.getString("data");
                        // org.json's getString returns a JSON null as the text "null", which is
                        // mapped to "0" here.
                        if(data.equals("null"))
                            moneys="0";
                        else
                            moneys=data;
                    }
                } catch (JSONException e) {
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    private void initView() {
        //初始化下拉刷新控件
        mSwipeRefreshLayout.setColorSchemeResources(R.color.red, R.color.red, R.color.red, R.color.red);
        mAdapter = new ValumeRefreshAdapter(getActivity(), null, true);
        // Swipe refresh stays disabled until getdata accepts its first reply, whether success or
        // error, so a pull cannot overlap the initial load.
        mSwipeRefreshLayout.setEnabled(false);
        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.empty_layout, (ViewGroup) mSwipeRefreshLayout.getParent(), false);
        mAdapter.setEmptyView(emptyView);
        //加载更多的布局
        mAdapter.setLoadingView(R.layout.load_loading_layout);
        mAdapter.setLoadFailedView(R.layout.load_failed_layout);
        mAdapter.setLoadEndView(R.layout.load_end_layout);

        mAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(boolean isReload) {
                // On a reload after a failure, stepping back one page cancels loadMore's increment
                // so the same page is requested again. For example, if page 3 failed, pageSize
                // goes from 3 to 2 and loadMore then asks for 3.
                if (isReload) pageSize--;
                loadMore();
            }
        });

        if (!mSwipeRefreshLayout.isRefreshing()) {
            mAdapter.setOnItemClickListener(new OnItemClickListener<HelpVideoBean>() {
                @Override
                public void onItemClick(ViewHolder holder, final HelpVideoBean model, int position) {
                    // Details open for status 0 unless the channel is 3 and another user holds the
                    // coupon, and for status 3 only when the current user is the holder. Statuses
                    // 1 and 2, and status 3 for a non-holder, show a notice instead; any other
                    // status does nothing.
                    if(model.getUsedStatus().equals("0")){
                        if(model.getCurrChannel().equals("3")&&ShareUserInfo.getInstance(getActivity()).getUserId().equals(model.getCurrHolder())){
                            Intent intent=new Intent(getActivity(), ValumeDetilsActivity.class);
                            intent.putExtra("id",model.getRepoCoupinGrantId());
                            intent.putExtra("moneys",moneys);
                            intent.putExtra("denomination",model.getDenomination());
                            startActivity(intent);
                        }else if(model.getCurrChannel().equals("3")&&!ShareUserInfo.getInstance(getActivity()).getUserId().equals(model.getCurrHolder())){
                            ToastUtil.show(getActivity(),"该回购券已转赠");
                        }else {
                            Intent intent=new Intent(getActivity(), ValumeDetilsActivity.class);
                            intent.putExtra("id",model.getRepoCoupinGrantId());
                            intent.putExtra("moneys",moneys);
                            intent.putExtra("denomination",model.getDenomination());
                            startActivity(intent);
                        }
                    }else if(model.getUsedStatus().equals("3")&&ShareUserInfo.getInstance(getActivity()).getUserId().equals(model.getCurrHolder())){
                        Intent intent=new Intent(getActivity(), ValumeDetilsActivity.class);
                        intent.putExtra("id",model.getRepoCoupinGrantId());
                        intent.putExtra("moneys",moneys);
                        intent.putExtra("denomination",model.getDenomination());
                        startActivity(intent);
                    } else if(model.getUsedStatus().equals("1"))
                        ToastUtil.show(getActivity(),"该回购券已使用");
                    else if(model.getUsedStatus().equals("2"))
                        ToastUtil.show(getActivity(),"该回购券已过期");
                    else if(model.getUsedStatus().equals("3"))
                        ToastUtil.show(getActivity(),"该回购券已转赠");
                }
            });
        }
        WrapLinearLayoutManager wrapLinearLayoutManager=new WrapLinearLayoutManager(getActivity());
        wrapLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(wrapLinearLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The null check covers the view being destroyed during the 1.5 s wait before the
                // reload runs.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mSwipeRefreshLayout == null) return;
                        // The adapter is reset and the page set to 1 before requesting, so the
                        // reply goes through setNewData.
                        mAdapter.reset();
                        pageSize=1;
                        getdata();
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                },1500);
            }
        });
        //自动刷新
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // First page load, run 1.5 s after the view is set up.
                getdata();
            }
        },1500);
    }

    private void loadMore() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                // The page advances only when the delayed task runs, 2 s after the adapter asks
                // for more data.
                pageSize++;
                getdata();
            }
        }, 2000);
    }

    private void getdata() {
        if (mSwipeRefreshLayout == null) return;
        RequestParams requestParams=new RequestParams("http://system.coupon.example/portal/coupin/getCoupinList/" + ShareUserInfo.getInstance(getActivity()).getUserId()+"/"+pageSize+"/12");
        // Snapshot of the requested page. If pageSize changes before the reply arrives, for
        // example a refresh resetting it to 1 while page 4 is in flight, the old reply is
        // discarded.
        final int page = pageSize;
        x.http().get(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // Also ignores replies that arrive after onDestroyView, when the bound views are
                // null.
                if (mSwipeRefreshLayout == null || page != pageSize) return;
                try {
                    //设置刷新可用
                    mSwipeRefreshLayout.setEnabled(true);
                    JSONObject jsonObject=new JSONObject(result);
                    String success= jsonObject.getString("success");
                    if(success.equals("true")){
                        JSONArray jsonArray=jsonObject.getJSONArray("data");
                        if(isLoadMore&&jsonArray.length()==0){
                            mAdapter.loadEnd();
                        }
                        newsBeanList.clear();
                        for(int i=0;i<jsonArray.length();i++){
                            JSONObject object=jsonArray.getJSONObject(i);
                            HelpVideoBean newsBean=new HelpVideoBean();
                            newsBean.repoCoupinId=object.getString("repoCoupinId");
                            // Entries with repoCoupinId "-1" are skipped, so a page may add fewer
                            // rows than the array holds.
                            if(!newsBean.repoCoupinId.equals("-1")){
                                newsBean.currChannel=object.getString("currChannel");
                                newsBean.currHolder=object.getString("currHolder");
                                newsBean.denomination=object.getString("denomination");
                                newsBean.expiryDate=object.getString("expiryDate");
                                newsBean.name=object.getString("name");
                                newsBean.repoCoupinGrantId=object.getString("repoCoupinGrantId");
                                newsBean.repoCoupinId=object.getString("repoCoupinId");
                                newsBean.sn=object.getString("sn");
                                newsBean.usedDate=object.getString("usedDate");
                                newsBean.usedStatus=object.getString("usedStatus");
                                newsBeanList.add(newsBean);
                            }
                        }
                        // Page 1 replaces the adapter's data; later pages are appended to it.
                        if (pageSize == 1) {
                            mAdapter.setNewData(newsBeanList);
                        } else {
                            mAdapter.setLoadMoreData(newsBeanList);
                        }
                    }
                    else{
                        // A success value other than "true" installs a reload view when on page 1;
                        // on any page the adapter is then told there is no more data.
                        if(pageSize==1){
                            View EmptyUp = LayoutInflater.from(getActivity()).inflate(R.layout.layout_emptyup, (ViewGroup) mRecyclerView.getParent(), false);
                            mAdapter.setReloadView(EmptyUp);
                        }
                        mAdapter.loadEnd();
                    }
                } catch (JSONException e) {
                    // A malformed reply is reported to the adapter as a failed load rather than as
                    // the end of the list.
                    mAdapter.loadFailed();
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                if (mSwipeRefreshLayout == null) return;
                // Errors also enable swipe refresh, so the user can pull to retry from the top
                // after a failed first load.
                mSwipeRefreshLayout.setEnabled(true);
                mAdapter.loadFailed();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound views, which the delayed tasks and callbacks check before
        // touching them; the EventBus registration from onViewCreated is dropped here.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }
}
