/*
 * Shows the current user's paged list of locked-point records, with four point totals in a list
 * header, and opens a detail screen for any of those totals. Three POST requests carry the stored
 * user id: one fills the paged list, one sets the first pair of totals and one sets the second
 * pair. All three run at creation and again whenever a MySuodingEvent arrives. Pull-down resets
 * the page counter and reloads, while pull-up advances it and appends; the shared bean list, page
 * counter and first-load flags link these callbacks. Leaving through the back control or the back
 * key posts a MyJeEvent.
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
import com.meltelix.business.school.adapter.MyQianbaoAdapter;
import com.meltelix.business.school.auto.AutoLayoutActivity;
import com.meltelix.business.school.bean.Event;
import com.meltelix.business.school.bean.HelpVideoBean;
import com.meltelix.business.school.net.MyXtulis;
import com.meltelix.business.school.utils.ShareUserInfo;
import com.meltelix.business.school.weight.PullToRefreshLayout;
import com.meltelix.business.school.weight.PullableListView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class LockingIntegralAc extends AutoLayoutActivity implements PullToRefreshLayout.OnRefreshListener, View.OnClickListener {
    @BindView(R.id.BackAc)
    RelativeLayout BackAc;
    @BindView(R.id.appTitle)
    TextView appTitle;
    /**
     * mFooterParent is the footer row added to the list; mFooter is the text inside it, and only
     * its visibility changes.
     */
    private View mFooter, mFooterParent;
    PullableListView listView;
    private RelativeLayout rl;
    private MyQianbaoAdapter adapter;
    private View headerView;
    private PullToRefreshLayout pullToRefreshLayout;
    /**
     * Holds the page number sent as pagenum, not a page size; it starts at 1 and each page holds
     * 12 rows.
     */
    int pageSize = 1;
    /**
     * Success flag of the last list reply, read again at the end of the callback to choose the
     * finishPull result.
     */
    String suc;
    TextView jiaoyiVip, duihuanVip;
    TextView jiaoyilei, duihuanlei;
    LinearLayout llduiVIP, llshouVIP, llduiLei, lljiaoLei;
    /**
     * Row count just before a pull-up; a failed later page scrolls back to this position.
     */
    int lastPostion;
    /**
     * False until the first successful list reply creates the adapter.
     */
    boolean isFristInit;
    JSONArray jsonArray;
    List<HelpVideoBean> newsBeanList = new ArrayList<>();
    /**
     * False until one successful list reply has set the empty-state view.
     */
    boolean isFristLoad = false;
    /**
     * Last totals received, passed as the "count" extra when a header row is clicked; each stays
     * null until its request answers.
     */
    String vipdui, vipjiao, leidui, leijiao;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_locking);
        ButterKnife.bind(this);
        initView();
        // Registered after the requests are queued, whose replies arrive later; onDestroy
        // unregisters it.
        EventBus.getDefault().register(this);

    }

    private void initView() {
        appTitle.setText("锁定积分");
        listView = findViewById(R.id.lv_up1);
        headerView = View.inflate(this, R.layout.ac_headerss, null);
        pullToRefreshLayout = findViewById(R.id.pull_view_up1);
        mFooterParent = LayoutInflater.from(this).inflate(R.layout.foot_no, null);
        mFooter = mFooterParent.findViewById(R.id.text_foot);
        pullToRefreshLayout.setIsPullDown(true);
        pullToRefreshLayout.setIsPullUp(true);
        pullToRefreshLayout.setOnRefreshListener(this);

        // Header and footer are added here, before any list callback can call setAdapter.
        listView.addHeaderView(headerView, null, false);
        listView.setHeaderDividersEnabled(false);
        // The end-of-list text starts hidden and shows only when a page comes back short.
        mFooter.setVisibility(View.INVISIBLE);
        listView.addFooterView(mFooterParent, null, false);
        listView.setFooterDividersEnabled(false);

        // rl is the empty-state view inside the header; the list callbacks show or hide it.
        rl = headerView.findViewById(R.id.zanwushuju_lecs);
        jiaoyilei = headerView.findViewById(R.id.jiaoyilei);
        duihuanlei = headerView.findViewById(R.id.duihuanlei);
        jiaoyiVip = headerView.findViewById(R.id.jiaoyiVip);
        duihuanVip = headerView.findViewById(R.id.duihuanVip);
        llduiVIP = headerView.findViewById(R.id.llduiVIP);
        llshouVIP = headerView.findViewById(R.id.llshouVIP);
        llduiLei = headerView.findViewById(R.id.llduiLei);
        lljiaoLei = headerView.findViewById(R.id.lljiaoLei);
        // The header views must be found before these calls, because all three callbacks write to
        // them.
        initData(false);
        jifen();
        initJF();
        llduiVIP.setOnClickListener(this);
        llshouVIP.setOnClickListener(this);
        llduiLei.setOnClickListener(this);
        lljiaoLei.setOnClickListener(this);

    }

    /**
     * Reads "body" as an array and sets the two VIP totals from each element in turn, so the last
     * element's withdrawPoint and profitPoint are what stay shown and stored. A reply whose
     * success is not "1" changes nothing, and a missing key lands in the catch, which only prints
     * the stack trace.
     */
    public void jifen() {
        RequestParams params = new RequestParams("https://www.app-backend.example//api/v2/getAccountAll.jspx");
        params.addBodyParameter("userid", ShareUserInfo.getInstance(LockingIntegralAc.this).getUserId());
        MyXtulis.getInstance().post(params, new MyXtulis.XCallBack<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    JSONArray jsonArray = jsonObject.getJSONArray("body");
                    String success = jsonObject.getString("success");
                    if (success.equals("1")) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                            String withdrawPoint = jsonObject1.getString("withdrawPoint");
                            String profitPoint = jsonObject1.getString("profitPoint");
                            duihuanVip.setText(withdrawPoint);
                            jiaoyiVip.setText(profitPoint);
                            vipdui = withdrawPoint;
                            vipjiao = profitPoint;

                        }
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String s) {

            }
        }, true, this);

    }

    /**
     * "body" is read as an object before success is checked, so a reply without an object body
     * goes to the catch and leaves the header unchanged. On success the same two keys feed both
     * the header texts and the leijiao and leidui fields.
     */
    private void initJF() {
        RequestParams params = new RequestParams("https://www.app-backend.example//api/v2/getUserExchangeInfo.jspx");
        params.addBodyParameter("userid", ShareUserInfo.getInstance(LockingIntegralAc.this).getUserId());
        MyXtulis.getInstance().post(params, new MyXtulis.XCallBack<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String success = jsonObject.getString("success");
                    JSONObject body = jsonObject.getJSONObject("body");
                    if (success.equals("1")) {
                        jiaoyilei.setText(body.getString("profitpoint"));
                        duihuanlei.setText(body.getString("withdrawpoint"));
                        leijiao= body.getString("profitpoint");
                        leidui= body.getString("withdrawpoint");

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String s) {

            }
        });
    }

    /**
     * Sends pageSize as pagenum with a fixed size of 12. isLoadMore is captured by the callback,
     * and it decides there whether rows are replaced or appended.
     */
    public void initData(boolean isLoadMore) {
        RequestParams params = new RequestParams("https://www.app-backend.example//api/v2/getLockAccountsList.jspx");
        params.addBodyParameter("userid", ShareUserInfo.getInstance(LockingIntegralAc.this).getUserId());
        params.addBodyParameter("pagenum", pageSize + "");
        params.addBodyParameter("pagesize", "12");

        MyXtulis.getInstance().post(params, new MyXtulis.XCallBack<String>() {
            @Override
            public void onResponse(String o) {
                // On refresh the list is cleared only when the reply arrives, so the old rows stay
                // on screen while the request is pending.
                if (!isLoadMore) {
                    newsBeanList.clear();
                }
                try {

                    JSONObject obj = new JSONObject(o);
                    suc = obj.getString("success");
                    if (suc.equals("1")) {
                        rl.setVisibility(View.GONE);
                        jsonArray = obj.getJSONArray("body");
                        // The empty-state view is set by the first successful response and by every
                        // refresh. A later load-more success hides it at the line above.
                        if (!isFristLoad || !isLoadMore) {
                            if (jsonArray == null || jsonArray.length() == 0) {
                                rl.setVisibility(View.VISIBLE);
                            }
                            isFristLoad = true;
                        }


                        // A page shorter than the 12 asked for is the last: the end-of-list footer shows.
                        if (jsonArray.length() < 12) {
                            mFooter.setVisibility(View.VISIBLE);
                        }

                        // An empty extra page returns before the adapter is touched; the footer
                        // was already made visible just above.
                        if (isLoadMore && jsonArray.length() == 0) {
                            pullToRefreshLayout.finishPull(PullToRefreshLayout.SUCCEED);
                            return;
                        }


                        // Each record maps type, startime and locknum to the title, time and
                        // vipjifen fields, and endtime is kept in the bean's url field.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            HelpVideoBean newsBean = new HelpVideoBean();
                            newsBean.title = jsonObject.getString("type");
                            newsBean.time = jsonObject.getString("startime");
                            newsBean.vipjifen = jsonObject.getString("locknum");
                            newsBean.url = jsonObject.getString("endtime");
                            newsBeanList.add(newsBean);
                        }
                        // The adapter is built over newsBeanList itself, so later replies only
                        // change that list and notify.
                        if (!isFristInit) {
                            adapter = new MyQianbaoAdapter(LockingIntegralAc.this, newsBeanList);
                            listView.setAdapter(adapter);
                            isFristInit = true;
                        } else {
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        // A non-success reply rebuilds the adapter on the current rows. On page 1
                        // it shows the empty view; on a later page with rows it scrolls back to
                        // where the pull-up began.
                        adapter = new MyQianbaoAdapter(LockingIntegralAc.this, newsBeanList);
                        listView.setAdapter(adapter);
                        if (pageSize == 1) {
                            rl.setVisibility(View.VISIBLE);
                            mFooter.setVisibility(View.GONE);
                        } else if (newsBeanList.size() == 0) {
                            mFooter.setVisibility(View.GONE);
                        } else {
                            // measure(0, 0) passes UNSPECIFIED specs, so the first row reports its
                            // natural height. A 100 px row gives y = 50.
                            View item = adapter.getView(0, null, listView);
                            item.measure(0, 0);
                            int itemHeight = item.getMeasuredHeight();
                            int y = (int) (itemHeight * 0.5);
                            // lastPostion is the row count before the pull-up, so with 12 rows
                            // loaded the list moves to position 12, set half a row below the top.
                            listView.setSelectionFromTop(lastPostion, y);
                            mFooter.setVisibility(View.VISIBLE);

                        }

                    }
                    // 0 reports success and 1 reports failure, as the codes used with
                    // refreshFinish below.
                    pullToRefreshLayout.finishPull(suc.equals("1") ? 0 : 1);
                } catch (JSONException e) {

                    e.printStackTrace();
                    // A refresh may already have cleared the list, so the adapter is told even
                    // though parsing failed.
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    pullToRefreshLayout.finishPull(PullToRefreshLayout.FAIL);

                }
            }

            @Override
            public void onFail(String s) {
                // Only a load-more had moved pageSize forward, so only that case steps it back; a
                // refresh already set it to 1.
                if (isLoadMore) {
                    pageSize--;
                }
                pullToRefreshLayout.finishPull(PullToRefreshLayout.FAIL);
            }
        });

    }

    /**
     * pageSize is reset here, so the list reloads from the first page.
     */
    @Subscribe
    public void onEvent(Event.MySuodingEvent aTypeEvent) {
        pageSize = 1;
        initData(false);
        // The header totals are requested again along with the first page.
        jifen();
        initJF();
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
        // refreshFinish runs when the request answers, through finishPull. The catch only
        // sees exceptions thrown while queuing.
        mFooter.setVisibility(View.INVISIBLE);
        // 下拉刷新操作
        try {
            // With pageSize at 1, pagenum 1 is sent and the reply replaces the list instead of
            // appending.
            pageSize = 1;
            initData(false);

        } catch (Exception e) {
            // 1: refresh failed
            pullToRefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
        }

    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
        // Hidden until the reply decides whether this page was the last.
        mFooter.setVisibility(View.INVISIBLE);
        // 加载更多操作
        try {
            // pageSize is advanced before the request, so initData asks for the next page; a
            // failed request moves it back.
            pageSize++;
            // Recorded before the request, so it counts only the rows already shown.
            lastPostion = newsBeanList.size();
            initData(true);
        } catch (Exception e) {
            pullToRefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
        }

    }

    @Override
    protected String getActivtyTitle() {
        return "锁定积分";
    }

    @OnClick(R.id.BackAc)
    public void onViewClicked() {
        // The back control and onBackPressed both post MyJeEvent, so a subscriber hears it
        // whichever way the screen is left.
        finish();
        EventBus.getDefault().post(new Event.MyJeEvent());
    }

    @Override
    public void onClick(View v) {
        // Each of the four header rows opens DiaoLogAc with a label under "ll" and its last
        // fetched total under "count". An id outside these four falls through and opens nothing.
        Intent intent = null;

        switch (v.getId()) {
            case R.id.llduiVIP:
                intent = new Intent(LockingIntegralAc.this, DiaoLogAc.class);
                intent.putExtra("ll", "VIP兑换积分");
                intent.putExtra("count", vipdui);
                startActivity(intent);
                break;
            case R.id.llshouVIP:
                intent = new Intent(LockingIntegralAc.this, DiaoLogAc.class);
                intent.putExtra("ll", "VIP收益积分");
                intent.putExtra("count", vipjiao);
                startActivity(intent);
                break;
            case R.id.llduiLei:
                intent = new Intent(LockingIntegralAc.this, DiaoLogAc.class);
                intent.putExtra("ll", "类理财兑换积分");
                intent.putExtra("count", leidui);
                startActivity(intent);
                break;
            case R.id.lljiaoLei:
                intent = new Intent(LockingIntegralAc.this, DiaoLogAc.class);
                intent.putExtra("ll", "类理财交易积分");
                intent.putExtra("count", leijiao);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        EventBus.getDefault().post(new Event.MyJeEvent());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreate, so a MySuodingEvent after this no longer starts
        // requests.
        EventBus.getDefault().unregister(this);
    }
}
