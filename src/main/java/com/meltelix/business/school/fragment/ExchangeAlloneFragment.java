/*
 * Lists exchangeable goods page by page using the same request, parsing and list handling as
 * ExchangeAllfourFragment, with range set to 1. initView wires the pull-to-refresh list, adds the
 * empty-state header and the end footer, and starts the first load. initData's callback is the
 * single place that changes newsBeanList, the adapter, the header and the footer. Refresh, pull-up
 * and Event.MyDuiHuanEvent all go through initData, adjusting pageSize first. Row taps hand the
 * chosen item's fields to ExDuiHuanJsActivity.
 */
package com.meltelix.business.school.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.meltelix.business.school.R;
import com.meltelix.business.school.activity.ExDuiHuanJsActivity;
import com.meltelix.business.school.adapter.ExchangerAdapter;
import com.meltelix.business.school.bean.Event;
import com.meltelix.business.school.bean.HelpVideoBean;
import com.meltelix.business.school.bean.LecturerBean;
import com.meltelix.business.school.net.MyXtulis;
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

public class ExchangeAlloneFragment extends Fragment implements AdapterView.OnItemClickListener, PullToRefreshLayout.OnRefreshListener {
    private View headerView;
    /**
     * The footer's text view. Its visibility is the only end-of-data signal the list shows.
     */
    private View mFooter;

    /**
     * Builds the list immediately, so initData is called before onViewCreated registers for
     * events.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.exlayout, container, false);
        initView(v);


        return v;
    }

    private void initView(View v) {
        pullToRefreshLayout = v.findViewById(R.id.pull_view_lec);
        // Pull-down leads to onRefresh and pull-up to onLoadMore through the listener registered
        // next.
        pullToRefreshLayout.setIsPullDown(true);
        pullToRefreshLayout.setIsPullUp(true);
        pullToRefreshLayout.setOnRefreshListener(this);
        listView = v.findViewById(R.id.lv_lec);
        listView.setOnItemClickListener(this);
        mFooterParent = LayoutInflater.from(getActivity()).inflate(R.layout.foot_no, null);
        //初始化的时候添加一个zanwushuju，取数据之后根据是不是有空数据来判定是否可见
        headerView = View.inflate(getActivity(), R.layout.kongshuju, null);
        // Added as non-selectable, so it takes list position 0 without reacting to taps, and every
        // goods row is offset by one.
        listView.addHeaderView(headerView, null, false);
        listView.setHeaderDividersEnabled(false);
        layout = headerView.findViewById(R.id.zanwushuju_lec);

        //初始化的时候添加一个foot_no，先设为不可见，取数据之后根据是不是有最后数据来判定是否可见
        mFooter = mFooterParent.findViewById(R.id.text_foot);
        mFooter.setVisibility(View.INVISIBLE);
        // Non-selectable too; it stays attached for the view's lifetime and only its text
        // visibility changes.
        listView.addFooterView(mFooterParent, null, false);
        listView.setFooterDividersEnabled(false);
        listView.setOnItemClickListener(this);

        // Starts with pageSize 1 in replace mode.
        initData(false);
    }

    /**
     * Paired with the unregister in onDestroyView, so events reach only a live view.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // isFristInit is cleared so that a recreated view gets a new adapter on its new ListView
        // rather than a notify on the previous one.
        EventBus.getDefault().unregister(this);
        isFristInit = false;
    }

    /**
     * Delivered on the main thread. It sends the list back to page 1 and replaces its contents.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Event.MyDuiHuanEvent duiHuanEvent) {
        pageSize = 1;
        initData(false);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getActivity(), ExDuiHuanJsActivity.class);
        intent.putExtra("bean", newsBeanList.get(position - 1).cid);//商品的ID
        intent.putExtra("AFCC", newsBeanList.get(position - 1).strAfcc);
        intent.putExtra("YUE", newsBeanList.get(position - 1).strYue);
        intent.putExtra("name", newsBeanList.get(position - 1).name);
        intent.putExtra("img", newsBeanList.get(position - 1).newsIconUrl);//图片
        intent.putExtra("categoryId", newsBeanList.get(position - 1).categoryId);
        intent.putExtra("kucun", newsBeanList.get(position - 1).kucun + "");//库存
        intent.putExtra("tagImage", newsBeanList.get(position - 1).tagImage);
        startActivity(intent);
    }

    /**
     * The same list object is given to ExchangerAdapter, so changes made here show up after
     * notifyDataSetChanged or a new setAdapter.
     */
    List<LecturerBean> newsBeanList = new ArrayList<>();
    JSONArray array;
    private ExchangerAdapter adapter;

