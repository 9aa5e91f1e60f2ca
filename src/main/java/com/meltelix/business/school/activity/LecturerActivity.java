/*
 * Lists business-school lecturers in pages of twelve, with pull-down refresh, pull-up load more
 * and an empty-state layout. initData posts the page number held in pageSize and appends each row
 * of "body" to newsBeanList. That list is shared with the adapter, which is created on the first
 * parsed page; later pages only notify it. A tap opens the lecturer detail screen through ARouter
 * with that row's id. onRefresh and onLoadMore move pageSize before each request, and a failed
 * load more moves it back.
 */
package com.meltelix.business.school.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.socks.library.KLog;
import com.meltelix.business.school.R;
import com.meltelix.business.school.adapter.LecturerAdapter;
import com.meltelix.business.school.auto.AutoLayoutActivity;
import com.meltelix.business.school.bean.LecturerBean;
import com.meltelix.business.school.net.MyXtulis;
import com.meltelix.business.school.weight.PullToRefreshLayout;
import com.meltelix.business.school.weight.PullableListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class LecturerActivity extends AutoLayoutActivity implements PullToRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener {
    PullableListView listView;
    LecturerBean lecturerBean;
    List<LecturerBean> newsBeanList = new ArrayList<>();
    JSONArray array;
    LecturerAdapter adapter;
    private String cid;
    private PullToRefreshLayout pullToRefreshLayout;
    private RelativeLayout layout;
    private View emLoading;
    ImageView emLoadingView;

    /**
     * pageSize is the page number sent as "pagenum". lastPostion holds the list size taken just
     * before a load more.
     */
    int pageSize = 1, lastPostion;

    private View mFooterParent;
    private View mFooter;
    /**
     * isFristInit marks that the adapter exists. isFristLoad marks that the first response has
     * been parsed; that response is the only one whose empty body shows the empty layout.
     */
    boolean isFristInit, isFristLoad = false;
    boolean isLoading = true;
    String text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lecturer);
        emLoading = findViewById(R.id.emLoading);
        emLoadingView = (ImageView) emLoading.findViewById(R.id.progressBarLoading);
        pullToRefreshLayout = (PullToRefreshLayout) findViewById(R.id.pull_view_lec);
        pullToRefreshLayout.setIsPullDown(true);
        pullToRefreshLayout.setIsPullUp(true);
        pullToRefreshLayout.setOnRefreshListener(this);
        listView = (PullableListView) findViewById(R.id.lv_lec);
        layout = (RelativeLayout) findViewById(R.id.zanwushuju_lec);
        listView.setOnItemClickListener(this);
        mFooterParent = LayoutInflater.from(this).inflate(R.layout.foot_no, null);
        mFooter = mFooterParent.findViewById(R.id.text_foot);
        mFooter.setVisibility(View.INVISIBLE);
        // Added before any adapter is set. Passing false keeps the footer from being tapped, and
        // since there are no headers, item positions map straight to newsBeanList.
        listView.addFooterView(mFooterParent, null, false);
        listView.setFooterDividersEnabled(false);
        listView.setOnItemClickListener(this);
        initData(false);
    }

    public void initData(final boolean isLoadMore) {
        RequestParams params = new RequestParams("https://www.business-school.example//api/v2/teacherList.jspx");
        params.addBodyParameter("pagenum", pageSize + "");
        params.addBodyParameter("pagesize", "12");
        MyXtulis.getInstance().post(params, new MyXtulis.XCallBack<String>() {
            @Override
            public void onResponse(String s) {
                // The pull ends as soon as any response arrives, before parsing. So a response
                // whose "success" is not "1", or one that fails to parse, still closes the pull as
                // succeeded.
                pullToRefreshLayout.finishPull(PullToRefreshLayout.SUCCEED);
                KLog.e("TAG", s);
                // On refresh the list is emptied and the adapter is told at once. If parsing then
                // fails, the screen shows an empty list rather than the old rows.
                if (!isLoadMore) {
                    newsBeanList.clear();
                    if (isFristInit) {
                        adapter.notifyDataSetChanged();
                    }
                }
                try {
                    JSONObject object = new JSONObject(s);
                    String success = object.getString("success");
                    if (success.equals("1")) {
                        JSONArray array = object.getJSONArray("body");

                        if (array.length() > 0) {
                            // Any rows hide the empty layout, which matters when a refresh follows
                            // an empty first load.
                            layout.setVisibility(View.GONE);
                        }
                        if (!isFristLoad) {
                            if (array.length() == 0) {
                                layout.setVisibility(View.VISIBLE);
                            }
                            isFristLoad = true;
                        }
                        // Fewer than 12 rows ends paging: a page of 5 shows the footer, while a
                        // page of 12 leaves it hidden.
                        if(array.length()<12){
                            mFooter.setVisibility(View.VISIBLE);
                        }
                        // An empty load-more page keeps the list as it is.
                        if (isLoadMore && array.length() == 0) {
                            return;
                        }

                        // A missing key throws JSONException and ends parsing. Rows already added
                        // stay, and the catch notifies the adapter.
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject jsonObject = array.getJSONObject(i);
                            LecturerBean newsBean = new LecturerBean();
                            newsBean.newsIconUrl = jsonObject.getString("teacherImage");
                            newsBean.newsTitle = jsonObject.getString("teacherName");
                            newsBean.newsContent  = jsonObject.getString("teacherIntroduce");
                            newsBean.cid = jsonObject.getString("id");
                            newsBean.type = jsonObject.getString("pName");
                            newsBean.teacherJob = jsonObject.getString("teacherJob");
                            newsBeanList.add(newsBean);
                        }
                        if (!isFristInit) {
                            adapter = new LecturerAdapter(LecturerActivity.this, newsBeanList);
                            listView.setAdapter(adapter);
                            isFristInit = true;
                        } else {
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        // When "success" is not "1", the first page shows the empty layout and any
                        // later page shows the no-more footer. pageSize is kept, so the next load
                        // more asks for the page after it.
                        if (pageSize == 1) {
                            layout.setVisibility(View.VISIBLE);
                        }else{
                            mFooter.setVisibility(View.VISIBLE);
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    if (isFristInit) {
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFail(String errText) {
                if (isLoadMore) {
                    // Undo the increment from onLoadMore so the failed page is requested again.
                    pageSize--;
                }
                pullToRefreshLayout.finishPull(PullToRefreshLayout.FAIL);
            }
        });
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // initData only queues the request, so the response callbacks finish the pull indicator.
        mFooter.setVisibility(View.INVISIBLE);
        try {
            pageSize = 1;
            initData(false);
        } catch (Exception e) {
            pullToRefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
        }
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        mFooter.setVisibility(View.INVISIBLE);
        try {
            pageSize++;
            lastPostion = newsBeanList.size();
            initData(true);
        } catch (Exception e) {
            pullToRefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // i indexes newsBeanList directly, because the footer cannot be clicked.
        lecturerBean = newsBeanList.get(i);
        // The detail screen receives the row's "id" as "lecturer_id".
        ARouter.getInstance().build("/module_todo/LecturerDetailActivity")
                .withString("lecturer_id",lecturerBean.getCid())
                .navigation();
    }

    public void Back(View view) {
        finish();
    }

    @Override
    protected String getActivtyTitle() {
        return "商学院讲师";
    }
}
