/*
 * Shows the user's points records as a paged list with pull-down refresh and pull-up load-more,
 * ten rows per page. The user id comes from the "info" shared preferences, and initData posts it
 * with the current page number through xUtils. Each successful response builds a new ObtainAdapter
 * over newsBeanList, appends the parsed rows and notifies it, and onFinished then ends the pull.
 * onRefresh resets the page and swaps in a fresh list, and onLoadMore advances the page. pageSize
 * and newsBeanList are the state shared between the pull callbacks and the request callback.
 */
package com.meltelix.business.school.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.meltelix.business.school.R;
import com.meltelix.business.school.adapter.ObtainAdapter;
import com.meltelix.business.school.auto.AutoLayoutActivity;
import com.meltelix.business.school.bean.BusinessInstruction;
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

//积分页面
public class IntegralActivity extends AutoLayoutActivity implements AdapterView.OnItemClickListener, PullToRefreshLayout.OnRefreshListener {
    private PullToRefreshLayout pullToRefreshLayout;
    PullableListView listView;
    RelativeLayout layout;
    List<BusinessInstruction> newsBeanList = new ArrayList<BusinessInstruction>();
    /**
     * Page number sent as pagenum, starting at 1; the per-page count is fixed at 10 in initData.
     */
    int pageSize = 1;
    int lastPostion;
    boolean isFristLoad = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.integral_item);
        initView();
        initData(false);
    }

    public void initView() {
        listView = (PullableListView) findViewById(R.id.lv_obtain_inter);
        pullToRefreshLayout = (PullToRefreshLayout) findViewById(R.id.pull_view_integral);
        pullToRefreshLayout.setIsPullDown(true);
        pullToRefreshLayout.setIsPullUp(true);
        pullToRefreshLayout.setOnRefreshListener(this);
        listView.setOnItemClickListener(this);
        layout = (RelativeLayout) findViewById(R.id.zanwushuju_inter);
    }


    public void initData(final boolean isLoadMore) {
        SharedPreferences preferences = getSharedPreferences("info", Context.MODE_PRIVATE);
//        读取用户名，第一个是key，第二个是默认值
        String us = preferences.getString("user", "");
        RequestParams params = new RequestParams("https://www.app.example//api/v2/getPointsList.jspx");
        // The stored user value is sent as userid even when it falls back to the empty string.
        params.addBodyParameter("userid", us);
        params.addBodyParameter("pagenum", pageSize + "");
        params.addBodyParameter("pagesize", "10");
//                         然后再使用xutils请求上面链接，将数据显示在android界面
        x.http().post(params, new Callback.CommonCallback<String>() {
            // A per-request flag: each initData call makes a new callback, so one request's error
            // does not carry into the next.
            boolean failed;

            @Override
            public void onSuccess(String json) {
                // A new adapter is set on every success. This is what lets onRefresh replace
                // newsBeanList with a new object and still have it shown.
                ObtainAdapter adapter = new ObtainAdapter(IntegralActivity.this, newsBeanList);
                listView.setAdapter(adapter);
                if (isLoadMore) {
                    // The selection is set before the new rows are appended, so it lands on the
                    // first row of the new page. With 10 rows loaded, page 2 selects index 10.
                    listView.setSelection(newsBeanList.size());
                }
                try {
                    JSONObject object = new JSONObject(json);

                    // No success flag is checked here. A missing body key throws, and the catch
                    // only notifies the adapter.
                    JSONArray array = object.getJSONArray("body");

                    // The no-data layout is shown only when the first response is empty. It is
                    // hidden once a response returns records.
                    if (array.length() > 0) {
                        layout.setVisibility(View.GONE);
                    }
                    if (!isFristLoad) {
                        if (array.length() == 0) {
                            layout.setVisibility(View.VISIBLE);
                        }
                        isFristLoad = true;
                    }
//                                    判断加载更多
                    if (isLoadMore && array.length() == 0) {
                        return;
                    } else {
                        // Each row needs all four keys. A missing one throws and stops the loop,
                        // keeping the rows added before it.
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject object1 = array.getJSONObject(i);
                            BusinessInstruction bean = new BusinessInstruction();
                            bean.bt_amount = object1.getString("amount");
                            bean.bt_createTime = object1.getString("createTime");
                            bean.accountType = object1.getString("businessType");
                            bean.bt_businessInstruction = object1.getString("accountDirect");
                            newsBeanList.add(bean);
                        }
                        adapter.notifyDataSetChanged();

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    adapter.notifyDataSetChanged();
                }

            }

            // Errors and cancellations leave the list as it is. An error during load more steps
            // the page number back.
            @Override
            public void onError(Throwable throwable, boolean b) {
                failed = true;
                if (isLoadMore) {
                    --pageSize;
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {
            }

            @Override
            public void onFinished() {
                // Runs after either success or error and passes 1 when onError ran, 0 otherwise.
                pullToRefreshLayout.finishPull(failed ? 1 : 0);
            }
        });

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, final int i, long l) {
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        try {
            pageSize = 1;
            // The list is replaced rather than cleared. The adapter on screen keeps the old list
            // until the next success installs an adapter over this one.
            newsBeanList = new ArrayList<BusinessInstruction>();
            initData(false);
        } catch (Exception e) {
            pullToRefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
        }
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        try {
            // The page advances before the request, and a request error rolls it back.
            ++pageSize;
            lastPostion = newsBeanList.size();
            initData(true);
        } catch (Exception e) {
            pullToRefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
        }
    }

    @Override
    protected String getActivtyTitle() {
        return "积分获取记录页面";
    }

    //返回键
    public void Back(View v) {
        // Closes the activity; the View parameter gives the method the shape of a click handler.
        finish();
    }
}
