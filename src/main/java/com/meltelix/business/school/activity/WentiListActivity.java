/*
 * Shows paged search results for the query passed in the "so" extra, ten per request. A pull-down,
 * the first load and the empty-layout retry all start again from page 1. A pull-up asks for the
 * next page and appends it to the results already held. Each reply rebuilds the adapter over the
 * whole held list. Tapping a row opens ProblemDetailActivity with that row's id and title.
 */
package com.meltelix.business.school.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meltelix.business.school.R;
import com.meltelix.business.school.adapter.WentiAdapter;
import com.meltelix.business.school.api.NetConstant;
import com.meltelix.business.school.auto.AutoLayoutActivity;
import com.meltelix.business.school.bean.WentiBean;
import com.meltelix.business.school.net.MyXtulis;
import com.meltelix.business.school.utils.EmptyLayout;
import com.meltelix.business.school.utils.GsonUtils;
import com.meltelix.business.school.weight.PullToRefreshLayout;

import java.lang.reflect.Type;

import org.xutils.http.RequestParams;

public class WentiListActivity extends AutoLayoutActivity implements AdapterView.OnItemClickListener, PullToRefreshLayout.OnRefreshListener {
    /**
     * 列表UI
     */
    private ListView list;
    /**
     * 异常加载
     */
    EmptyLayout mEmptyLayout;
    /**
     * 刷新界面
     */
    private PullToRefreshLayout pullToRefreshLayout;
    WentiBean bean;
    WentiAdapter adapter;
    /**
     * Page number sent as "pagenum"; it starts at 1 and is raised by onLoadMore before the request
     * goes out.
     */
    int pageSize = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wenti_list);
        TextView tv_name = (TextView) findViewById(R.id.tv_name);
        tv_name.setText(getIntent().getStringExtra("so"));
        mEmptyLayout = new EmptyLayout(this);
        mEmptyLayout.setOnButtonClick(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A retry from the error or empty view always reloads from page 1.
                initData(false);
            }
        });
        pullToRefreshLayout = (PullToRefreshLayout) findViewById(R.id.pull_view_topic);
        pullToRefreshLayout.setIsPullDown(true);
        pullToRefreshLayout.setIsPullUp(true);
        pullToRefreshLayout.setOnRefreshListener(this);
        list = (ListView) findViewById(R.id.list);
        initData(false);
        list.setOnItemClickListener(this);
    }

    //服务器请求数据
    private void initData(final boolean isLoadMore) {
        mEmptyLayout.showLoading();
        // A fresh load discards the page count, so the reply replaces bean instead of appending.
        if (isLoadMore == false)
            pageSize = 1;
        RequestParams params = new RequestParams(NetConstant.searchQa);
        params.addBodyParameter("pagesize", "" + 10);
        params.addBodyParameter("pagenum", "" + pageSize);
        params.addBodyParameter("key", getIntent().getStringExtra("so"));
        MyXtulis.getInstance().post(params, new MyXtulis.XCallBack<String>() {
            @Override
            public void onResponse(String response) {
                mEmptyLayout.showSuccess();
                pullToRefreshLayout.finishPull(PullToRefreshLayout.SUCCEED);
                Gson gson;
                Type type = new TypeToken<WentiBean>() {
                }.getType();
                try {
                    gson = GsonUtils.getDateGson(null);
                    WentiBean page = gson.fromJson(response, type);
                    // Appending needs a list already held. A page whose body is null leaves bean
                    // as it was.
                    if (isLoadMore && bean != null && bean.body != null) {
                        bean.body.addAll(page.body);
                    } else if (page.body != null) {
                        bean = page;
                    }
                    // Any failure here, including bean still being null, lands in the catch below.
                    adapter = new WentiAdapter(WentiListActivity.this, bean.body);
                    list.setAdapter(adapter);
                } catch (Exception e) {
                    // The empty view is shown only for page 1, so a bad later page keeps the rows
                    // already shown.
                    if (pageSize == 1)
                        mEmptyLayout.showEmptyView();

                }

            }

            @Override
            public void onFail(String error) {
                if (isLoadMore)
                    pageSize = pageSize - 1;
                mEmptyLayout.showError();
                pullToRefreshLayout.finishPull(PullToRefreshLayout.FAIL);
            }
        });
    }

    public void Back(View v) {
        finish();
    }

    @Override
    protected String getActivtyTitle() {
        return null;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent i = new Intent(this, ProblemDetailActivity.class);
        // The position indexes bean.body, which holds every loaded page and matches the adapter
        // built from it.
        i.putExtra("pro", bean.body.get(position).id);
        i.putExtra("protitle", bean.body.get(position).title);
        startActivity(i);
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // Completion is reported when the reply arrives: 0 on a reply, 1 on a failure or if
        // starting the request throws.
        try {
            pageSize = 1;
            initData(false);
        } catch (Exception e) {
            pullToRefreshLayout.finishPull(PullToRefreshLayout.FAIL);
        }
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        try {
            pageSize = pageSize + 1;
            initData(true);
        } catch (Exception e) {
            pullToRefreshLayout.finishPull(PullToRefreshLayout.FAIL);
        }
    }
}
