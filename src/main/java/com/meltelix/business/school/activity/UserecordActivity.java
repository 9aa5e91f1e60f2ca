/*
 * Lists the signed-in user's points usage records, 10 per page, with pull-down refresh and pull-up
 * load more. The user id is read from the "user" entry of the "info" SharedPreferences on every
 * request, and if the entry is absent an empty userid is sent. On success, initData closes the
 * pull, sets a new WholeAdapter over newsBeanList, appends one UseIntegral per body row and
 * notifies the adapter. onRefresh starts a new list at page 1. onLoadMore advances pageSize, and
 * onError takes that step back when the load more fails.
 */
package com.meltelix.business.school.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.meltelix.business.school.R;
import com.meltelix.business.school.adapter.WholeAdapter;
import com.meltelix.business.school.auto.AutoLayoutActivity;
import com.meltelix.business.school.bean.UseIntegral;
import com.meltelix.business.school.weight.PullToRefreshLayout;
import com.meltelix.business.school.weight.PullableListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class UserecordActivity extends AutoLayoutActivity implements
        PullToRefreshLayout.OnRefreshListener {
    int lastPostion;

    PullableListView listView;
    /**
     * onRefresh replaces this list instead of clearing it, and each reply binds a new adapter to
     * the list that is current then.
     */
    List<UseIntegral> newsBeanList = new ArrayList<UseIntegral>();

    RelativeLayout layout;
    int pageSize = 1;
    /**
     * Set by the first reply, so only that reply can show the no-data layout.
     */
    boolean isFristLoad = false;
    private PullToRefreshLayout pullToRefreshLayout;

    @Override
    protected String getActivtyTitle() {
        return "积分使用页面";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.userecord);
        initView();
        initData(false);
    }

    public void initView() {
        listView = (PullableListView) findViewById(R.id.expert_consultation_list_whole_s);
        pullToRefreshLayout = (PullToRefreshLayout) findViewById(R.id.pull_view_usercord);
        pullToRefreshLayout.setIsPullDown(true);
        pullToRefreshLayout.setIsPullUp(true);
        pullToRefreshLayout.setOnRefreshListener(this);

        layout = (RelativeLayout) findViewById(R.id.zanwushuju_up_userecord);
    }

    public void initData(final boolean isLoadMore) {

        SharedPreferences sharedPreferences = getSharedPreferences("info",
                MODE_PRIVATE);
        // The user id is read again on every request, so a change to the stored value applies to
        // the next page or refresh.
        String leggood = sharedPreferences.getString("user", "");
        RequestParams params = new RequestParams("https://www.school-app.example//api/v2/usePointsList.jspx");
        params.addBodyParameter("userid", leggood);
        params.addBodyParameter("pagenum", pageSize + "");
        params.addBodyParameter("pagesize", "10");
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                pullToRefreshLayout.finishPull(PullToRefreshLayout.SUCCEED);
                WholeAdapter wholeAdapter = new WholeAdapter(UserecordActivity.this, newsBeanList);
                listView.setAdapter(wholeAdapter);
                if (isLoadMore) {
                    // The row count from before this page is the index of its first new row. For
                    // example, with 20 rows loaded, the list moves to row 20.
                    listView.setSelection(newsBeanList.size());
                }
                try {
                    JSONObject jo = new JSONObject(result);
                    JSONArray ja = jo.getJSONArray("body");
                    // A non-empty page always hides the no-data layout, but an empty page shows it
                    // only on the first load.
                    if (ja.length() > 0) {
                        layout.setVisibility(View.GONE);
                    }
                    if (!isFristLoad) {
                        if (ja.length() == 0) {
                            layout.setVisibility(View.VISIBLE);
                        }

                        isFristLoad = true;
                    }
                    if (isLoadMore) {
                        if (ja.length() == 0) {

                            // An empty load-more page returns here, before the adapter is
                            // notified.
                            return;
                        }
                    }
                    // Each row keeps only its amount, business type and creation time.
                    for (int i = 0; i < ja.length(); i++) {
                        JSONObject jsonObject = ja.getJSONObject(i);
                        UseIntegral SchoolInfoNew_NewsBean = new UseIntegral();
                        SchoolInfoNew_NewsBean.bt_amount = jsonObject
                                .getString("amount");
                        SchoolInfoNew_NewsBean.bt_businessInstruction = jsonObject.getString("businessType");
                        SchoolInfoNew_NewsBean.bt_createTime = jsonObject.getString("createTime");
                        newsBeanList.add(SchoolInfoNew_NewsBean);
                    }
                    // The adapter was set before the loop ran, so it is notified to show the rows
                    // just appended.
                    wholeAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                    // After a parse error, the rows added before the failing row are still shown.
                    wholeAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                if (isLoadMore) {
                    // pageSize goes back to the last page that loaded, so the next pull-up asks
                    // for the failed page again.
                    pageSize--;
                }
                // The pull indicator is closed on every failure, whether it was a refresh or a
                // load more.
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

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        try {
            pageSize = 1;
            // A new, empty list starts the refresh at page 1, and the reply binds a fresh adapter
            // to it.
            newsBeanList = new ArrayList<UseIntegral>();
            initData(false);

        } catch (Exception e) {
            pullToRefreshLayout.finishPull(PullToRefreshLayout.FAIL);
        }
        // The indicator closes when the request completes.

    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        try {
            pageSize++;
            // The page number is raised before the request, and the reply appends that page's rows
            // to the current list.
            lastPostion = newsBeanList.size();
            initData(true);
        } catch (Exception e) {
            pullToRefreshLayout.finishPull(PullToRefreshLayout.FAIL);
        }
    }

    public void Back(View v) {
        finish();
    }

}
