/*
 * Shows the signed-in user's task completion records as a paged list that grows with pull-up and
 * restarts with pull-down. onCreate wires the pull layout and list, then requests the first page.
 * onRefresh resets the page number to 1 and onLoadMore advances it before calling initData, which
 * posts the request and parses the response in the callback. pageSize, newsBeanList, the adapter
 * and the two first-time flags are shared by these paths, so the list the adapter shows is the
 * same one each response clears or appends to.
 */
package com.meltelix.business.school.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.meltelix.business.school.R;
import com.meltelix.business.school.adapter.TaskAdapterB;
import com.meltelix.business.school.auto.AutoLayoutActivity;
import com.meltelix.business.school.bean.LecturerBean;
import com.meltelix.business.school.utils.ShareUserInfo;
import com.meltelix.business.school.weight.PullToRefreshLayout;
import com.meltelix.business.school.weight.PullableListView;
import com.meltelix.business.school.weight.TitleView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class TaskcompletionrecordActivityB extends AutoLayoutActivity implements PullToRefreshLayout.OnRefreshListener, View.OnClickListener, AdapterView.OnItemClickListener {
    TitleView titleView;
    PullableListView listView;
    /**
     * Despite its name this is the 1-based page number sent as pagenum; the page size itself is
     * fixed at 10 in the request.
     */
    int pageSize = 1;
    /**
     * Handed to the adapter by reference, so clears and appends here reach the screen once
     * notifyDataSetChanged is called.
     */
    List<LecturerBean> newsBeanList = new ArrayList<>();
    TaskAdapterB adapter;
    /**
     * Set when the adapter is first built, so later responses only notify it instead of replacing
     * it.
     */
    boolean isFristInit;
    int lastPostion;
    JSONArray array;
    private PullToRefreshLayout pullToRefreshLayout;
    /**
     * Flips on the first parsed response, whether or not it had rows; a JSON error before the body
     * array is read leaves it false.
     */
    boolean isFristLoad = false;
    private RelativeLayout layout;
    @Override
    protected String getActivtyTitle() {
        return null;
    }
    /**
     * 在创建的时候调用
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_taskcompetion);
        titleView = findViewById(R.id.title);
        titleView.bindActivity(this);
        titleView.setRightIcon(false);
        pullToRefreshLayout = (PullToRefreshLayout) findViewById(R.id.pull_view_lec);
        pullToRefreshLayout.setIsPullDown( true);
        pullToRefreshLayout.setIsPullUp( true);
        pullToRefreshLayout.setOnRefreshListener(this);
        listView=findViewById(R.id.lv_lec);
        layout = (RelativeLayout) findViewById(R.id.zanwushuju_lec);
        listView.setOnItemClickListener(this);
        initData(false);
    }
    public void initData(final boolean isLoadMore){
        RequestParams params = new RequestParams("https://www.school-host.example//api/v2/getUsertaskFinishList.jspx");
        // The user id comes from stored user info, while groupid and typeid are read from the
        // extras tasktid and typeid of the launching intent.
        params.addBodyParameter("userid", ShareUserInfo.getInstance(this).getUserId());
        params.addBodyParameter("pagenum", pageSize + "");
        params.addBodyParameter("pagesize", "10");
        params.addBodyParameter("groupid", getIntent().getStringExtra("tasktid"));
        params.addBodyParameter("typeid", getIntent().getStringExtra("typeid"));
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // Closing the pull indicator before parsing means it reports success even when the
                // body below fails to parse.
                pullToRefreshLayout.finishPull(PullToRefreshLayout.SUCCEED);
                // Cleared before parsing, so a refresh whose JSON fails leaves an empty list,
                // which the catch then shows by notifying the adapter.
                if (!isLoadMore) {
                    newsBeanList.clear();
                }
                try {
                    // The response must be a JSON object holding a body array; otherwise the
                    // JSONException skips straight to the catch.
                    JSONArray array = new JSONObject(result).getJSONArray("body");
                    // Only the first response can reveal the empty-state view. It is hidden again
                    // when rows arrive.
                    if (array.length() > 0) {
                        layout.setVisibility(View.GONE);
                    }
                    if (!isFristLoad) {
                        if (array.length() == 0) {
                            layout.setVisibility(View.VISIBLE);
                        }
                        isFristLoad = true;
                    }
                    if (isLoadMore) {
                        // An empty extra page returns without touching the list or the adapter.
                        if (array.length() == 0) {
                            return;
                        }
                    }
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        LecturerBean newsBean = new LecturerBean();
                        // Any missing key throws JSONException and ends the loop. Rows parsed
                        // before it remain in the list, and the catch notifies the adapter.
                        newsBean.newsTitle =object.getString("taskstage");
                        newsBean.newsContent =object.getString("taskstate");
                        newsBean.cid = object.getString("completestage");
                        newsBean.freelis_vodeo = object.getString("taskreward");
                        newsBean.item_Money =object.getString("count");
                        newsBean.newsNum = object.getString("rewardstate");
                        newsBeanList.add(newsBean);
                    }
                    // If the first response failed to parse, the adapter is still null here and is
                    // built by the next successful one; the null check in the catch covers that
                    // gap.
                    if (!isFristInit) {
                        adapter = new TaskAdapterB(TaskcompletionrecordActivityB.this, newsBeanList);
                        listView.setAdapter(adapter);
                        isFristInit = true;
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            // Failures keep the previous rows; a failed load-more steps the page number back.
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Example: on page 2, a pull-up sets pageSize to 3; if that post fails it returns
                // to 2, so the next pull-up asks for page 3 again.
                if (isLoadMore) {
                    pageSize--;
                }
                pullToRefreshLayout.finishPull(PullToRefreshLayout.FAIL);
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 刷新
     *
     * @param pullToRefreshLayout
     */
    @Override
    public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
        // The post is asynchronous. The catch covers only request setup; the response callbacks
        // call refreshFinish.
        try {
            // Resetting to 1 and loading with isLoadMore false makes the next response replace the
            // whole list rather than append to it.
            pageSize = 1;
            initData(false);
        } catch (Exception e) {
            // 1：刷新失败
            pullToRefreshLayout.finishPull(PullToRefreshLayout.FAIL);
        }
    }
    /**
     * 上拉加载更多
     *
     * @param pullToRefreshLayout
     */
    @Override
    public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
        try {
            // Incremented before the request, never rolled back on an empty page and rolled back
            // on a failed one.
            pageSize++;
            lastPostion = newsBeanList.size();
            initData(true);
        } catch (Exception e) {
            pullToRefreshLayout.finishPull(PullToRefreshLayout.FAIL);
        }
    }
    /**
     * 点击
     *
     * @param adapterView
     * @param view
     * @param i
     * @param l
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
    }
    /**
     * 点击
     *
     * @param view
     */
    @Override
    public void onClick(View view) {
    }
}
