/*
 * Shows the signed-in user's recharge history as a pull-to-refresh list fetched ten rows per page.
 * initData posts the user id from the "info" preferences with the page counter. The callback
 * parses the "body" array into RechargeBean rows, appends them to newsBeanList and binds a fresh
 * RechargeAdapter on each answer. Pull-down resets the counter and list before asking for page
 * one, while pull-up advances the counter and remembers the scroll position to restore after
 * rebinding.
 */
package com.meltelix.business.school.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.meltelix.business.school.R;
import com.meltelix.business.school.adapter.RechargeAdapter;
import com.meltelix.business.school.auto.AutoLayoutActivity;
import com.meltelix.business.school.bean.RechargeBean;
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

public class RechargeRecord extends AutoLayoutActivity implements AdapterView.OnItemClickListener,PullToRefreshLayout.OnRefreshListener {
    /**
     * Refresh swaps in a new list rather than clearing this one, so the rows on screen stay until
     * the answer binds a new adapter.
     */
    List<RechargeBean> newsBeanList = new ArrayList<>();
    RechargeBean mBussiness;
    PullableListView listView;
    RelativeLayout layout;
    int lastPostion;
    /**
     * Page number sent as pageNum, starting at 1; load-more raises it and a failed load-more
     * lowers it again.
     */
    int pageSize = 1;
    private PullToRefreshLayout pullToRefreshLayout;
    /**
     * Set by the first answer, so the empty-state view can only be shown by an empty first page.
     */
    boolean isFristLoad = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rechargerecord);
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

    public void initData(final boolean isLoadMore){
        SharedPreferences preferences = getSharedPreferences("info", MODE_PRIVATE);
        String userId = preferences.getString("user", "");
        RequestParams params = new RequestParams("https://www.app-server.example//api/v2/charge/getuserrecharge.jspx");
        params.addBodyParameter("userId",userId);
        params.addBodyParameter("pageNum",""+pageSize);
        params.addBodyParameter("pageSize","10");
        x.http().post(params, new Callback.CommonCallback<String>() {
            boolean failed;

            @Override
            public void onSuccess(String result) {
                // Built over whatever list the field holds when the answer arrives, so after a
                // refresh it wraps the new list.
                RechargeAdapter adapter = new RechargeAdapter(RechargeRecord.this,newsBeanList);
                if(isLoadMore){
                    listView.setSelection(newsBeanList.size());
                }
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(result);
                    JSONArray body = jsonObject.getJSONArray("body");
                    if(!isFristLoad){
                        if(body.length() == 0){
                            layout.setVisibility(View.VISIBLE);
                        }
                        isFristLoad = true;
                    }
                    // An empty later page adds nothing and keeps the current adapter and scroll
                    // position.
                    if(isLoadMore){
                        if(body.length() == 0){
                            return;
                        }
                    }
                    for (int j = 0; j < body.length(); j++) {
                        jsonObject = body.getJSONObject(j);
                        mBussiness = new RechargeBean();
                        mBussiness.num= jsonObject.getString("num");
                        mBussiness.state = jsonObject.getString("state");
                        JSONObject item = jsonObject.getJSONObject("createDate");
                        mBussiness.time = item.getString("time");
                        newsBeanList.add(mBussiness);
                    }
                    // A new adapter scrolls back to the top, so load-more restores lastPostion
                    // below: with 10 rows shown before the pull, row 10, the first new one, comes
                    // into view.
                    listView.setAdapter(adapter);
                    if(!newsBeanList.isEmpty()){
                        layout.setVisibility(View.GONE);
                    }
                    if(isLoadMore){
                        listView.setSelection(lastPostion);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                failed = true;
                if(isLoadMore){
                    // Rolls the counter back so the next pull asks for the same page again;
                    // refresh needs no rollback since it always starts at 1.
                    pageSize--;
                }
                Toast.makeText(RechargeRecord.this, "加载失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // Runs after success or error and passes 1 after an error, 0 otherwise; failed
                // belongs to each request, so it starts false every time.
                pullToRefreshLayout.finishPull(failed ? 1 : 0);
            }

        });
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        try {
            pageSize = 1;
            newsBeanList = new ArrayList<>();
            initData(false);
        } catch (Exception e) {
            pullToRefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
        }
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        try {
            pageSize ++;
            // Saved before the request so the first new row can be scrolled to once the adapter is
            // replaced.
            lastPostion = newsBeanList.size();
            initData(true);
        } catch (Exception e) {
            pullToRefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
        }

    }


    public void Back(View view) {
        finish();
    }

    @Override
    protected String getActivtyTitle() {
        return "充值记录";
    }
}
