/*
 * Shows a paged list of records for the current user, fetched from the server twelve rows at a
 * time, with pull-down refresh and pull-up load-more. onCreate binds views, registers with
 * EventBus and calls initView, which adds the header and footer and loads page 1. Every load goes
 * through initData, whose callback rebuilds newsBeanList and then sets the counter, empty view,
 * footer and adapter. Shared state includes pageSize, which is the page number, mes, which is the
 * type filter, and several first-time flags. An EventBus event can change the filter and reload,
 * and onDestroy must unregister to match the register call.
 */
package com.meltelix.business.school.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.meltelix.business.school.R;
import com.meltelix.business.school.adapter.MyMinerAdapter;
import com.meltelix.business.school.auto.AutoLayoutActivity;
import com.meltelix.business.school.bean.Event;
import com.meltelix.business.school.bean.HelpVideoBean;
import com.meltelix.business.school.net.MyXtulis;
import com.meltelix.business.school.utils.ShareDexInfo;
import com.meltelix.business.school.utils.ShareUserInfo;
import com.meltelix.business.school.weight.PullToRefreshLayout;
import com.meltelix.business.school.weight.PullableListView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class AcMiner extends AutoLayoutActivity implements PullToRefreshLayout.OnRefreshListener, View.OnClickListener {
        @BindView(R.id.BackAc)
        RelativeLayout BackAc;
        @BindView(R.id.appTitle)
        TextView appTitle;
        /**
         * Page number sent as "pagenum", starting at 1; the rows per page are fixed at 12 in
         * initData.
         */
        int pageSize = 1;
        PullableListView listView;
        /**
         * Optional type filter; while null, initData sends an empty "fromtype".
         */
        String mes;
        private MyMinerAdapter adapter;
        List<HelpVideoBean> newsBeanList = new ArrayList<>();
        private PullToRefreshLayout pullToRefreshLayout;
        JSONArray jsonArray;
        int lastPostion;
        private RelativeLayout rl;
        TextView nums;
        private View headerView;
        /**
         * Set after the first response that has a body; only that response can show the empty view
         * for an empty array.
         */
        boolean isFristLoad = false;
        /**
         * False until the adapter is first created and set on the list; after that, successful
         * responses only notify it.
         */
        boolean isFristInit;
        /**
         * Set when page 1 comes back with no body; it then keeps later empty pages from showing
         * the footer.
         */
        boolean isFirstData = false;
        private View mFooter;
        private View mFooterParent;
        LinearLayout ll_shuaixuan;
        String suc;

        @Override
        protected void onCreate(@Nullable Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                setContentView(R.layout.acminer);
                ButterKnife.bind(this);
                // Registration is paired with the unregister call in onDestroy; leaving that out
                // would keep the activity reachable through the event bus.
                EventBus.getDefault().register(this);
                initView();
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onOherEvent(Event.MyMinerEvent event) {
                // A null or empty fromType is ignored; otherwise the filter is replaced and page 1
                // is reloaded, so the list is cleared instead of appended to.
                if (event.fromType != null && event.fromType.length() != 0) {
                        mes = event.fromType;
                        pageSize = 1;
                        initData(false);
                }
        }

        private void initView() {
                appTitle.setText("定制机");
                listView = (PullableListView) findViewById(R.id.lv_up1);
                headerView = View.inflate(this, R.layout.header_minner, null);
                pullToRefreshLayout = (PullToRefreshLayout) findViewById(R.id.pull_view_up1);
                mFooterParent = LayoutInflater.from(AcMiner.this).inflate(R.layout.foot_no, null);
                mFooter = mFooterParent.findViewById(R.id.text_foot);
                pullToRefreshLayout.setIsPullDown(true);
                pullToRefreshLayout.setIsPullUp(true);
                pullToRefreshLayout.setOnRefreshListener(this);
                // The header and footer are added before any adapter is set, and false makes them
                // not selectable. List positions therefore count the header as position 0.
                listView.addHeaderView(headerView, null, false);
                listView.setHeaderDividersEnabled(false);
                // Only the inner text view is hidden, so the footer still takes its space at the
                // end of the list.
                mFooter.setVisibility(View.INVISIBLE);
                listView.addFooterView(mFooterParent, null, false);
                listView.setFooterDividersEnabled(false);
                nums = (TextView) headerView.findViewById(R.id.nums);
                rl = (RelativeLayout) headerView.findViewById(R.id.zanwushuju_lecs);
                ll_shuaixuan = (LinearLayout) headerView.findViewById(R.id.ll_shuaixuan);
                // The filter row in the header opens DiaMinerJilu. A new filter comes back through
                // onOherEvent.
                ll_shuaixuan.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                                Intent intent = new Intent(AcMiner.this, DiaMinerJilu.class);
                                startActivity(intent);
                        }
                });
                initData(false);
        }

        /**
         * isLoadMore decides whether rows are added to newsBeanList or replace it. The caller sets
         * pageSize beforehand: onRefresh and onOherEvent reset it to 1, and onLoadMore increments
         * it.
         */
        public void initData(final boolean isLoadMore) {
                RequestParams params = new RequestParams("https://www.app-server.example//api/v2/userITCList.jspx");
                params.addBodyParameter("userid", ShareUserInfo.getInstance(AcMiner.this).getUserId());
                params.addBodyParameter("pagenum", pageSize + "");
                params.addBodyParameter("pagesize", "12");
                if (mes == null)
                        params.addBodyParameter("fromtype", "");
                else
                        params.addBodyParameter("fromtype", mes);

                MyXtulis.getInstance().post(params, new MyXtulis.XCallBack<String>() {
                        @Override
                        public void onResponse(String t) {
                                // The pull gesture is closed as succeeded before the body is
                                // parsed, so a later JSONException still shows success.
                                pullToRefreshLayout.finishPull(PullToRefreshLayout.SUCCEED);
                                // On refresh the list is emptied right away, before parsing; a
                                // parse failure therefore leaves it empty.
                                if (!isLoadMore)
                                        newsBeanList.clear();
                                try {
                                        JSONObject object = new JSONObject(t);
                                        // getString throws JSONException when success, havebody or
                                        // kjcounts is missing. The catch below then skips the
                                        // whole response and notifies the adapter of the cleared
                                        // list.
                                        suc = object.getString("success");
                                        String havebody = object.getString("havebody");
                                        String kjcounts = object.getString("kjcounts");
                                        // Only "1" counts as success. The count text is set only
                                        // in this branch, so a failed response keeps the previous
                                        // count.
                                        if (suc.equals("1")) {
                                                nums.setText(kjcounts + "个");
                                                if (havebody.equals("1")) {
                                                        rl.setVisibility(View.GONE);
                                                        jsonArray = object.getJSONArray("body");
                                                        // Example: the first response has havebody "1" and
                                                        // an empty array, so rl becomes visible again after
                                                        // the GONE above.
                                                        if (!isFristLoad) {
                                                                if (jsonArray == null || jsonArray.length() == 0)
                                                                        rl.setVisibility(View.VISIBLE);
                                                                isFristLoad = true;
                                                        }
                                                        // Any page with fewer than 12 rows shows the
                                                        // end-of-list footer.
                                                        if (jsonArray.length() < 12) {
                                                                mFooter.setVisibility(View.VISIBLE);
                                                        }
                                                        if (isLoadMore) {
                                                                // Returns before the adapter step. The list was not
                                                                // cleared for load-more, so it keeps its earlier
                                                                // rows.
                                                                if (jsonArray.length() == 0)
                                                                        return;
                                                        }

                                                        // Each row becomes a HelpVideoBean: "counts" goes to
                                                        // vipjifen and "dt" goes to context. A row missing
                                                        // any of the four keys throws, and the rest of that
                                                        // page is dropped.
                                                        for (int i = 0; i < jsonArray.length(); i++) {
                                                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                                                HelpVideoBean newsBean = new HelpVideoBean();
                                                                newsBean.title = jsonObject.getString("title");
                                                                newsBean.id = jsonObject.getString("id");
                                                                newsBean.vipjifen = jsonObject.getString("counts");
                                                                newsBean.context = jsonObject.getString("dt");
                                                                newsBeanList.add(newsBean);
                                                        }
                                                } else {
                                                        // No body on page 1 means no data at all, so the
                                                        // empty view is shown and the footer hidden. No body
                                                        // on a later page means the end of the list.
                                                        if (pageSize == 1) {
                                                                rl.setVisibility(View.VISIBLE);
                                                                mFooter.setVisibility(View.INVISIBLE);
                                                                isFirstData = true;
                                                        } else {
                                                                if (!isFirstData)
                                                                        mFooter.setVisibility(View.VISIBLE);
                                                        }
                                                }

                                                // The first successful response creates the adapter
                                                // over newsBeanList. Later ones only call
                                                // notifyDataSetChanged, so the list object must not
                                                // be replaced.
                                                if (!isFristInit) {
                                                        adapter = new MyMinerAdapter(AcMiner.this, newsBeanList);
                                                        listView.setAdapter(adapter);
                                                        isFristInit = true;
                                                } else {
                                                        adapter.notifyDataSetChanged();
                                                }
                                        } else {
                                                // When success is not "1", a fresh adapter is set
                                                // every time, which also resets the list's scroll
                                                // position.
                                                adapter = new MyMinerAdapter(AcMiner.this, newsBeanList);
                                                listView.setAdapter(adapter);
                                                if (pageSize == 1) {
                                                        rl.setVisibility(View.VISIBLE);
                                                        mFooter.setVisibility(View.GONE);
                                                } else {
                                                        if (newsBeanList.size() != 0) {
                                                                View view = adapter.getView(0, null, listView);
                                                                // measure(0, 0) passes unspecified specs, so the row
                                                                // reports its natural height. Half of that is used
                                                                // as the top offset.
                                                                view.measure(0, 0);
                                                                int measuredHeight = view.getMeasuredHeight();
                                                                int  height = (int) (measuredHeight * 0.5);
                                                                // jsonArray is not set in this branch, so it holds
                                                                // the array from an earlier response. Example: 24
                                                                // rows loaded and an earlier array of 12 gives
                                                                // position 36, shown half a row below the top.
                                                                listView.setSelectionFromTop(newsBeanList.size() + jsonArray.length(), height);
                                                                mFooter.setVisibility(View.VISIBLE);
                                                        } else {
                                                                mFooter.setVisibility(View.GONE);
                                                        }
                                                }
                                        }
                                } catch (JSONException e) {
                                        // Parse errors are logged and the adapter is told of any
                                        // change to the list; other views keep whatever
                                        // state was set before the failure.
                                        e.printStackTrace();
                                        if (adapter != null)
                                                adapter.notifyDataSetChanged();
                                }

                        }

                        @Override
                        public void onFail(String t) {
                                // Undoes the increment made by onLoadMore, so the next pull asks
                                // for the same page again. A failed refresh keeps page 1 and
                                // leaves the list as it was.
                                if (isLoadMore)
                                        pageSize--;
                                pullToRefreshLayout.finishPull(PullToRefreshLayout.FAIL);

                        }
                });


        }


        @OnClick(R.id.BackAc)
        public void onViewClicked() {
                // The stored ShareDexInfo data is cleared both here and in onDestroy, so it is
                // gone whichever way the screen closes.
                ShareDexInfo.getInstance(AcMiner.this).clearData();
                finish();
        }

        @Override
        protected void onDestroy() {
                ShareDexInfo.getInstance(AcMiner.this).clearData();
                EventBus.getDefault().unregister(this);
                super.onDestroy();
        }

        // refreshFinish: 1 on failure, 0 on success
        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // The footer is hidden before the reload; the response shows it again if page 1 is
                // short.
                mFooter.setVisibility(View.INVISIBLE);
                // The request is asynchronous. This catch only sees exceptions thrown while the
                // request is built and posted; the response callback calls refreshFinish.
                try {
                        pageSize = 1;
                        initData(false);
                } catch (Exception e) {

                    pullToRefreshLayout.finishPull(PullToRefreshLayout.FAIL);
                }
        }

        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                mFooter.setVisibility(View.INVISIBLE);
                try {
                        // The page number advances before the request and is moved back if the
                        // request fails.
                        pageSize++;
                        // The list size is recorded before the rows of the new page are appended.
                        lastPostion = newsBeanList.size();
                        initData(true);
                } catch (Exception e) {

                    pullToRefreshLayout.finishPull(PullToRefreshLayout.FAIL);
                }
        }

        @Override
        protected String getActivtyTitle() {
                return "矿机";
        }

        @Override
        public void onClick(View view) {

        }
}
