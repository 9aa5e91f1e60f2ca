/*
 * Shows the user's certificates as a paged, pull-to-refresh list, requesting twelve per page.
 * initView adds a count header and an end-of-list footer, then loads page 1. Pulling down resets
 * pageSize to 1 and reloads; pulling up increments it and appends. Each reply in initData updates
 * the header count, toggles the empty-data layout and the footer, and maps every body entry into a
 * SelBean. It creates the adapter on the first successful reply and only notifies it afterwards.
 * Tapping a row passes that certificate's picture to GetCertificateActivity.
 */
package com.meltelix.business.school.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.meltelix.business.school.R;
import com.meltelix.business.school.adapter.ZhengShuAdapter;
import com.meltelix.business.school.auto.AutoLayoutActivity;
import com.meltelix.business.school.bean.SelBean;
import com.meltelix.business.school.net.MyXtulis;
import com.meltelix.business.school.utils.ShareUserInfo;
import com.meltelix.business.school.weight.PullToRefreshLayout;
import com.meltelix.business.school.weight.PullableListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class ZhengShuListActivity extends AutoLayoutActivity implements PullToRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener {
    /**
     * Shared backing list for the adapter. Replies clear or append to it in place, so the adapter
     * built once keeps seeing current data.
     */
    List<SelBean> mSelBeen = new ArrayList<>();
    PullableListView listView;
    ZhengShuAdapter adapter;
    JSONArray array;
    String str;
    /**
     * Set once the adapter exists; later replies only call notifyDataSetChanged on it.
     */
    boolean isFristInit;
    @BindView(R.id.BackAc)
    RelativeLayout mBackAc;
    @BindView(R.id.appTitle)
    TextView mAppTitle;
    private PullToRefreshLayout pullToRefreshLayout;
    /**
     * Holds the page number sent as pagenum, not an item count. It starts at 1, is reset by
     * refresh and is advanced by load-more.
     */
    int pageSize = 1;
    private View mHeadView;
    private View mFooterParent;
    private View mFooter;
    private TextView textCount;
    /**
     * The empty-data layout is shown for an empty body only on the first successful reply.
     */
    boolean isFristLoad = false;
    private RelativeLayout layout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_querylist);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        mAppTitle.setText("已获得证书");
        mHeadView = View.inflate(this, R.layout.hearder_zhengshu, null);
        pullToRefreshLayout = (PullToRefreshLayout) findViewById(R.id.pull_view_up);
        pullToRefreshLayout.setIsPullDown(true);
        pullToRefreshLayout.setIsPullUp(true);
        pullToRefreshLayout.setOnRefreshListener(this);
        listView = (PullableListView) findViewById(R.id.lv_up);
        mFooterParent = LayoutInflater.from(this).inflate(R.layout.foot_no, null);
        mFooter = mFooterParent.findViewById(R.id.text_foot);
        // The footer starts hidden. It is shown only when a page returns fewer than 12 items or a
        // later page reports failure.
        mFooter.setVisibility(View.INVISIBLE);
        // Header and footer are both added as non-selectable and before any adapter is set, since
        // initData sets the adapter only when its reply arrives.
        listView.addFooterView(mFooterParent, null, false);
        listView.setFooterDividersEnabled(false);
        layout = (RelativeLayout) findViewById(R.id.zanwushuju_up);
        listView.setOnItemClickListener(this);
        listView.addHeaderView(mHeadView, null, false);
        textCount = (TextView) mHeadView.findViewById(R.id.count);
        initData(false);
    }

    public void initData(final boolean isLoadMore) {
        RequestParams params = new RequestParams("https://www.school.example//api/v2/getUserCertificateList.jspx");
        params.addBodyParameter("userid", ShareUserInfo.getInstance(ZhengShuListActivity.this).getUserId());
        params.addBodyParameter("pagenum", pageSize + "");
        params.addBodyParameter("pagesize", "12");
        MyXtulis.getInstance().post(params, new MyXtulis.XCallBack<String>() {
            @Override
            public void onResponse(String s) {
                // A first-page load empties the list before parsing, so a failed or malformed
                // reply leaves it empty rather than showing stale rows. Notifying right away keeps
                // the list view in step with the cleared data.
                if (!isLoadMore) {
                    mSelBeen.clear();
                    if (adapter != null)
                        adapter.notifyDataSetChanged();
                }
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    if (jsonObject.getString("success").equals("1")) {
                        // count is the server's own total and is shown in the header as given,
                        // independent of how many rows are loaded.
                        String count = jsonObject.getString("count");
                        textCount.setText(count);
                        JSONArray body = jsonObject.getJSONArray("body");
                        if (body.length() > 0) {
                            layout.setVisibility(View.GONE);
                        }
                        if (!isFristLoad) {
                            if (body.length() == 0) {
                                layout.setVisibility(View.VISIBLE);
                            }
                            isFristLoad = true;
                        }


                        // A short page is taken as the last one. For example, 7 items on page 3
                        // shows the footer. Exactly 12 leaves it hidden even if nothing follows,
                        // and the next pull-up then returns an empty body.
                        if (body.length() < 12) {
                            mFooter.setVisibility(View.VISIBLE);
                        }
                        // An empty load-more page closes the pull without touching the list, and
                        // pageSize stays advanced.
                        if (isLoadMore && body.length() == 0) {
                            pullToRefreshLayout.finishPull(PullToRefreshLayout.SUCCEED);
                            return;
                        }
                        // Each entry's title, datetime, pic, score and totalscore are stored in
                        // the SelBean fields named below. A missing key throws into the catch,
                        // after any earlier entries of this page have already been added.
                        for (int i = 0; i < body.length(); i++) {
                            JSONObject mainBodyData = body.getJSONObject(i);
                            SelBean selBean = new SelBean();
                            selBean.SelName = mainBodyData.getString("title");
                            selBean.SelSeeViews = mainBodyData.getString("datetime");
                            selBean.image = mainBodyData.getString("pic");
                            selBean.isfree = mainBodyData.getString("score");
                            selBean.coursestate = mainBodyData.getString("totalscore");
                            mSelBeen.add(selBean);
                        }


                        if (!isFristInit) {
                            adapter = new ZhengShuAdapter(ZhengShuListActivity.this, mSelBeen);
                            listView.setAdapter(adapter);
                            isFristInit = true;
                        } else {
                            adapter.notifyDataSetChanged();
                        }
                        pullToRefreshLayout.finishPull(PullToRefreshLayout.SUCCEED);
                    } else {
                        pullToRefreshLayout.finishPull(PullToRefreshLayout.FAIL);
                        // When the flag reports failure, the first page shows the empty-data
                        // layout and later pages show the footer instead.
                        if (pageSize == 1) {
                            layout.setVisibility(View.VISIBLE);
                        } else {
                            mFooter.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // The list may already have been cleared or partly appended above, so the
                    // adapter is told before the pull is closed.
                    if (adapter != null)
                        adapter.notifyDataSetChanged();
                    pullToRefreshLayout.finishPull(PullToRefreshLayout.FAIL);
                }
            }

            @Override
            public void onFail(String s) {
                // A failed load-more undoes its increment. If page 3 fails, pageSize returns to 2,
                // and the next pull-up asks for page 3 again.
                if (isLoadMore)
                    pageSize = pageSize - 1;
                pullToRefreshLayout.finishPull(PullToRefreshLayout.FAIL);
            }
        });
    }


    @OnClick(R.id.BackAc)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, GetCertificateActivity.class);
        // 列表有头部视图, 位置需减一
        intent.putExtra("pic", mSelBeen.get(position - 1).image);
        startActivity(intent);
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // Hiding the footer before each request lets the reply decide afresh whether it shows.
        mFooter.setVisibility(View.INVISIBLE);
        try {
            pageSize = 1;
            initData(false);
        } catch (Exception e) {
            // This catches only exceptions thrown while starting the request. Reply failures
            // arrive through onFail instead.
            pullToRefreshLayout.finishPull(PullToRefreshLayout.FAIL);
        }
    }

    int lastPostion;

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        mFooter.setVisibility(View.INVISIBLE);
        try {
            pageSize++;
            lastPostion = mSelBeen.size();
            initData(true);
        } catch (Exception e) {
            pullToRefreshLayout.finishPull(PullToRefreshLayout.FAIL);
        }
    }

    @Override
    protected String getActivtyTitle() {
        return "已获得证书列表";
    }
}
