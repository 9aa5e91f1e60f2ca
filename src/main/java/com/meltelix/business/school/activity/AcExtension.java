/*
 * Shows the user's promotion summary, fan counts and AFCC totals, in a list header, with a paged
 * list of reward rows below it fetched twelve at a time. Pull-down calls onRefresh, which resets
 * to page 1 and replaces the list. Pull-up calls onLoadMore, which moves to the next page and
 * appends to the list. Both go through initData, whose callback fills the header, toggles the
 * empty-state view and the end-of-list footer, and creates the adapter once before only notifying
 * it. The page counter, row list and first-time flags are shared by these callbacks, and a failed
 * load-more rolls the page counter back.
 */
package com.meltelix.business.school.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.meltelix.business.school.R;
import com.meltelix.business.school.adapter.MyTuiAdapter;
import com.meltelix.business.school.auto.AutoLayoutActivity;
import com.meltelix.business.school.bean.HelpVideoBean;
import com.meltelix.business.school.net.MyXtulis;
import com.meltelix.business.school.utils.ShareUserInfo;
import com.meltelix.business.school.weight.PullToRefreshLayout;
import com.meltelix.business.school.weight.PullableListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

@Route(path = "/module_integral/ExtensionActivity")
public class AcExtension extends AutoLayoutActivity implements PullToRefreshLayout.OnRefreshListener {
    PullableListView listView;
    String suc;
    /**
     * Page number sent as pagenum, despite the name; starts at 1, is reset by onRefresh, is
     * incremented by onLoadMore, and is decremented again when a load-more request fails.
     */
    int pageSize=1;
    /**
     * Backing list given to the adapter; it is cleared by each non-load-more response and appended
     * to by every page that has rows.
     */
    List<HelpVideoBean> newsBeanList = new ArrayList<>();

    private MyTuiAdapter adapter;
    /**
     * Rows of the most recent page with a body; the unsuccessful-response branch also reads it to
     * work out the list position.
     */
    JSONArray jsonArray;