    /**
     * Sends range 1, pageNum from pageSize and 12 rows per page. Callbacks use isLoadMore to
     * choose between append and replace, and to decide whether to roll back pageSize on failure.
     */
    private void initData(final boolean isLoadMore) {
        String url = "https://portal.exchange-shop.example/portal/exchange/getList";
        RequestParams requestParams = new RequestParams(url);
        requestParams.addBodyParameter("range", "1");
        requestParams.addBodyParameter("pageNum", pageSize + "");
        requestParams.addBodyParameter("pageSize", "12");//一页加载的数量
        MyXtulis.getInstance().post(requestParams, new MyXtulis.XCallBack<String>() {

            @Override
            public void onResponse(String result) {
                // Finishing the pull first ensures the indicator stops whatever the parse outcome.
                pullToRefreshLayout.finishPull(PullToRefreshLayout.SUCCEED);
                int last = 0;
                // Replace mode empties the list before the body is read, so a failed parse on
                // refresh shows no rows.
                if (!isLoadMore) {
                    newsBeanList.clear();
                }
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Only "1" under "succes" counts as data; anything else goes to the else
                    // branch, and a missing key ends in the catch.
                    if (jsonObject.getString("succes").equals("1")) {
                        layout.setVisibility(View.GONE);

                        JSONArray array = jsonObject.getJSONArray("body");
                        if (!isFristLoad) {
                            if (array != null) {
                                last = array.length();
                            }
                            isFristLoad = true;
                        }
                        // Shows the footer when the page is short: 11 rows or fewer means no
                        // further page, while 12 rows keeps it hidden.
                        if (array.length() < 12) {
                            mFooter.setVisibility(View.VISIBLE);
                        }
                        // An empty load-more page returns before touching the adapter; the footer
                        // is already visible from the check above.
                        if (isLoadMore && array.length() == 0) {
                            return;
                        }
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject obj = array.getJSONObject(i);
                            LecturerBean newsBean = new LecturerBean();
                            newsBean.newsIconUrl = obj.getString("imageUrl");
                            newsBean.cid = obj.getString("id");
                            newsBean.name = obj.getString("name");
                            // Each value is read with a throwing getter, so one missing key aborts
                            // the loop and keeps the rows parsed so far. Prices are stored as ints
                            // and as strings; the strings are what a tap passes on.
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
                        // The first successful response on a view sets the adapter; later ones
                        // reuse it through notifyDataSetChanged.
                        if (!isFristInit) {
                            adapter = new ExchangerAdapter(getActivity(), newsBeanList);
                            listView.setAdapter(adapter);
                            //初始化一次
                            isFristInit = true;
                        } else {
                            adapter.notifyDataSetChanged();
                        }

                    } else {
                        // On page 1 a fresh adapter over the emptied list is set and the
                        // empty-state header shown. On later pages the footer becomes GONE if the
                        // list is empty and VISIBLE otherwise.
                        if (pageSize == 1) {

                            adapter = new ExchangerAdapter(getActivity(), newsBeanList);
                            listView.setAdapter(adapter);

                            layout.setVisibility(View.VISIBLE);
                        } else if (newsBeanList.size() == 0) {
                            mFooter.setVisibility(View.GONE);
                        } else {
                            mFooter.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (JSONException e) {
                    // On a parse error the footer is shown and the adapter notified, so partially
                    // appended rows become visible: 12 items with a bad seventh show six new rows.
                    mFooter.setVisibility(View.VISIBLE);
                    e.printStackTrace();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }

            }

            @Override
            public void onFail(String result) {
                // Undoing the increment keeps pageNum in step: if page 2 fails, pageSize returns
                // to 1, and the next pull-up asks for page 2 again.
                if (isLoadMore) {
                    pageSize--;
                }
                pullToRefreshLayout.finishPull(PullToRefreshLayout.FAIL);
            }

        });

    }

    PullableListView listView;
    private RelativeLayout layout;
    private PullToRefreshLayout pullToRefreshLayout;

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // The footer is hidden during a refresh; the new first page decides again whether it
        // shows.
        mFooter.setVisibility(View.INVISIBLE);
        try {

            // Refresh always restarts at page 1 in replace mode.
            pageSize = 1;
            initData(false);
        } catch (Exception e) {
            pullToRefreshLayout.finishPull(PullToRefreshLayout.FAIL);
        }

    }

    /**
     * The 1-based page number sent as pageNum, starting at 1.
     */
    int pageSize = 1;
    int lastPostion;
    boolean isFristLoad = false;
    boolean isFristInit;
    LecturerBean lecturerBean;
    private View mFooterParent;
    private List<HelpVideoBean> videoBeans;

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // The footer is hidden while the next page loads.
        mFooter.setVisibility(View.INVISIBLE);
        try {
            // Raised before the request so that it asks for the following page; onFail rolls it
            // back.
            pageSize++;
            lastPostion = newsBeanList.size();
            initData(true);
        } catch (Exception e) {
            pullToRefreshLayout.finishPull(PullToRefreshLayout.FAIL);
        }
    }

}
