/*
 * Shows exchangeable items in a pull-to-refresh list, fetched 12 per page. A header view holds an
 * empty-state placeholder, and a footer marks the end of the list. initView sets up the list and
 * loads page 1; pulling down, pulling up and an EventBus MyDuiHuanEvent all call initData.
 * initData posts the page number and turns each returned item into a LecturerBean in newsBeanList.
 * The adapter is created once per view and only notified after that. Tapping a row opens
 * ExDuiHuanJsActivity with that item's fields. The fragment listens on EventBus only between
 * onViewCreated and onDestroyView.
 */
package com.meltelix.business.school.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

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

public class ExchangeAllFragment extends Fragment implements AdapterView.OnItemClickListener, PullToRefreshLayout.OnRefreshListener {

    PullableListView listView;
    private PullToRefreshLayout pullToRefreshLayout;
    /**
     * headerView holds the placeholder layout, which becomes visible when page 1 comes back
     * without success.
     */
    private View mFooter, mFooterParent, headerView;
    private RelativeLayout layout;
    LecturerBean lecturerBean;
    /**
     * Page number sent as pageNum, starting at 1; each request asks for 12 items.
     */
    int pageSize = 1;
    private ExchangerAdapter adapter;
    /**
     * The only list instance; it is cleared and refilled but never replaced, so the adapter built
     * over it sees every change after notifyDataSetChanged.
     */
    List<LecturerBean> newsBeanList = new ArrayList<>();
    JSONArray array;
    boolean isFristLoad = false;
    private List<HelpVideoBean> videoBeans;
    int lastPostion;
    /**
     * Whether an adapter is attached to the current ListView; onDestroyView resets it, so a
     * recreated view gets a new adapter on its first reply.
     */
    boolean isFristInit;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.exlayout, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        pullToRefreshLayout = (PullToRefreshLayout) view.findViewById(R.id.pull_view_lec);
        pullToRefreshLayout.setIsPullDown(true);
        pullToRefreshLayout.setIsPullUp(true);
        pullToRefreshLayout.setOnRefreshListener(this);
        listView = (PullableListView) view.findViewById(R.id.lv_lec);
        listView.setOnItemClickListener(this);
        // 创建ListView尾部的“更多”
        mFooterParent = LayoutInflater.from(getActivity()).inflate(R.layout.foot_no, null);
        headerView = View.inflate(getActivity(), R.layout.kongshuju, null);
        // Header and footer are added here, before initData's reply can set an adapter.
        listView.addHeaderView(headerView, null, false);
        listView.setHeaderDividersEnabled(false);
        layout = (RelativeLayout) headerView.findViewById(R.id.zanwushuju_lec);
        mFooter = mFooterParent.findViewById(R.id.text_foot);
        mFooter.setVisibility(View.INVISIBLE);
        listView.addFooterView(mFooterParent, null, false);
        listView.setFooterDividersEnabled(false);
        listView.setOnItemClickListener(this);

        initData(false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered once the view exists and unregistered in onDestroyView; MAIN thread mode lets
        // onEvent call initData, whose reply callback updates the views.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        isFristInit = false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Event.MyDuiHuanEvent myDuiHuanEvent) {
        // An exchange event reloads page 1; the old rows are cleared when the reply arrives.
        pageSize = 1;
        initData(false);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position is shifted by one because of the header view
        Intent intent = new Intent(getActivity(), ExDuiHuanJsActivity.class);
        intent.putExtra("bean", newsBeanList.get(position - 1).cid);
        intent.putExtra("AFCC", newsBeanList.get(position - 1).strAfcc);
        intent.putExtra("YUE", newsBeanList.get(position - 1).strYue);
        intent.putExtra("name", newsBeanList.get(position - 1).name);
        intent.putExtra("img", newsBeanList.get(position - 1).newsIconUrl);
        intent.putExtra("categoryId", newsBeanList.get(position - 1).categoryId);
        // Stock is an int and is passed on as a String extra.
        intent.putExtra("kucun", newsBeanList.get(position - 1).kucun + "");
        intent.putExtra("tagImage", newsBeanList.get(position - 1).tagImage);
        startActivity(intent);
    }