    private TextView ex_num;
    private TextView count_num;
    private TextView ex_numAFC;
    private TextView Count_numAFC;
    private PullToRefreshLayout pullToRefreshLayout;
    private View ViewHeader;
    TextView Tv_SuoDing;
    /**
     * Inner text of the footer layout; only its visibility changes, while mFooterParent is the
     * view attached to the list.
     */
    private View mFooter;
    private View mFooterParent;
    private RelativeLayout rl;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_extension);
        initView();
    }

    private void initView() {
        Tv_SuoDing = (TextView) findViewById(R.id.Tv_SuoDing);
        Tv_SuoDing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AcExtension.this, ExtensionRules.class);
                startActivity(intent);
            }
        });
        listView = findViewById(R.id.lv_up1);
        ViewHeader = View.inflate(this, R.layout.header_extension, null);

        pullToRefreshLayout =  findViewById(R.id.pull_view_up1);

        mFooterParent = LayoutInflater.from(this).inflate(R.layout.foot_no,null);
        mFooter = mFooterParent.findViewById(R.id.text_foot);

        pullToRefreshLayout.setIsPullDown(true);
        pullToRefreshLayout.setIsPullUp(true);
        pullToRefreshLayout.setOnRefreshListener(this);

        // The header and footer are added here, before the adapter is first set in the response
        // callback, as older Android versions require.
        listView.addHeaderView(ViewHeader,null,false);
        listView.setHeaderDividersEnabled(false);

        // INVISIBLE keeps the footer's space; it is shown only once a page comes back shorter than
        // twelve rows.
        mFooter.setVisibility(View.INVISIBLE);
        listView.addFooterView(mFooterParent,null,false);
        listView.setFooterDividersEnabled(false);

        ex_num = ViewHeader.findViewById(R.id.ex_num);
        count_num = ViewHeader.findViewById(R.id.count_num);
        ex_numAFC = ViewHeader.findViewById(R.id.ex_numAFC);
        Count_numAFC = ViewHeader.findViewById(R.id.Count_numAFC);

        rl = ViewHeader.findViewById(R.id.zanwushuju_lecs);
        initData(false);
    }

    /**
     * isFristInit records whether the adapter exists; isFristLoad whether a page with a body has
     * been seen; isFirstData whether page 1 came back without a body, which keeps later pages from
     * showing the footer.
     */
    boolean isFristInit ;
    boolean isFristLoad=false;
    boolean isFirstData =false;
    public void initData(boolean isLoadMore) {
        RequestParams params = new RequestParams("https://www.school-app.example//api/v2/getExtensionRewardByUserId.jspx");
        params.addBodyParameter("userid", ShareUserInfo.getInstance(AcExtension.this).getUserId());
        params.addBodyParameter("pagenum", pageSize + "");
        // Fixed page length; a page with fewer than 12 rows is treated as the last one further
        // down.
        params.addBodyParameter("pagesize", "12");

        MyXtulis.getInstance().post(params, new MyXtulis.XCallBack<String>() {
            @Override
            public void onResponse(String res) {
                // The pull indicator is finished first, so it stops whatever the response
                // contains.
                pullToRefreshLayout.finishPull(PullToRefreshLayout.SUCCEED);
                // A refresh clears the list before parsing, so a response that fails to parse
                // leaves an empty list, and the catch block pushes that empty list to the adapter.
                if (!isLoadMore) {
                    newsBeanList.clear();
                }
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    // success and havebody are both read before any check, so a response missing
                    // either key goes straight to the catch block.
                    suc = jsonObject.getString("success");
                    String havebody = jsonObject.getString("havebody");
                    if (suc.equals("1")) {
                        String ex_numDatas = jsonObject.getString("fans");
                        String todayAfc = jsonObject.getString("todayAfc");
                        String totalAfc = jsonObject.getString("totalAfc");
                        String totalfans = jsonObject.getString("totalfans");

                        ex_num.setText(ex_numDatas);
                        count_num.setText("累计粉丝数: " + totalfans);
                        ex_numAFC.setText(todayAfc);
                        Count_numAFC.setText("推广累计AFCC: " + totalAfc);
                        if (havebody.equals("1")) {
                            jsonArray = jsonObject.getJSONArray("body");
                            // Only the first page that has a body may reveal the empty-state view;
                            // after that the view is only ever hidden.
                            if (!isFristLoad){
                                if (jsonArray==null||jsonArray.length()==0){
                                    rl.setVisibility(View.VISIBLE);
                                }
                                isFristLoad=true;
                            }

                            if (jsonArray.length()>0){
                                rl.setVisibility(View.GONE);
                            }

                            // With 12 rows the footer stays hidden; with 7 rows it is shown,
                            // marking the end of the data.
                            if (jsonArray.length()<12){
                                mFooter.setVisibility(View.VISIBLE);
                            }
                            // An empty load-more page returns here, so the list and adapter are
                            // left as they were.
                            if (isLoadMore) {
                                if (jsonArray.length() == 0) {
                                    return;
                                }
                            }
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject arrObject = jsonArray.getJSONObject(i);
                                HelpVideoBean newsBean = new HelpVideoBean();
                                // Server keys are mapped onto HelpVideoBean fields that
                                // MyTuiAdapter renders: xuhao to title, step to vipjifen, time to
                                // context.
                                newsBean.title = arrObject.getString("xuhao");
                                newsBean.id = arrObject.getString("id");
                                newsBean.vipjifen = arrObject.getString("step");
                                newsBean.context = arrObject.getString("time");

                                newsBeanList.add(newsBean);
                            }
                        } else {
                            // No body on page 1 means there is no data at all, so the empty state
                            // is shown and isFirstData is set. On later pages the footer appears
                            // only if page 1 did have data.
                            if (pageSize==1) {
                                rl.setVisibility(View.VISIBLE);
                                mFooter.setVisibility(View.INVISIBLE);
                                isFirstData = true;
                            }else {
                                if (!isFirstData){
                                    mFooter.setVisibility(View.VISIBLE);
                                }
                            }
                        }

                        // The adapter is created over newsBeanList once; later responses change
                        // the same list and only notify it.
                        if (!isFristInit){
                            adapter = new MyTuiAdapter(AcExtension.this, newsBeanList);
                            listView.setAdapter(adapter);
                            isFristInit=true;
                        }else {
                            adapter.notifyDataSetChanged();
                        }

                    } else {
                        // An unsuccessful response builds a fresh adapter over the current list
                        // each time.
                        adapter = new MyTuiAdapter(AcExtension.this, newsBeanList);
                        listView.setAdapter(adapter);
                        if (pageSize==1) {
                            rl.setVisibility(View.VISIBLE);
                            mFooter.setVisibility(View.GONE);
                        }else {
                            // With no rows there is no first item to measure, so the method stops
                            // here.
                            if (newsBeanList.size()==0){
                                mFooter.setVisibility(View.GONE);
                                return;
                            }
                            // Measuring with a zero spec, which is MeasureSpec.UNSPECIFIED, gives
                            // the first row's natural height; half of it becomes the top offset.
                            // For example, a 90px row gives an offset of 45, applied at index list
                            // size plus the last page's row count.
                            View itemView = adapter.getView(0, null, listView);
                            itemView.measure(0, 0);
                            int listViewItemHeight = itemView.getMeasuredHeight();

                            double v =  listViewItemHeight ;
                            int halfItemHeight = (int) ( v * 0.5);
                            listView.setSelectionFromTop( newsBeanList.size() + jsonArray.length() , halfItemHeight);
                            mFooter.setVisibility(View.VISIBLE);
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    // The adapter is still null if no successful response has been handled yet.
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFail(String msg) {
                // Undoes the increment from onLoadMore. For example, if page 3 fails the counter
                // returns to 2, so the next pull-up asks for page 3 again.
                if (isLoadMore) {
                    pageSize--;
                }
                pullToRefreshLayout.finishPull(PullToRefreshLayout.FAIL);
            }
        });
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // The footer is hidden while the request is in flight; the response decides whether to
        // show it again.
        mFooter.setVisibility(View.INVISIBLE);
        try {
            // Reset before the call, because initData reads pageSize when it builds the request
            // parameters.
            pageSize=1;
            initData(false);
        } catch (Exception e) {
            pullToRefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
        }
    }

    int lastPostion ;
    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        mFooter.setVisibility(View.INVISIBLE);
        try {
            // Incremented before the request; onFail reverses this if the request fails.
            pageSize++;
            lastPostion = newsBeanList.size();
            initData(true);
        } catch (Exception e) {
            pullToRefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
        }
    }

    @Override
    protected String getActivtyTitle() {
        return "推广";
    }

    public void Back(View v) {
        finish();
    }
}
