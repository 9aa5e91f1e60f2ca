/*
 * Lists the courses of one category, taken from the "cid" and "category" extras, in a
 * pull-to-refresh list with 12 rows per page. onCreate wires the empty layout, the pull layout, a
 * footer and the tap listener, then injects openCourseService through ARouter and loads page 1.
 * initData posts the page held in pageSize. On a reply it clears mSelBeen unless loading more,
 * parses each body row into a SelBean, and creates the UpAdapter once, only notifying it
 * afterwards. onRefresh resets pageSize to 1, onLoadMore advances it, and both go through
 * initData.
 */
package com.meltelix.business.school.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.module.config.provide.OpenCourseService;
import com.meltelix.business.school.R;
import com.meltelix.business.school.adapter.UpAdapter;
import com.meltelix.business.school.auto.AutoLayoutActivity;
import com.meltelix.business.school.bean.SelBean;
import com.meltelix.business.school.net.MyXtulis;
import com.meltelix.business.school.utils.DvAppUtil;
import com.meltelix.business.school.utils.EmptyLayout;
import com.meltelix.business.school.utils.ToastUtil;
import com.meltelix.business.school.weight.PullToRefreshLayout;
import com.meltelix.business.school.weight.PullableListView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class UpActivty extends AutoLayoutActivity implements
        PullToRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener {

    private View mFooterParent;
    private View mFooter;
    private EmptyLayout mEmptyLayout;
    String category;
    private TextView up;
    private String cid;
    JSONArray array;
    /**
     * The adapter is built once over this same list object, so the list is cleared and appended to
     * but never replaced.
     */
    List<SelBean> mSelBeen = new ArrayList<>();
    UpAdapter adapter;
    /**
     * The page number to request, starting at 1; the page size itself is fixed at 12 in initData.
     */
    int pageSize = 1;
    /**
     * Set by the first successful reply, so only the first page can switch the empty layout to its
     * empty view.
     */
    boolean isFristLoad = false;
    int lastPostion;
    /**
     * Stays false until the first successful parse creates the adapter; after that, replies only
     * notify it.
     */
    boolean isFristInit;
    private PullToRefreshLayout pullToRefreshLayout;
    private LinkedList<String> mListItems;
    PullableListView listView;
    @Autowired
    OpenCourseService openCourseService;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.up);
        mEmptyLayout = new EmptyLayout(this);
        mEmptyLayout.setOnButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry reloads the current page; pageSize > 1 makes it a load-more request, so
                // the rows already shown are kept.
                initData(pageSize > 1);
            }
        });
        pullToRefreshLayout = (PullToRefreshLayout) findViewById(R.id.pull_view_up);
        pullToRefreshLayout.setIsPullDown(true);
        pullToRefreshLayout.setIsPullUp(true);
        pullToRefreshLayout.setOnRefreshListener(this);
        listView = (PullableListView) findViewById(R.id.lv_up);
        // The footer is added as a non-selectable row, and its text stays INVISIBLE, keeping its
        // space, until a page comes back with fewer than 12 rows.
        mFooterParent = LayoutInflater.from(UpActivty.this).inflate(
                R.layout.foot_no, null);
        mFooter = mFooterParent.findViewById(R.id.text_foot);
        mFooter.setVisibility(View.INVISIBLE);
        listView.addFooterView(mFooterParent, null, false);
        listView.setFooterDividersEnabled(false);
        listView.setOnItemClickListener(this);
        up = (TextView) findViewById(R.id.tv_upup);
        // inject has to run before any tap, because onItemClick calls openCourseService.
        ARouter.getInstance().inject(this);
        initData(false);
    }

    @Override
    protected String getActivtyTitle() {
        return "线上活动";
    }

    public void initData(final boolean isLoadMore) {
        RequestParams params = new RequestParams("https://www.school-app.example//api/v2/getCategoryCourse.jspx");
        Intent intent = getIntent();
        // The extras are read again on every call, so refresh and load more reuse the same
        // category. An empty cid sends the literal text "null" as categoryids.
        cid = intent.getStringExtra("cid");
        category = intent.getStringExtra("category");
        up.setText(category);
        if (cid.isEmpty()) {
            params.addBodyParameter("categoryids", "null");
        }else{
            params.addBodyParameter("categoryids", cid);
        }
        params.addBodyParameter("pagenum", pageSize + "");
        params.addBodyParameter("pagesize", "12");
        MyXtulis.getInstance().post(params, new MyXtulis.XCallBack<String>() {
            @Override
            public void onResponse(String response) {
                // The pull indicator is closed first, whatever the body turns out to contain.
                pullToRefreshLayout.finishPull(PullToRefreshLayout.SUCCEED);
                // On a first load or a refresh, the old rows are dropped before parsing, so the
                // new page replaces them.
                if (!isLoadMore) {
                    mSelBeen.clear();
                    if (adapter != null)
                        adapter.notifyDataSetChanged();
                }
                try {
                    JSONObject jo = new JSONObject(response);
                    String success = jo.getString("success");
                    // Rows follow only when success is "1"; any other value is handled as no data
                    // further down.
                    if (success.equals("1")) {
                        mEmptyLayout.showSuccess();
                        JSONArray array = jo.getJSONArray("body");
                        if (!isFristLoad) {
                            if (array.length() == 0) {
                                mEmptyLayout.showEmptyView();
                            }
                            isFristLoad = true;
                        }
                        // A page with fewer than 12 rows is the last one. For example, 30 courses
                        // arrive as pages of 12, 12 and 6, and the third reply shows the footer.
                        if (array.length() < 12) {

                            mFooter.setVisibility(View.VISIBLE);
                        }
                        // An empty load-more page returns here and leaves the list as it was.
                        if (isLoadMore) {
                            if (array.length() == 0) {

                                return;
                            }
                        }
                        // Each getString or getInt throws JSONException when its key is missing,
                        // which stops the loop; rows added before the bad one stay in mSelBeen.
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject jsonObject = array.getJSONObject(i);
                            SelBean selBean = new SelBean();
                            selBean.SelImg = jsonObject.getString("img");
                            selBean.SelName = jsonObject.getString("name");
                            selBean.SelCid = jsonObject.getString("id");
                            selBean.CourseType = jsonObject.getString("coursetype");
                            selBean.SelType = jsonObject.getInt("type");
                            selBean.SelMonye = jsonObject.getString("price");
                            selBean.SelLiteMonye = jsonObject.getString("proprice");
                            selBean.SelStates = jsonObject.getString("state");
                            selBean.Selcoursecount = jsonObject
                                    .getString("coursecount");
                            selBean.SelSeeViews = jsonObject.getString("views");
                            selBean.isfree = jsonObject.getString("isfree");
                            selBean.promotionid = jsonObject.getString("promotionid");
                            selBean.ismodule = jsonObject.getString("ismodule");
                            mSelBeen.add(selBean);
                        }
                        // The first successful parse binds the adapter to mSelBeen; later replies
                        // have already changed that same list, so notifying the adapter is enough.
                        if (!isFristInit) {
                            adapter = new UpAdapter(UpActivty.this, mSelBeen);
                            listView.setAdapter(adapter);
                            isFristInit = true;
                        }else{
                            adapter.notifyDataSetChanged();
                        }
                    }else{
                        // A non-success reply on page 1 means the category has no data. On a later
                        // page it means the end was reached, so the content stays and the footer
                        // appears.
                        if (pageSize==1){
                            mEmptyLayout.showEmptyView();
                        }else{
                            mEmptyLayout.showSuccess();
                            mFooter.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (adapter != null)
                        adapter.notifyDataSetChanged();
                }
            }
            @Override
            public void onFail(String error) {
                // A failed request shows the error view. pageSize is not moved back, so the retry
                // button asks for the same page again.
                pullToRefreshLayout.finishPull(PullToRefreshLayout.FAIL);
                mEmptyLayout.showError();
            }
        });
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // The footer is hidden at the start of each pull, and the next short page shows it again.
        mFooter.setVisibility(View.INVISIBLE);
        try {
            boolean networkAvailable = DvAppUtil.isNetworkAvailable(UpActivty.this);
            // Without a network, a toast is shown, the pull closes as succeeded and no request is
            // sent.
            if (!networkAvailable) {
                ToastUtil.show(UpActivty.this, "请检查您的网络设置");
                pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
            } else {
                // Paging restarts from page 1 before reloading; the response callback ends the pull.
                pageSize = 1;
                initData(false);
            }
        } catch (Exception e) {
            pullToRefreshLayout.finishPull(PullToRefreshLayout.FAIL);
        }
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        mFooter.setVisibility(View.INVISIBLE);
        try {
            boolean networkAvailable = DvAppUtil.isNetworkAvailable(UpActivty.this);
            if (!networkAvailable) {
                ToastUtil.show(UpActivty.this, "请检查您的网络设置");
                pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
            } else {
                // pageSize moves to the next page before the request, and initData(true) appends
                // that page's rows after the existing ones.
                pageSize++;
                lastPostion = mSelBeen.size();
                initData(true);
            }
        } catch (Exception e) {
            pullToRefreshLayout.finishPull(PullToRefreshLayout.FAIL);
        }
    }

    public void Back(View v) {
        finish();
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String type=mSelBeen.get(position).CourseType;
        String tyoeId=mSelBeen.get(position).SelType+"";
        String id1=mSelBeen.get(position).getSelCid();
        // The tapped row's course type, numeric type and id decide which course page
        // openCourseService opens.
        openCourseService.openCoursePage(type,tyoeId,id1);
    }

}
