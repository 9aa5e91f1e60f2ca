/*
 * Lists the user's withdrawal requests with pull-to-refresh and load-more paging by row window.
 * initData posts the user id with starnum and endnum and parses "body" into Record rows. It feeds
 * them to one RecordAdapter that is created on the first answer and only notified afterwards,
 * because the list is cleared in place rather than replaced. Refresh reloads from row 0, load-more
 * slides the window forward by ten, and a failed load-more slides it back. Tapping a row opens
 * BalanceActivity with that row's applyid.
 */
package com.meltelix.business.school.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.meltelix.business.school.R;
import com.meltelix.business.school.adapter.RecordAdapter;
import com.meltelix.business.school.auto.AutoLayoutActivity;
import com.meltelix.business.school.bean.Record;
import com.meltelix.business.school.net.MyXtulis;
import com.meltelix.business.school.weight.PullToRefreshLayout;
import com.meltelix.business.school.weight.PullableListView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class RecordActivity extends AutoLayoutActivity implements AdapterView.OnItemClickListener, PullToRefreshLayout.OnRefreshListener {

    /**
     * Cleared, never replaced, so the adapter created once keeps pointing at the rows shown.
     */
    List<Record> newsBeanList = new ArrayList<>();
    RecordAdapter adapter;
    Record mRecord = new Record();
    PullableListView listView;
    int lastPostion;
    /**
     * Set once the adapter exists; later answers only call notifyDataSetChanged.
     */
    boolean isFristInit;
    /**
     * Start of the requested row window, sent as starnum; end is sent as endnum, so the first
     * request covers rows 0 to 10.
     */
    int pageSize = 0;
    int end = 10;
    private String applyid;
    private View mFooterParent;
    private View mFooter;
    boolean isFristLoad = false;
    private PullToRefreshLayout pullToRefreshLayout;
    private RelativeLayout zanwushuju;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.record_item);
        initView();
        initData(false,false);
    }

    public void initView() {
        pullToRefreshLayout = (PullToRefreshLayout) findViewById(R.id.pull_view_record);
        pullToRefreshLayout.setIsPullDown(true);
        pullToRefreshLayout.setIsPullUp(true);
        pullToRefreshLayout.setOnRefreshListener(this);
        listView = (PullableListView) findViewById(R.id.listView_list);
        listView.setOnItemClickListener(this);
        mFooterParent = LayoutInflater.from(this).inflate(R.layout.foot_no, null);
        mFooter = mFooterParent.findViewById(R.id.text_foot);
        // Hidden until a response brings fewer rows than its window; refresh and load-more hide it again
        // before asking.
        mFooter.setVisibility(View.INVISIBLE);
        // Added as not selectable, so it is not treated as a data row and list positions stay
        // equal to indices into newsBeanList.
        listView.addFooterView(mFooterParent, null, false);
        listView.setFooterDividersEnabled(false);
        zanwushuju = (RelativeLayout) findViewById(R.id.zanwushuju_up_record);
    }


    public void initData(final boolean isLoadMore,final boolean isRefresh) {
        SharedPreferences preferences = getSharedPreferences("info", MODE_PRIVATE);
        String userId = preferences.getString("user", "");
        RequestParams params = new RequestParams("https://www.app-server.example//api/v2/getCashList.jspx");
        params.addBodyParameter("userid", userId);
        params.addBodyParameter("starnum", pageSize + "");
        params.addBodyParameter("endnum", end + "");
        MyXtulis.getInstance().post(params, new MyXtulis.XCallBack<String>() {

            @Override
            public void onResponse(String s) {
                if (isLoadMore) {
                    pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                }
                // Refresh and the first load replace the rows while load-more appends; clearing in
                // place keeps the same list the adapter holds.
                if (!isLoadMore) {
                    newsBeanList.clear();
                }
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(s);
                    JSONArray body = jsonObject.getJSONArray("body");
                    // Only the very first answer can show the empty-state view; later empty
                    // answers leave it as it is.
                    if (!isFristLoad) {
                        if (body.length() == 0) {
                            zanwushuju.setVisibility(View.VISIBLE);
                        }
                        isFristLoad = true;
                    }
                    // A window that comes back short marks the end: with starnum 10 and endnum 20
                    // the window is 10, so 7 rows show the footer and 10 rows do not.
                    if (body.length() < end - pageSize) {
                        mFooter.setVisibility(View.VISIBLE);
                    }
                    if (isLoadMore) {
                        // An empty load-more stops here; its spinner was already stopped at the
                        // top of onResponse.
                        if (body.length() == 0) {
                            return;
                        }
                    }
                    for (int j = 0; j < body.length(); j++) {
                        jsonObject = body.getJSONObject(j);
                        mRecord = new Record();
                        mRecord.bank_name = jsonObject.getString("bankname");
                        mRecord.bank_num = jsonObject.getString("money");
                        String kouchu = jsonObject.getString("money");
                        // The amount is divided by 100 for display, e.g. "250" gives "2.5" and
                        // "1500" gives "15", while bank_num keeps the raw text.
                        BigDecimal money = new BigDecimal(kouchu);
                        BigDecimal hundred = new BigDecimal(100);
                        BigDecimal divide = money.divide(hundred);
                        mRecord.bank_kouchu = divide + "";
                        mRecord.bank_state = jsonObject.getString("state");
                        mRecord.bank_time = jsonObject.getString("datetime");
                        mRecord.applyid = jsonObject.getString("applyid");
                        applyid = jsonObject.getString("applyid");
                        newsBeanList.add(mRecord);

                    }
                    if (!isFristInit) {
                        adapter = new RecordAdapter(RecordActivity.this, newsBeanList);
                        listView.setAdapter(adapter);
                        isFristInit = true;
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                    if (!newsBeanList.isEmpty()) {
                        zanwushuju.setVisibility(View.GONE);
                    }
                    if (isLoadMore) {
                        // After appending, the last position is the footer, so the view jumps to
                        // the end of the list.
                        listView.setSelection(newsBeanList.size());
                    }
                    // Refresh stops its spinner only after the answer; load-more stops it as
                    // soon as its answer arrives.
                    if (isRefresh) {
                        pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                        listView.setEnabled(true);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Keeps the list view in step with rows already cleared or added before
                    // parsing stopped.
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFail(String s) {
                if (isLoadMore) {
                    // Undoes the window shift made in onLoadMore, so the next pull asks for the
                    // same rows again.
                    pageSize = pageSize - 10;
                    end = end - 10;
                    pullToRefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
                }
                if (isRefresh) {
                    pullToRefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
                    listView.setEnabled(true);
                }
            }
        });


    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position indexes newsBeanList directly, since the list has no header.
        mRecord = newsBeanList.get(position);
        Intent intent = new Intent(this, BalanceActivity.class);
        intent.putExtra("applyid", mRecord.getApplyid());
        startActivity(intent);
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        mFooter.setVisibility(View.INVISIBLE);
        try {
            // Only the window start is reset and end keeps its value, so after two load-mores the
            // request covers rows 0 to 30 and reloads everything loaded so far.
            pageSize = 0;
            initData(false,true);
        } catch (Exception e) {
            pullToRefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
        }
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

        mFooter.setVisibility(View.INVISIBLE);
        try {
            // Slides the window forward by ten, e.g. from rows 0-10 to 10-20.
            pageSize = end;
            end = end + 10;
            lastPostion = newsBeanList.size();
            initData(true,false);
        } catch (Exception e) {

            pullToRefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
        }

    }


    public void Back(View view) {
        finish();
    }

    @Override
    protected String getActivtyTitle() {
        return "提现申请记录页面";
    }
}
