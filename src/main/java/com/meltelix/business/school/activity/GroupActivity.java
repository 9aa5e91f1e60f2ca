/*
 * Shows a pull-to-refresh list of entries (name, number, status, Android link) fetched from a
 * getVXLists endpoint, with an EmptyLayout for the empty, error and retry states. onCreate builds
 * the list and its footer, then calls initData(false). Pulling down calls initData again after a
 * network check; pulling up only ends the gesture. initData clears WxBean on a fresh load and
 * appends the parsed rows. It creates the WxAdapter on the first successful response and
 * afterwards only notifies it. initWeb fetches the same endpoint by GET and fills cable and WeChat
 * ids and reward icons from the first entry.
 */
package com.meltelix.business.school.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;

import com.meltelix.business.school.R;
import com.meltelix.business.school.adapter.WxAdapter;
import com.meltelix.business.school.auto.AutoLayoutActivity;
import com.meltelix.business.school.bean.WxBean;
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

public class GroupActivity extends AutoLayoutActivity implements
        PullToRefreshLayout.OnRefreshListener {
    /**
     * The row list handed to WxAdapter; initData clears and refills it, then calls
     * notifyDataSetChanged.
     */
    List<WxBean> WxBean = new ArrayList<WxBean>();
    WxAdapter adapter;
    JSONArray array;
    PullableListView listView;
    private PullToRefreshLayout pullToRefreshLayout;
    private EmptyLayout mEmptyLayout;
    private View mFooterParent, mFooter;
    private TextView up;
    private LinkedList<String> mListItems;
    /**
     * Reset to 1 on refresh; when the response is not "success", 1 means the empty view is shown
     * instead of the footer.
     */
    int pageSize = 1;
    /**
     * True once the adapter has been created and set on the list.
     */
    boolean isFristInit;
    /**
     * Ensures an empty body shows the empty view only on the first successful load.
     */
    boolean isFristLoad = false;
    int lastPostion;
    RelativeLayout mRlWeixin, mRlDianbao;
    TextView tvdianbao;
    TextView wechatIdText;
    String cableid, wechatid, text;
    ImageView imjiangli;
    ImageView imjianglis;
    String castatus, westatus;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_group);
        ButterKnife.bind(this);
        mEmptyLayout = new EmptyLayout(this);
        // The retry button in the empty or error view reloads from scratch.
        mEmptyLayout.setOnButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData(false);
            }
        });
        pullToRefreshLayout = (PullToRefreshLayout) findViewById(R.id.pull_view_up);
        pullToRefreshLayout.setIsPullDown(true);
        pullToRefreshLayout.setIsPullUp(true);
        pullToRefreshLayout.setOnRefreshListener(this);
        listView = (PullableListView) findViewById(R.id.lv_up);
        mFooterParent = LayoutInflater.from(this).inflate(R.layout.footwx,
                null);
        mFooter = mFooterParent.findViewById(R.id.text_foot);
        mFooter.setVisibility(View.VISIBLE);
        // Added as a non-selectable footer with no data object, before any adapter is set.
        listView.addFooterView(mFooterParent, null, false);
        listView.setFooterDividersEnabled(false);
        up = (TextView) findViewById(R.id.tv_upup);
        initData(false);
    }


    public void initData(final boolean isLoadMore) {
        // 微信公众号
        final RequestParams params = new RequestParams(
                "https://www.school.example//api/v2/getVXLists.jspx");


        MyXtulis.getInstance().post(params, new MyXtulis.XCallBack<String>() {
            @Override
            public void onResponse(String o) {
                // The pull indicator is finished first, whatever the response contains.
                pullToRefreshLayout.finishPull(PullToRefreshLayout.SUCCEED);
                //加载首次数据前清空数据源
                if (!isLoadMore) {
                    // Rows are cleared and the adapter notified before parsing, so stale rows
                    // disappear even if parsing then throws.
                    WxBean.clear();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
                try {
                    JSONObject js = new JSONObject(o);
                    if (js.getString("success").equals("1")) {

                        mEmptyLayout.showSuccess();
                        JSONArray array = js.getJSONArray("body");

                        if (!isFristLoad) {
                            if (array.length() == 0) {
                                mEmptyLayout.showEmptyView();
                            }
                            isFristLoad = true;

                        }
                        // A page shorter than 12 rows is treated as the last page, and the footer
                        // stays visible.
                        if (array.length() < 12) {
                            mFooter.setVisibility(View.VISIBLE);
                        }
                        // A load-more with an empty body returns before the adapter is touched.
                        if (isLoadMore) {
                            if (array.length() == 0) {

                                return;
                            }
                        }
                        // Each object must have all four keys. For example, if the third of three
                        // entries lacks "status", two rows are added, the loop throws, and the
                        // catch block notifies the adapter with those two.
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject object = array.getJSONObject(i);
                            com.meltelix.business.school.bean.WxBean web = new com.meltelix.business.school.bean.WxBean();

                            web.androidurl = object.getString("androidurl");
                            web.name = object.getString("name");
                            web.num = object.getString("num");
                            web.status = object.getString("status");


                            WxBean.add(web);

                        }

                        // The first successful response creates the adapter; later ones only
                        // refresh it.
                        if (!isFristInit) {
                            adapter = new WxAdapter(GroupActivity.this, WxBean);
                            listView.setAdapter(adapter);
                            isFristInit = true;
                        } else {
                            adapter.notifyDataSetChanged();

                        }

                    } else

                    {
                        // A non-"1" success on the first page shows the empty view; on later pages
                        // the list stays visible and the footer is shown.
                        if (pageSize == 1) {

                            mEmptyLayout.showEmptyView();

                        } else {
                            mEmptyLayout.showSuccess();
                            mFooter.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }

            }

            @Override
            public void onFail(String ex) {
                pullToRefreshLayout.finishPull(PullToRefreshLayout.FAIL);
                // The error view offers the retry button set up in onCreate.
                mEmptyLayout.showError();
            }
        });
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        mFooter.setVisibility(View.VISIBLE);
        try {
            // Without a network the pull is failed with a toast; any exception raised during the
            // check also fails the pull.
            if (DvAppUtil.isNetworkAvailable(this)) {
                pageSize = 1;
                initData(false);

            } else {
                ToastUtil.show(this, "请检查您的网络设置");
                pullToRefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
            }

        } catch (Exception e) {
            pullToRefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
        }
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        mFooter.setVisibility(View.VISIBLE);
        // No further data is requested; the pull-up gesture simply finishes as successful.
        pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
    }

    /**
     * Reads only the first element of "body"; an empty array makes getJSONObject(0) throw, and
     * that exception is caught and printed.
     */
    private void initWeb() {
        final RequestParams params = new RequestParams(
                "https://www.school.example//api/v2/getVXLists.jspx");
        MyXtulis.getInstance().get(params, new MyXtulis.XCallBack<String>() {

            @Override
            public void onResponse(String o) {
                try {
                    JSONObject js = new JSONObject(o);
                    if (js.getString("success").equals("1")) {
                        JSONObject object = js.getJSONArray("body")
                                .getJSONObject(0);
                        String url = object.getString("androidurl");
                        String name = object.getString("name");
                        String num = object.getString("num");
                        String status = object.getString("status");

                        cableid = object.getString("cableid");
                        wechatid = object.getString("wechatid");
                        westatus = object.getString("westatus");
                        castatus = object.getString("castatus");
                        wechatIdText.setText(wechatid);
                        tvdianbao.setText(cableid);
                        // A castatus of "1" shows imjianglis and any other value hides it;
                        // westatus controls imjiangli the same way.
                        if (castatus.equals("1")) {
                            imjianglis.setVisibility(View.VISIBLE);

                        } else {
                            imjianglis.setVisibility(View.GONE);

                        }
                        if (westatus.equals("1")) {
                            imjiangli.setVisibility(View.VISIBLE);

                        } else {
                            imjiangli.setVisibility(View.GONE);

                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFail(String ex) {

            }
        });
    }

    /*
     * 点击事件
     */
    public void Back(View view) {
        finish();

    }

    @Override
    protected String getActivtyTitle() {
        // Returns no title for this screen.
        return null;
    }
}
