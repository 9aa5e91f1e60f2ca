/*
 * Lists the user's answer records page by page, with a header showing the total count and an
 * end-of-list footer. initView builds the pull-to-refresh list, adds the header and footer and
 * loads page 1. Pulling down resets to page 1 and replaces the list; pulling up asks for the next
 * page and appends it. Every response goes through initData, which fills mSelBeen, creates the
 * adapter once and afterwards only notifies it. Tapping a record opens
 * AnswerRecordAnalysisActivity with the record's id.
 */
package com.meltelix.business.school.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.meltelix.business.school.R;
import com.meltelix.business.school.adapter.QyeryAdapter;
import com.meltelix.business.school.auto.AutoLayoutActivity;
import com.meltelix.business.school.bean.SelBean;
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

/**
 * 答题记录列表
 */
public class DatiJiLuListActivity extends AutoLayoutActivity implements PullToRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener {

    @BindView(R.id.BackAc)
    RelativeLayout mBackAc;
    @BindView(R.id.appTitle)
    TextView mAppTitle;
    private View mHeadView; //头部的view
    PullableListView listView;
    private PullToRefreshLayout pullToRefreshLayout;
    private RelativeLayout layout;
    QyeryAdapter adapter;
    /**
     * Backing list for the adapter. The adapter is built on this same list, so clearing or
     * appending here and then notifying updates the screen.
     */
    List<SelBean> mSelBeen = new ArrayList<SelBean>(); //数据集合
    /**
     * Page number sent as pagenum, not a size. onLoadMore raises it before the request and onFail
     * lowers it again.
     */
    int pageSize = 1; // 页数，第一页列表从第一页开始
    /**
     * Set once the adapter exists, so later loads notify it instead of creating a new one.
     */
    boolean isFristInit;
    /**
     * Set after the first successful response; that response is the only time an empty page can
     * bring up the empty-state view in the success branch.
     */
    boolean isFristLoad = false;
    JSONArray array;
    int lastPostion;
    /**
     * The footer holds a marker that is shown when no more pages remain and hidden again before
     * each refresh or load-more.
     */
    private View mFooterParent, mFooter; // 脚步容器；脚步
    String title;
    TextView  textView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_querylist);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        mAppTitle.setText("答题记录");
        mHeadView = View.inflate(this, R.layout.hearviewdatijilu, null);
        textView = (TextView) mHeadView.findViewById(R.id.count);
        pullToRefreshLayout = (PullToRefreshLayout) findViewById(R.id.pull_view_up);
        pullToRefreshLayout.setIsPullDown(true);
        pullToRefreshLayout.setIsPullUp(true);
        pullToRefreshLayout.setOnRefreshListener(this);
        listView = (PullableListView) findViewById(R.id.lv_up);
        mFooterParent = LayoutInflater.from(this).inflate(R.layout.foot_no, null);
        mFooter = mFooterParent.findViewById(R.id.text_foot);
        mFooter.setVisibility(View.INVISIBLE);
        // Added with isSelectable false, so the footer cannot be clicked.
        listView.addFooterView(mFooterParent, null, false);
        listView.setFooterDividersEnabled(false);
        layout = (RelativeLayout) findViewById(R.id.zanwushuju_up);
        listView.setOnItemClickListener(this);
        // The header sits at list position 0, which shifts every record down by one; onItemClick
        // subtracts that offset.
        listView.addHeaderView(mHeadView,null,false);
        initData(false);

    }

    /**
     * Requests page pageSize, with 12 records per page, for the stored user. The pull is finished
     * first whatever the reply. A refresh empties mSelBeen before parsing, while a load-more keeps
     * it and appends.
     */
    public void initData(final boolean isLoadMore) {
        org.xutils.http.RequestParams params = new org.xutils.http.RequestParams("https://www.school.example//api/v2/getRecordList.jspx");
        params.addBodyParameter("pagenum", pageSize + "");
        params.addBodyParameter("pagesize", "12");
        params.addBodyParameter("userid", ShareUserInfo.getInstance(this).getUserId());
        MyXtulis.getInstance().get(params, new MyXtulis.XCallBack<String>() {
            @Override
            public void onResponse(String result) {
                pullToRefreshLayout.finishPull(PullToRefreshLayout.SUCCEED);
                if (!isLoadMore) {
                    mSelBeen.clear();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
                try {
                    JSONObject object = new JSONObject(result);
                    if (object.getString("success").equals("1")) {
                        String  count = object.getString("count");
                        textView.setText(count);
                        JSONArray jsonArray = object.getJSONArray("body");
                        if (jsonArray.length() > 0) {
                            layout.setVisibility(View.GONE);
                        }
                        if(!isFristLoad) {
                            if (jsonArray.length() == 0) {
                                layout.setVisibility(View.VISIBLE);
                            }
                            isFristLoad=true;
                        }

                        // A page shorter than 12 is taken as the last one. With 30 records, pages
                        // 1 and 2 bring 12 each and page 3 brings 6, which shows the footer.
                        if(jsonArray.length()<12){
                            mFooter.setVisibility(View.VISIBLE);
                        }

                        // An empty load-more page adds nothing and leaves the adapter as it is.
                        if(isLoadMore&&jsonArray.length()==0){  /*加载更多*/
                            return ;
                        }

                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            SelBean selBean = new SelBean();
                            selBean.SelName = jsonObject.getString("name");
                            selBean.SelSeeViews = jsonObject.getString("examscore");
                            selBean.isfree = jsonObject.getString("subjectscore");
                            selBean.promotionid = jsonObject.getString("id");
                            selBean.coursestate = jsonObject.getString("dt");
                            mSelBeen.add(selBean);
                        }
                        if (!isFristInit) {
                            adapter = new QyeryAdapter(DatiJiLuListActivity.this, mSelBeen);
                            listView.setAdapter(adapter);
                            isFristInit = true;
                        } else {
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        // A non-success reply on the first page shows the empty-state view; on
                        // later pages it shows the end marker.
                        if (pageSize == 1) {
                            layout.setVisibility(View.VISIBLE);
                        } else {
                            mFooter.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Notifies the adapter so a list cleared above is shown even when parsing
                    // fails.
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFail(String s) {
                // Undoes the increment from onLoadMore so the next pull-up asks for the same page
                // again.
                if (isLoadMore) {
                    pageSize--;
                }
                pullToRefreshLayout.finishPull(PullToRefreshLayout.FAIL);
                Toast.makeText(DatiJiLuListActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @OnClick(R.id.BackAc)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(DatiJiLuListActivity.this, AnswerRecordAnalysisActivity.class);
        // position - 1 skips the header row.
        intent.putExtra("id", mSelBeen.get(position-1).promotionid);
        startActivity(intent);
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        mFooter.setVisibility(View.INVISIBLE);
        // The catch only sees exceptions thrown while starting the request; the result itself
        // arrives in the initData callback.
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
            // Record count before this page is appended.
            lastPostion = mSelBeen.size();
            initData(true);
        } catch (Exception e) {
            pullToRefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
        }
    }

    @Override
    protected String getActivtyTitle() {
        return "答题记录列表";
    }
}
