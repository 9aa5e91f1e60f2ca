/*
 * Shows a paged list of purchase records made on behalf of others for the signed-in user, with
 * pull-down refresh and pull-up load-more. onCreate sets up the title, the pull layout, the list
 * and a footer, then requests page 1. onRefresh and onLoadMore change the shared page counter
 * pageSize and call initData. The initData callback clears or appends newsBeanList and creates the
 * adapter on the first success. EmptyLayout switches between loading, success, empty and error
 * states, and the footer text appears once a page comes back shorter than 12 rows.
 */
package com.meltelix.business.school.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import androidx.annotation.Nullable;

import com.meltelix.business.school.R;
import com.meltelix.business.school.adapter.OtherAdapter;
import com.meltelix.business.school.auto.AutoLayoutActivity;
import com.meltelix.business.school.bean.LecturerBean;
import com.meltelix.business.school.net.MyXtulis;
import com.meltelix.business.school.utils.DvAppUtil;
import com.meltelix.business.school.utils.EmptyLayout;
import com.meltelix.business.school.utils.ShareUserInfo;
import com.meltelix.business.school.utils.ToastUtil;
import com.meltelix.business.school.weight.PullToRefreshLayout;
import com.meltelix.business.school.weight.PullableListView;
import com.meltelix.business.school.weight.TitleView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class InsteadofothersActivity extends AutoLayoutActivity implements PullToRefreshLayout.OnRefreshListener, View.OnClickListener, AdapterView.OnItemClickListener {
    TitleView titleView;
    private PullToRefreshLayout pullToRefreshLayout;
    PullableListView listView;
    OtherAdapter adapter;
    private EmptyLayout mEmptyLayout;
    /**
     * Holds the page number sent as pagenum, starting at 1; the number of rows per page is fixed
     * at 12 in initData.
     */
    int pageSize = 1;

    private View mFooterParent;
    private View mFooter;
    /**
     * The adapter receives this same list once, so later additions and clears are shown through
     * notifyDataSetChanged.
     */
    List<LecturerBean> newsBeanList = new ArrayList<LecturerBean>();
    int lastPostion;
    JSONArray array;
    /**
     * Both flags start false. isFristInit marks that the adapter exists, and isFristLoad limits
     * the empty view for an empty body to the first successful response.
     */
    boolean isFristInit, isFristLoad = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_replaceother);
        mEmptyLayout = new EmptyLayout(this);
        // The retry button reloads at whatever pageSize is current, appending when it is past page 1.
        mEmptyLayout.setOnButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData(pageSize > 1);
            }
        });
        titleView = (TitleView) findViewById(R.id.title);
        titleView.bindActivity(this);
        titleView.setRightIcon(false);

        pullToRefreshLayout = (PullToRefreshLayout) findViewById(R.id.pull_view_lec);
        pullToRefreshLayout.setIsPullDown(true);
        pullToRefreshLayout.setIsPullUp(true);
        pullToRefreshLayout.setOnRefreshListener(this);
        listView = (PullableListView) findViewById(R.id.lv_lec);
        listView.setOnItemClickListener(this);

        // The footer is inflated without a parent and added as a non-selectable item. Only its
        // inner text view toggles, and INVISIBLE keeps its height so the list does not shift.
        mFooterParent = LayoutInflater.from(this).inflate(R.layout.foot_no, null);
        mFooter = mFooterParent.findViewById(R.id.text_foot);
        mFooter.setVisibility(View.INVISIBLE);
        listView.addFooterView(mFooterParent, null, false);
        listView.setFooterDividersEnabled(false);
        listView.setOnItemClickListener(this);
        initData(false);
    }

    /**
     * Requests the page held in pageSize and fills the list in the callback: isLoadMore true
     * appends, false replaces.
     */
    public void initData(final boolean isLoadMore) {
        mEmptyLayout.showLoading();
        RequestParams params = new RequestParams("https://www.app.example//api/v2/getUserInsteadList.jspx");
        params.addBodyParameter("userid", ShareUserInfo.getInstance(this).getUserId());
        params.addBodyParameter("pagenum", pageSize + "");
        params.addBodyParameter("pagesize", "12");
        MyXtulis.getInstance().post(params, new MyXtulis.XCallBack<String>() {
            @Override
            public void onResponse(String result) {
                pullToRefreshLayout.finishPull(PullToRefreshLayout.SUCCEED);
                // A refresh empties the list before parsing, so if the parse then fails the list
                // stays empty.
                if (!isLoadMore) {
                    newsBeanList.clear();
                    if (adapter != null)
                        adapter.notifyDataSetChanged();
                }
                try {
                    JSONObject object = new JSONObject(result);
                    // A missing success or body key throws JSONException and lands in the error
                    // branch below.
                    if (object.getString("success").equals("1")) {
                        mEmptyLayout.showSuccess();
                        array = object.getJSONArray("body");
                        if (!isFristLoad) {
                            if (array == null || array.length() == 0) {
                                mEmptyLayout.showEmptyView();
                            }
                            isFristLoad = true;
                        }
//                                    判断加载更多
                        if (array.length() < 12) {
                            mFooter.setVisibility(View.VISIBLE);
                        }
                        // An empty page during load-more adds nothing, so the adapter is not
                        // notified.
                        if (isLoadMore && array.length() == 0) {
                            return;
                        }
                        // Each row needs all five keys. A missing one throws and stops the loop,
                        // leaving the rows already added from this page in the list.
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject object1 = array.getJSONObject(i);
                            LecturerBean bean = new LecturerBean();
                            bean.newsTitle = object1.getString("username");
                            bean.newsContent = object1.getString("datetime");
                            bean.item_Money = object1.getString("productname");
                            bean.newsNum = object1.getString("tgtype");
                            bean.freelis_vodeo = object1.getString("paytype");
                            newsBeanList.add(bean);

                        }
                        // The first success creates the adapter over newsBeanList, and later
                        // responses only notify it.
                        if (!isFristInit) {
                            adapter = new OtherAdapter(InsteadofothersActivity.this, newsBeanList);
                            listView.setAdapter(adapter);
                            isFristInit = true;
                        } else {
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        // A non-success reply on page 1 shows the empty view. On a later page it
                        // is treated as the end of data and shows the footer text, while pageSize
                        // keeps its advanced value.
                        if (pageSize == 1) {
                            mEmptyLayout.showEmptyView();
                        } else {
                            mEmptyLayout.showSuccess();
                            mFooter.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (adapter != null)
                        adapter.notifyDataSetChanged();
                    mEmptyLayout.showError();
                }
            }

            @Override
            public void onFail(String errInfo) {
                // The pull is ended as failed, and the error view offers the retry button set in
                // onCreate.
                pullToRefreshLayout.finishPull(PullToRefreshLayout.FAIL);
                mEmptyLayout.showError();
            }
        });
    }


    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // The end-of-list text is hidden at the start of each pull and is shown again only if the
        // new response is short or unsuccessful.
        mFooter.setVisibility(View.INVISIBLE);
        try {
            // Without a network no request is sent, and pageSize is left unchanged.
            if (!DvAppUtil.isNetworkAvailable(this)) {
                ToastUtil.show(this, "请检查您的网络设置");
                pullToRefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
            } else {
                pageSize = 1;
                initData(false);
            }
        } catch (Exception e) {
            pullToRefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
        }
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        mFooter.setVisibility(View.INVISIBLE);
        try {
            if (!DvAppUtil.isNetworkAvailable(this)) {
                ToastUtil.show(this, "请检查您的网络设置");
                pullToRefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
            } else {
                // Advance to the next page before the request. lastPostion records how many rows
                // were shown before the append.
                ++pageSize;
                lastPostion = newsBeanList.size();
                initData(true);
            }

        } catch (Exception e) {
            pullToRefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
        }
    }

    @Override
    protected String getActivtyTitle() {
        return "代替他人购买记录";
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Item taps are received, but no action is taken.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }
}
