/*
 * Shows the signed-in user's coupon records as a paged list, with pull-down refresh and pull-up
 * load-more. onCreate attaches a header (title plus an empty-state panel) and an end-of-list
 * footer, then loads page 1. initData requests page `pageSize` of 10 rows and appends the parsed
 * rows to newsBeanList. It then rebuilds the adapter over the whole list. onRefresh resets
 * `pageSize` to 1, onLoadMore increments it first, and a failed load-more rolls it back.
 */
package com.meltelix.business.school.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.meltelix.business.school.R;
import com.meltelix.business.school.adapter.ListMpriceAdapter;
import com.meltelix.business.school.auto.AutoLayoutActivity;
import com.meltelix.business.school.bean.HelpVideoBean;
import com.meltelix.business.school.utils.ShareUserInfo;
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

public class MyPriceActivity extends AutoLayoutActivity implements PullToRefreshLayout.OnRefreshListener {
    List<HelpVideoBean> newsBeanList = new ArrayList<>();
    TextView tvtitle;
    PullableListView listView;
    String successFlag;
    private ImageView imageView;
    private ListMpriceAdapter adapter;
    /**
     * Holds the 1-based page number sent in the URL, not a row count; the page size is always 10.
     */
    int pageSize = 1;
    /**
     * Holds the date token of the last date-header row added, so the same date is not added twice
     * in a row, even across pages.
     */
    public String pageLastDate = "";
    private RelativeLayout zanwushuju_lecs;
    private View headerView;
    private View mFooterParent;
    private View mFooter;
    int lastPostion;
    private PullToRefreshLayout pullToRefreshLayout;
    boolean isFristInit;
    /**
     * Set after the first successful response; from then on an empty load-more page no longer
     * shows the empty-state panel.
     */
    boolean isFristLoad = false;
    boolean isFirstData = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_prices);
        listView = (PullableListView) findViewById(R.id.lv_up1);
        imageView = (ImageView) findViewById(R.id.imYoaq);
        headerView = View.inflate(this, R.layout.headmyprice, null);
        pullToRefreshLayout = (PullToRefreshLayout) findViewById(R.id.pull_view_up1);
        mFooterParent = LayoutInflater.from(this).inflate(R.layout.foot_no, null);
        mFooter = mFooterParent.findViewById(R.id.text_foot);
        // Both pull directions are enabled and report back to this activity's onRefresh and
        // onLoadMore.
        pullToRefreshLayout.setIsPullDown(true);
        pullToRefreshLayout.setIsPullUp(true);
        pullToRefreshLayout.setOnRefreshListener(this);
        // The header and footer are added before initData's callback sets any adapter, and neither
        // can be selected.
        listView.addHeaderView(headerView, null, false);
        listView.setHeaderDividersEnabled(false);
        // The footer text stays hidden until a page shorter than 10 rows marks the end of the
        // data.
        mFooter.setVisibility(View.INVISIBLE);
        listView.addFooterView(mFooterParent, null, false);
        listView.setFooterDividersEnabled(false);
        zanwushuju_lecs = (RelativeLayout) headerView.findViewById(R.id.zanwushuju_lecs);
        tvtitle = (TextView)headerView.findViewById(R.id.tvtitle);

        initData(false);
    }

    @Override
    protected String getActivtyTitle() {
        return null;
    }

    public void initData(final boolean isLoadMore) {

        // A fresh load drops old rows and the date tracker, so date headers start over.
        if (!isLoadMore) {
            pageLastDate = "";
            newsBeanList.clear();
        }

        RequestParams requestParams = null;
        // With a "single" extra the URL is userId/page/10; otherwise the "Price" extra is inserted
        // after the user id, e.g. userId/price/2/10 for page 2.
        if (getIntent().getStringExtra("single") != null) {
            requestParams = new RequestParams("http://system.portal.example/portal/sharingactivitie/coupin/" + ShareUserInfo.getInstance(this).getUserId() + "/" + pageSize + "/" + 10);

        } else {
            requestParams = new RequestParams("http://system.portal.example/portal/sharingactivitie/coupin/" + ShareUserInfo.getInstance(this).getUserId() + "/" + getIntent().getStringExtra("Price") + "/" + pageSize + "/" + 10);
        }
        x.http().get(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    successFlag = jsonObject.getString("success");
                    if (successFlag.equals("true")) {
                        final JSONArray body = jsonObject.getJSONArray("data");
                        zanwushuju_lecs.setVisibility(View.GONE);

                        // The empty check runs on the first response and on every refresh, but not
                        // on later load-more pages.
                        if (!isFristLoad || !isLoadMore){
                            if (body == null||body.length()==0){
                                zanwushuju_lecs.setVisibility(View.VISIBLE);
                            }
                            isFristLoad = true;
                        }
                        // A short page, e.g. 7 rows, means no more data, so the end-of-list footer
                        // text is shown.
                        if (body.length() < 10) {
                            mFooter.setVisibility(View.VISIBLE);
                        }
                        // Remembers where the new rows begin, so the scroll position can be
                        // restored after the adapter is rebuilt.
                        final int oldSize = newsBeanList.size();
                        for (int i = 0; i < body.length(); i++) {
                            final HelpVideoBean model = new HelpVideoBean();
                            JSONObject myBills = body.getJSONObject(i);
                            model.type = myBills.getString("datetype");
                            // Rows with datetype "3" are full records. Any other row is a date
                            // header built from the first space-separated token of its name. Rows
                            // named "X 1" and then "X 2" give only one "X" header.
                            if (model.type.equals("3")) {
                                model.createdate = myBills.getString("createdate");
                                model.img = myBills.getString("img");
                                model.PriName = myBills.getString("name");
                                model.granttype = myBills.getString("granttype");
                                model.grantflag = myBills.getString("grantflag");
                                newsBeanList.add(model);
                            } else {

                                if (isFristInit) {
                                    pageLastDate = "";
                                }
                                String name = myBills.getString("name");
                                String[] split = name.split(" ");

                                if (!pageLastDate.equals(split[0])) {
                                    pageLastDate = split[0];
                                    model.PriName = split[0];
                                    newsBeanList.add(model);
                                }
                            }

                        }
                        // A new adapter is built over the whole list each time, which scrolls the
                        // list back to the top; the code below restores the position on load-more.
                        adapter = new ListMpriceAdapter(MyPriceActivity.this, newsBeanList);
                            listView.setAdapter(adapter);
                        if (!isLoadMore) {
                            return;
                        }
                        // Measures the first data row with unspecified size (0) to get its natural
                        // height for the scroll offset.
                        View item = adapter.getView(0, null, listView);
                        item.measure(0, 0);
                        int height = item.getMeasuredHeight();

                        // ListView positions count the header as 0, so position oldSize is the
                        // last row of the previous page. With a 120 px row it is placed 60 px
                        // below the top.
                        listView.setSelectionFromTop(oldSize, (int) ((double) height * 0.5));

                    } else {
                        // If the server reports failure on page 1, the empty state is shown; on a
                        // later page with rows already listed, the end footer is shown instead.
                        if (pageSize == 1) {
                            zanwushuju_lecs.setVisibility(View.VISIBLE);
                            mFooter.setVisibility(View.INVISIBLE);
                            adapter = new ListMpriceAdapter(MyPriceActivity.this, newsBeanList);
                            listView.setAdapter(adapter);
                        } else if (pageSize > 1 && newsBeanList.size() > 0) {
                            mFooter.setVisibility(View.VISIBLE);
                        } else {
                            mFooter.setVisibility(View.INVISIBLE);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                if (isLoadMore) {
                    // Undoes onLoadMore's increment, so the next pull-up asks for the same page
                    // again.
                    pageSize = pageSize - 1;
                }
                pullToRefreshLayout.finishPull(PullToRefreshLayout.FAIL);
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                pullToRefreshLayout.finishPull(PullToRefreshLayout.SUCCEED);
            }
        });
    }

    //返还
    public void Back(View view) {
        finish();
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        try {
            // The adapter keeps pointing at the old list until the response rebuilds it, so the
            // rows on screen stay in place during the refresh.
            newsBeanList = new ArrayList<>();
            pageSize = 1;
            initData(false);

        } catch (Exception e) {
            pullToRefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
        }
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        try {
            // The page is advanced before the request; onError reverts it if the request fails.
            pageSize = pageSize + 1;
            initData(true);
        } catch (Exception e) {
            pullToRefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
        }
    }
}