    private void initData(boolean isMore) {
        RequestParams params = new RequestParams("http://system.shop.example/portal/exchange/getList");
        params.addBodyParameter("pageNum", pageSize + "");
        params.addBodyParameter("pageSize", 12 + "");

        MyXtulis.getInstance().post(params, new MyXtulis.XCallBack<String>() {
            @Override
            public void onResponse(String result) {
                pullToRefreshLayout.finishPull(PullToRefreshLayout.SUCCEED);

                // The list is cleared when the reply arrives, not when the request is posted, so
                // the old rows stay visible during a refresh.
                if (!isMore)
                    newsBeanList.clear();
                try {
                    JSONObject object = new JSONObject(result);
                    String success = object.getString("succes");
                    // Only "1" counts as success; any other value, such as an error code, takes
                    // the else branch.
                    if (success.equals("1")) {
                        layout.setVisibility(View.GONE);
                        JSONArray array = object.getJSONArray("body");
                        if (!isFristLoad) {
                            if (array != null) {
                                array.length();
                            }

                            isFristLoad = true;
                        }

                        // For example, a page of 5 items shows the footer as the end of the list.
                        if (array.length() < 12) {
                            mFooter.setVisibility(View.VISIBLE);
                        }
                        // An empty load-more page returns before the adapter is touched; the
                        // footer is already shown by the check above, since 0 is less than 12.
                        if (isMore && array.length() == 0) {
                            return;
                        }
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject jsonObject = array.getJSONObject(i);
                            LecturerBean lecturerBean = new LecturerBean();
                            lecturerBean.newsIconUrl = jsonObject.getString("imageUrl");
                            lecturerBean.cid = jsonObject.getString("id");
                            lecturerBean.name = jsonObject.getString("name");
                            // Price is read both as an int and as a String; a non-numeric value
                            // makes getInt throw, which sends the whole reply to the catch.
                            lecturerBean.afcc = jsonObject.getInt("priceAfcc");
                            lecturerBean.yue = jsonObject.getInt("price");
                            lecturerBean.strAfcc = jsonObject.getString("priceAfcc");
                            lecturerBean.strYue = jsonObject.getString("price");
                            lecturerBean.kucun = jsonObject.getInt("stock");
                            lecturerBean.isnext = jsonObject.getString("tag");
                            lecturerBean.categoryId = jsonObject.getString("categoryId");
                            lecturerBean.tagImage = jsonObject.getString("tagImage");

                            newsBeanList.add(lecturerBean);
                        }
                        if (!isFristInit) {
                            adapter = new ExchangerAdapter(getActivity(), newsBeanList);
                            listView.setAdapter(adapter);
                            isFristInit = true;
                        } else {
                            adapter.notifyDataSetChanged();
                        }

                    } else {
                        // On page 1 the adapter is attached over the emptied list and the header
                        // placeholder is shown. On later pages only the footer changes, and
                        // pageSize is not decremented.
                        if (pageSize == 1) {
                            adapter = new ExchangerAdapter(getActivity(), newsBeanList);
                            listView.setAdapter(adapter);
                            layout.setVisibility(View.VISIBLE);
                            return;
                        } else {
                            if (newsBeanList.size() == 0) {
                                mFooter.setVisibility(View.GONE);
                            } else {
                                mFooter.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                } catch (JSONException e) {
                    // A parse error shows the footer and notifies the adapter, so the rows added
                    // before the bad item still appear.
                    mFooter.setVisibility(View.VISIBLE);
                    e.printStackTrace();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }

            }

            @Override
            public void onFail(String error) {
                // Undoes the increment from onLoadMore, so the next pull up asks for the same page
                // again.
                if (isMore) {
                    pageSize--;
                }
                pullToRefreshLayout.finishPull(PullToRefreshLayout.FAIL);
            }
        });
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        mFooter.setVisibility(View.INVISIBLE);
        try {
            // Only the page number is reset here; newsBeanList keeps its rows until the reply
            // clears it.
            pageSize = 1;
            initData(false);
        } catch (Exception e) {
            pullToRefreshLayout.finishPull(PullToRefreshLayout.FAIL);
        }
        // The request is only posted here; its response callbacks call refreshFinish.
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // Hidden while the next page loads; a short or empty reply shows it again.
        mFooter.setVisibility(View.INVISIBLE);
        try {
            pageSize++;
            lastPostion = newsBeanList.size();
            initData(true);
        } catch (Exception e) {
            pullToRefreshLayout.finishPull(PullToRefreshLayout.FAIL);
        }

    }
}
