package com.meltelix.business.school.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.meltelix.business.school.R;
import com.meltelix.business.school.adapter.TaskAdapter;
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

/**
 * Shows the user's task completion records as a paged list, filtered by the "tasktid" and "typeid"
 * extras of the launching intent.
 */
public class TaskcompletionrecordActivity extends AutoLayoutActivity implements PullToRefreshLayout.OnRefreshListener, View.OnClickListener, AdapterView.OnItemClickListener {
    TitleView titleView;
    PullableListView listView;
    /**
     * Holds the page number sent as "pagenum", not a size. It starts at 1 and is reset to 1 on
     * refresh.
     */
    int pageSize = 1;
    List<LecturerBean> newsBeanList = new ArrayList<>();
    TaskAdapter adapter;
    boolean isFristInit;
    int lastPostion;
    JSONArray array;
    private PullToRefreshLayout pullToRefreshLayout;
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
        pullToRefreshLayout = findViewById(R.id.pull_view_lec);
        pullToRefreshLayout.setIsPullDown(true);
        pullToRefreshLayout.setIsPullUp(true);
        pullToRefreshLayout.setOnRefreshListener(this);
        listView = findViewById(R.id.lv_lec);
        layout = findViewById(R.id.zanwushuju_lec);
        listView.setOnItemClickListener(this);
        initData(false);
    }
    public void initData(final boolean isLoadMore) {
        RequestParams params = new RequestParams("https://www.school-host.example//api/v2/getUsertaskFinishList.jspx");
        params.addBodyParameter("userid", ShareUserInfo.getInstance(this).getUserId());
        params.addBodyParameter("pagenum", pageSize + "");
        // Each page asks for 10 rows.
        params.addBodyParameter("pagesize", "10");
        // The server parameter is "groupid", but the intent extra is named "tasktid". A missing
        // extra is sent as null.
        params.addBodyParameter("groupid", getIntent().getStringExtra("tasktid"));
        params.addBodyParameter("typeid", getIntent().getStringExtra("typeid"));
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                pullToRefreshLayout.finishPull(PullToRefreshLayout.SUCCEED);
                // A refresh replaces the rows and a load-more appends to them. The clear runs
                // before parsing, so a refresh whose body fails to parse leaves the list empty.
                if (!isLoadMore) {
                    newsBeanList.clear();
                }
                try {
                    JSONArray array = new JSONObject(result).getJSONArray("body");
                    // The empty-state view is only considered for the very first response. Later
                    // empty pages never show it, and a page with rows hides it again.
                    if (array.length() > 0) {
                        layout.setVisibility(View.GONE);
                    }
                    if (!isFristLoad) {
                        if (array.length() == 0) {
                            layout.setVisibility(View.VISIBLE);
                        }
                        isFristLoad = true;
                    }
                    // An empty page on load-more returns before the adapter is notified, so the
                    // list stays as it was.
                    if (isLoadMore) {
                        if (array.length() == 0) {
                            return;
                        }
                    }
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        LecturerBean newsBean = new LecturerBean();
                        // getString throws JSONException when a key is missing. That stops this
                        // page partway; the rows already added stay in the list and the catch
                        // notifies the adapter.
                        newsBean.newsTitle =object.getString("taskstage");
                        newsBean.newsContent =object.getString("taskstate");
                        newsBean.cid = object.getString("completestage");
                        newsBean.freelis_vodeo = object.getString("taskreward");
                        newsBean.item_Money =object.getString("count");
                        newsBean.newsNum = object.getString("rewardstate");
                        newsBeanList.add(newsBean);
                    }
                    // The adapter is built once, over the same list object. Later pages only need
                    // notifyDataSetChanged.
                    if (!isFristInit) {
                        adapter = new TaskAdapter(TaskcompletionrecordActivity.this, newsBeanList);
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

            // Network errors leave the list unchanged; a failed load-more steps the page back.
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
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
        // initData only queues an asynchronous post. The catch sees only errors from building the
        // request; the response callbacks call refreshFinish.
        try {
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
            // The page number is advanced before the request and is rolled back when the request
            // fails, but not when the page is empty. The next pull then asks for the page after that.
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
