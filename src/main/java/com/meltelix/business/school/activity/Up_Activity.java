/*
 * Shows a paged list of topics for the "line" extra, 10 per page, with pull-down refresh and
 * pull-up load more; tapping a row opens CommentActivity for it. onCreate wires the pull layout
 * and the tap listener, shows the "name" extra as the heading and loads page 1. On success,
 * initData sets a new UpOnlineAdapter over newsBeanList and appends one UpOnline per body row.
 * onRefresh starts a new list at page 1. onLoadMore advances pageSize, and onError takes that step
 * back when the load more fails.
 */
package com.meltelix.business.school.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltelix.business.school.R;
import com.meltelix.business.school.adapter.UpOnlineAdapter;
import com.meltelix.business.school.auto.AutoLayoutActivity;
import com.meltelix.business.school.bean.UpOnline;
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

public class Up_Activity extends AutoLayoutActivity implements PullToRefreshLayout.OnRefreshListener {

    PullableListView listView;
    /**
     * onRefresh swaps in a new list, so each reply builds its adapter over whichever list is
     * current at that moment.
     */
    List<UpOnline> newsBeanList = new ArrayList<UpOnline>();
    private String cid;

    String line;
    /**
     * The page number sent as pagenum, starting at 1.
     */
    int pageSize = 1;
    int lastPostion;
    /**
     * Set by the first response, so only the first page can show the empty-data layout.
     */
    boolean isFristLoad = false;
    private TextView up;
    private PullToRefreshLayout pullToRefreshLayout;
    private RelativeLayout zanwushuju_up_onlie;
    private TextView tv_intent_up;
    String name;
    String str;
    @Override
    protected String getActivtyTitle() {
        return "线上活动activity";
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.up_up_item);
        listView = (PullableListView) findViewById(R.id.online_up_listview);
        pullToRefreshLayout = (PullToRefreshLayout) findViewById(R.id.pull_view_up_up);
        pullToRefreshLayout.setIsPullDown(true);
        pullToRefreshLayout.setIsPullUp(true);
        pullToRefreshLayout.setOnRefreshListener(this);

        tv_intent_up = (TextView) findViewById(R.id.tv_intent_up);
        zanwushuju_up_onlie=(RelativeLayout)findViewById(R.id.zanwushuju_up_onlie);
        Intent intent = getIntent();
        // line is sent with every request as a body parameter, while name is only shown as the
        // heading.
        line = intent.getStringExtra("line");
        name = intent.getStringExtra("name");
        tv_intent_up.setText(name);
        initData(false, false);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped row's id, image and title, together with type "2", are passed to
                // CommentActivity.
                UpOnline upOnline = newsBeanList.get(position);
                Intent intent = new Intent(Up_Activity.this, CommentActivity.class);
                intent.putExtra("cid", upOnline.getId());
                intent.putExtra("type","2");
                intent.putExtra("img",upOnline.upImage);
                intent.putExtra("title",upOnline.title);
                startActivity(intent);
            }
        });
    }
    /**
     * isLoadMore moves the list to the rows loaded before this page. isRefresh closes the pull
     * indicator once the request answers or fails, and re-enables the list then.
     */
    public void initData(final boolean isLoadMore, final boolean isRefresh) {
        RequestParams params = new RequestParams("https://www.school-app.example//api/v2/getTopicList.jspx");
        // acttype is fixed at 2 and the page size at 10.
        params.addBodyParameter("acttype", "2");
        params.addBodyParameter("pagenum", pageSize + "");
        params.addBodyParameter("pagesize", "10");
        params.addBodyParameter("line", line);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // A new adapter is set on every reply, before the rows of that reply are parsed.
                UpOnlineAdapter upOnlineAdapter = new UpOnlineAdapter(Up_Activity.this, newsBeanList);
                listView.setAdapter(upOnlineAdapter);
                if (isLoadMore) {
                    // setSelection gets the row count from before this page is appended, which is
                    // the index of the first new row. For example, with 10 rows already shown it
                    // moves to row 10.
                    listView.setSelection(newsBeanList.size());
                }
                if (isRefresh) {
                    pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                    listView.setEnabled(true);
                }
                try {
                    JSONObject jo = new JSONObject(result);
                    JSONArray ja = jo.getJSONArray("body");
                    // A non-empty page hides the no-data layout on any load, but an empty page
                    // shows it only on the first load.
                    if (ja.length() > 0) {
                        zanwushuju_up_onlie.setVisibility(View.GONE);
                    }
                    if(!isFristLoad){
                        if (ja.length() == 0) {
                            zanwushuju_up_onlie.setVisibility(View.VISIBLE);
                        }
                        isFristLoad = true;
                    }
                    if (isLoadMore) {
                        // An empty load-more page returns here without adding any rows.
                        if (ja.length() == 0) {

                            return;
                        }
                    }
                    // A missing key throws JSONException and stops the loop, and rows added before
                    // it stay in the list.
                    for (int i = 0; i < ja.length(); i++) {
                        JSONObject jsonObject = ja.getJSONObject(i);
                        UpOnline SchoolInfoNew_NewsBean = new UpOnline();

                        SchoolInfoNew_NewsBean.clickaikenum = jsonObject.getString("supportNum");
                        SchoolInfoNew_NewsBean.commentnum = jsonObject.getString("commentNum");
                        SchoolInfoNew_NewsBean.upAddress = jsonObject.getString("activityAddress");
                        SchoolInfoNew_NewsBean.upImage = jsonObject.getString("activityImg");
                        SchoolInfoNew_NewsBean.upTime = jsonObject.getString("activityStart");
                        SchoolInfoNew_NewsBean.watchnum = jsonObject.getString("viewNum");
                        SchoolInfoNew_NewsBean.downTime = jsonObject.getString("activityEnd");
                        SchoolInfoNew_NewsBean.id = jsonObject.getString("id");
                        SchoolInfoNew_NewsBean.title = jsonObject.getString("activityTitle");

                        newsBeanList.add(SchoolInfoNew_NewsBean);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                if (isLoadMore) {
                    // A failed load more takes the page number back. For example, if page 3 fails,
                    // pageSize goes back to 2, and the next pull-up asks for page 3 again.
                    pageSize--;
                }
                if (isRefresh) {
                    pullToRefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
                }
                // A failed refresh has already dropped the old rows: the list shows the new, empty
                // one and takes taps again.
                if (isRefresh && !isLoadMore) {
                    listView.setAdapter(new UpOnlineAdapter(Up_Activity.this, newsBeanList));
                    listView.setEnabled(true);
                }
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
            // The old list is replaced rather than cleared. The list view is disabled so taps
            // cannot index it until the reply re-enables it.
            newsBeanList = new ArrayList<UpOnline>();
            listView.setEnabled(false);
            initData(false, true);
        } catch (Exception e) {
            pullToRefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
        }

    }
    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        try {
            // pageSize is raised before the request, and isRefresh true makes the reply close the
            // pull indicator.
            pageSize++;
            lastPostion = newsBeanList.size();
            initData(true, true);
        } catch (Exception e) {
            pullToRefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
        }
    }

    public void Back(View v) {
        finish();
    }
}
