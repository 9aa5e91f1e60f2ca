/*
 * Shows a paged list of certificates for the person named in the launching intent. The list is
 * fetched by POST and shown in a pull-to-refresh list with a header and a footer. initView builds
 * the header (name and total count), the end-of-list footer and the empty-data layout, then
 * requests page 1. Pull-down resets pageSize to 1 and reloads; pull-up raises it and appends. The
 * response callback fills mSelBeen, creates the adapter on its first success and only notifies it
 * afterwards, and ends the pull gesture with SUCCEED or FAIL on each handled outcome.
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
import com.meltelix.business.school.weight.PullToRefreshLayout;
import com.meltelix.business.school.weight.PullableListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class CertificateQueryListActivity extends AutoLayoutActivity implements PullToRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener  {
    private PullToRefreshLayout pullToRefreshLayout;
    PullableListView listView;
    TextView count;
    @BindView(R.id.BackAc)
    RelativeLayout mBackAc;
    @BindView(R.id.appTitle)
    TextView mAppTitle;
    TextView shuishui;
    private View mFooterParent;
    private View mFooter;
    ZhengShuAdapter adapter;
    private View mHeadView;
    private RelativeLayout layout;
    /**
     * Rows behind the adapter; cleared at the start of each non-load-more response and appended to
     * on every page.
     */
    List<SelBean> mSelBeen = new ArrayList<SelBean>();
    JSONArray array;
    /**
     * Page number sent as pagenum, starting at 1. onRefresh resets it, onLoadMore raises it, and
     * onFail lowers it again after a failed load-more so the next pull-up asks for the same page.
     */
    int pageSize = 1;
    /**
     * False until a successful response has created and set the adapter; later responses only
     * notify it.
     */
    boolean isFristInit;
    /**
     * Lets only the first successful response show the empty-data layout for an empty body; later
     * empty pages leave that layout as it is.
     */
    boolean isFristLoad = false;
    String name;
    int lastPostion;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_querylist);
        ButterKnife.bind(this);
        initView();

    }

    /**
     * All views must exist before the first request, because the response callback writes to
     * count, layout, mFooter and pullToRefreshLayout.
     */
    private void initView() {
        mAppTitle.setText("职业资格认证查询系统");
        mHeadView = View.inflate(this, R.layout.headerview_query, null);
        pullToRefreshLayout = (PullToRefreshLayout) findViewById(R.id.pull_view_up);
        pullToRefreshLayout.setIsPullDown(true);
        pullToRefreshLayout.setIsPullUp(true);
        pullToRefreshLayout.setOnRefreshListener(this);
        listView = (PullableListView) findViewById(R.id.lv_up);

        mFooterParent = LayoutInflater.from(this)
                .inflate(R.layout.foot_no, null);
        // 得到底部的提示文字
        mFooter = mFooterParent.findViewById(R.id.text_foot);
        // 默认是不可见的
        mFooter.setVisibility(View.INVISIBLE);
        // 底部添加一个提示项
        listView.addFooterView(mFooterParent, null, false);
        listView.setFooterDividersEnabled(false);

        layout = (RelativeLayout) findViewById(R.id.zanwushuju_up);
        listView.setOnItemClickListener(this);

        // The header takes list position 0, which is why onItemClick subtracts one from the
        // position.
        listView.addHeaderView(mHeadView,null,false);
        shuishui = (TextView)mHeadView.findViewById(R.id.shuishui);
        count = (TextView)mHeadView.findViewById(R.id.count);
        // The same name extra is also sent as username with every page request.
        shuishui.setText(getIntent().getStringExtra("name"));
        initData(false);
    }

    @Override
    protected String getActivtyTitle() {
        return "查询证书列表";
    }


    /**
     * Posts one page request; isLoadMore chooses between replacing the rows (first load or
     * refresh) and appending to them.
     */
    public void initData(final boolean isLoadMore) {
        RequestParams params = new RequestParams("https://www.academy.example//api/v2/searchUserCertificate.jspx");
        params.addBodyParameter("username",getIntent().getStringExtra("name"));
        params.addBodyParameter("cid",getIntent().getStringExtra("num"));
        params.addBodyParameter("pagenum",pageSize+"");
        // pagesize is fixed at 6, and 6 is also the count used below to detect the last page.
        params.addBodyParameter("pagesize","6");
        MyXtulis.getInstance().post(params, new MyXtulis.XCallBack<String>() {
            @Override
            public void onResponse(String result) {
                // Rows are cleared before the body is parsed. A refresh that then fails still
                // leaves the list empty, and notifying at once keeps the list view in step with
                // the emptied data.
                if (!isLoadMore) {
                    mSelBeen.clear();
                    if (adapter != null)
                        adapter.notifyDataSetChanged();
                }
                JSONObject object;
                try {
                    object = new JSONObject(result);
                    String msg = object.getString("success");
                    // Only a success value of "1" counts as a good response; any other value fails
                    // the pull and shows the empty layout on page 1 or the end footer on later
                    // pages.
                    if (msg.equals("1")) {
                        count.setText(object.getString("count"));
                        JSONArray array = object.getJSONArray("body");
                        if (array.length() > 0) {
                            layout.setVisibility(View.GONE);
                        }
                        if (!isFristLoad){
                            if (array.length() == 0) {
                                layout.setVisibility(View.VISIBLE);
                            }
                            isFristLoad = true;
                        }
                        // Fewer than 6 rows means there is no further page. For example, a page of
                        // 4 rows shows the footer, while a full page of 6 keeps it hidden so
                        // another pull-up is offered.
                        if (array.length() < 6) {
                            mFooter.setVisibility(View.VISIBLE);
                        }
                        // An empty appended page adds nothing, so the pull is closed here without
                        // touching the adapter.
                        if (isLoadMore && array.length() == 0){
                            pullToRefreshLayout.finishPull(PullToRefreshLayout.SUCCEED);
                            return;
                        }
                        // Each body entry maps title, datetime, pic, score and totalscore into a
                        // SelBean. A missing key throws JSONException into the catch below, after
                        // earlier entries have already been added.
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject obj = array.getJSONObject(i);
                            SelBean bean = new SelBean();
                            bean.SelName = obj.getString("title");
                            bean.SelSeeViews = obj.getString("datetime");
                            bean.image = obj.getString("pic");
                            bean.isfree = obj.getString("score");
                            bean.coursestate = obj.getString("totalscore");
                           mSelBeen.add(bean);
                        }

                        // The adapter is built only once, on the first successful response; later
                        // pages just add to mSelBeen and notify.
                        if (!isFristInit) {
                            adapter = new ZhengShuAdapter(CertificateQueryListActivity.this, mSelBeen);
                            listView.setAdapter(adapter);

                            isFristInit = true;
                        } else {
                            adapter.notifyDataSetChanged();
                        }
                        pullToRefreshLayout.finishPull(PullToRefreshLayout.SUCCEED);
                    } else {
                        pullToRefreshLayout.finishPull(PullToRefreshLayout.FAIL);
                        if(pageSize==1){
                            layout.setVisibility(View.VISIBLE);
                        }else{
                            mFooter.setVisibility(View.VISIBLE);
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (adapter != null)
                        adapter.notifyDataSetChanged();
                    pullToRefreshLayout.finishPull(PullToRefreshLayout.FAIL);
                }
            }

            @Override
            public void onFail(String ex) {
                // Undoes the increment from onLoadMore so the failed page is requested again: a
                // failing page 3 sets pageSize back to 2, and the next pull-up asks for 3 again. A
                // failed refresh leaves it at 1.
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
        // position - 1 skips the header row: tapping the first certificate gives position 1 and
        // reads mSelBeen index 0.
        intent.putExtra("pic", mSelBeen.get(position - 1).image);
        startActivity(intent);
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // The footer is hidden before each request and shown again only if the response brings a
        // short page or fails.
        mFooter.setVisibility(View.INVISIBLE);
        try {
            pageSize = 1;
            initData(false);
        } catch (Exception e) {
            pullToRefreshLayout.finishPull(PullToRefreshLayout.FAIL);
        }

    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        mFooter.setVisibility(View.INVISIBLE);
        try {
            pageSize = pageSize+1;
            // Row count before the append, saved before the next page is requested.
            lastPostion = mSelBeen.size();
            initData(true);
        } catch (Exception e) {
            pullToRefreshLayout.finishPull(PullToRefreshLayout.FAIL);
        }
    }
}
