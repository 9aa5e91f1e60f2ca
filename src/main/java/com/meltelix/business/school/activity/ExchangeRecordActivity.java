/*
 * Shows the current user's exchange history as a pull-to-refresh list, fetched ten records per
 * page from a JSON endpoint through xUtils. onCreate builds the views and sends the first request.
 * onRefresh resets to page one and onLoadMore moves to the next page; both then call initData,
 * whose callback rebuilds or extends newsBeanList and refreshes the shared ThisAdapter. pageSize
 * holds the page number sent to the server. isPulling tells onFinished whether a pull gesture has
 * to be ended.
 */
package com.meltelix.business.school.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.meltelix.business.school.R;
import com.meltelix.business.school.auto.AutoLayoutActivity;
import com.meltelix.business.school.bean.UseIntegral;
import com.meltelix.business.school.utils.ShareUserInfo;
import com.meltelix.business.school.weight.PullToRefreshLayout;
import com.meltelix.business.school.weight.PullableListView;
import com.meltelix.business.school.weight.TitleView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class ExchangeRecordActivity extends AutoLayoutActivity implements PullToRefreshLayout.OnRefreshListener {
    private TitleView mTitleView;
    private PullToRefreshLayout pullToRefreshLayout;
    /**
     * Shared by reference with ThisAdapter, so clearing or appending here changes what the list
     * shows after notifyDataSetChanged.
     */
    List<UseIntegral> newsBeanList = new ArrayList<>();
    RelativeLayout layout;
    PullableListView listView;
    /**
     * Despite its name, this is the 1-based page number sent as pagenum; each page holds at most
     * ten records.
     */
    int pageSize = 1;
    /**
     * Set after the first successful parse, so later responses reuse the existing adapter instead
     * of building a new one.
     */
    boolean isFristInit;
    /**
     * Only the first successful response may show the empty-state layout for an empty array; this
     * flag records that it has been seen.
     */
    boolean isFristLoad = false;
    private ProgressDialog dialog;
    int lastPostion;
    ThisAdapter adapter;
    /**
     * True only while a pull-down or pull-up gesture waits for its request, so the initial load
     * from onCreate never calls refreshFinish.
     */
    private boolean isPulling;

    /**
     * The footer row is wrapped in mFooterParent; only the inner text view is shown or hidden as
     * the end-of-list marker.
     */
    private View mFooter, mFooterParent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange_record);
        mTitleView =  findViewById(R.id.title);
        mTitleView.bindActivity(this);
        // initView must run before initData, because the callback uses listView, layout, mFooter
        // and dialog.
        initView();
        initData(false);
    }

    public void initView() {
        listView = findViewById(R.id.expert_consultation_list_whole_s);

        pullToRefreshLayout = findViewById(R.id.pull_view_usercord);
        pullToRefreshLayout.setIsPullDown(true);
        pullToRefreshLayout.setIsPullUp(true);
        pullToRefreshLayout.setOnRefreshListener(this);
        // 交易记录为空布局
        layout = findViewById(R.id.zanwushuju_up_userecord);
        // Added once as a non-selectable footer, so tapping it does nothing; it stays invisible
        // until a page shorter than ten records arrives.
        mFooterParent = LayoutInflater.from(this).inflate(
                R.layout.foot_no, null);
        mFooter = mFooterParent.findViewById(R.id.text_foot);
        mFooter.setVisibility(View.INVISIBLE);
        listView.addFooterView(mFooterParent, null, false);
        // 隐藏横线
        listView.setFooterDividersEnabled(false);
        // 显示对话框
        dialog = ProgressDialog.show(this, null, "正在加载...", true, false);
    }

    /**
     * Posts one page request using the current pageSize, which the caller must set first. With
     * isLoadMore false the callback replaces the list; with true it appends to it.
     */
    public void initData(final boolean isLoadMore) {
        RequestParams params = new RequestParams("https://www.school.example//api/v2/getUserExchangeList.jspx");
        params.addBodyParameter("userid", ShareUserInfo.getInstance(this).getUserId());
        params.addBodyParameter("pagenum", pageSize + "");
        params.addBodyParameter("pagesize", "10");

        x.http().post(params, new Callback.CommonCallback<String>() {
            boolean failed;

            @Override
            public void onSuccess(String result) {

                // On a refresh the old rows are cleared before parsing. A response whose success
                // flag is not "1", or one that fails to parse, therefore leaves the list empty.
                if (!isLoadMore) {
                    newsBeanList.clear();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Only a success value equal to the string "1" is treated as data; a missing
                    // field throws JSONException, which the catch below logs.
                    if (jsonObject.getString("success").equals("1")) {

                        JSONArray jsonArray = jsonObject.getJSONArray("body");
                        // The empty-state check runs for the first successful response only, so a
                        // later refresh that returns zero rows does not show layout.
                        if (!isFristLoad) {
                            if (jsonArray.length() == 0) {
                                layout.setVisibility(View.VISIBLE);
                                mFooter.setVisibility(View.GONE);
                            }
                            isFristLoad = true;
                        }

                        // A page with fewer than ten records is taken as the last page. For
                        // example, 23 records arrive as 10, 10 and 3, and the marker shows with
                        // the third page.
                        if (jsonArray.length() < 10) {

                            mFooter.setVisibility(View.VISIBLE);
                        }

                        // An empty page during load-more returns before the adapter is touched,
                        // and pageSize stays advanced.
                        if (isLoadMore) {
                            if (jsonArray.length() == 0) {
                                return;
                            }
                        }

                        // A record missing points, createtime or name throws JSONException, which
                        // stops the loop; rows added before it stay in newsBeanList.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject1 = jsonArray
                                    .getJSONObject(i);
                            UseIntegral useIntegral = new UseIntegral();
                            useIntegral.bt_amount = jsonObject1.getString("points");
                            useIntegral.bt_businessInstruction = jsonObject1.getString("createtime");
                            useIntegral.duihuanname = jsonObject1.getString("name");

                            newsBeanList.add(useIntegral);
                        }

                        // The adapter is created on the first successful parse and only notified
                        // afterwards, since it reads newsBeanList directly.
                        if (!isFristInit) {
                            adapter = new ThisAdapter(
                                    ExchangeRecordActivity.this, newsBeanList);
                            listView.setAdapter(adapter);
                        } else {
                            adapter.notifyDataSetChanged();
                        }

                        isFristInit = true;

                    } else {
                        // 判断是否展示“空View”
                        if (pageSize == 1) {
                            // On later pages a non-success response leaves the rows already shown
                            // untouched.
                            layout.setVisibility(View.VISIBLE);

                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // failed belongs to this one callback object, so each request reports its own
                // outcome to onFinished.
                failed = true;
                // Undoes the increment from onLoadMore, so the next pull-up asks for the same page
                // again; a failed refresh leaves pageSize at 1.
                if (isLoadMore) {
                    pageSize -= 1;
                }
                Toast.makeText(ExchangeRecordActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            // onFinished follows success, error and cancellation alike, which makes it the one
            // place where the dialog and the gesture are closed.
            @Override
            public void onFinished() {
                // 隐藏对话框
                dialog.dismiss();
                // 千万别忘了告诉控件刷新完毕了哦！
                if (isPulling) {
                    isPulling = false;
                    // Passes 1 after onError and 0 otherwise as the refresh result.
                    pullToRefreshLayout.refreshFinish(failed ? 1 : 0);
                }
            }
        });
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // Page one with isLoadMore false makes the callback clear and rebuild the list. The catch
        // only sees exceptions thrown synchronously by initData; network failures arrive through
        // onError.
        try {
            // 下拉刷新操作
            this.pageSize = 1;
            isPulling = true;
            initData(false);
        } catch (Exception e) {
            pullToRefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
        }
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // 加载更多操作
        try {
            // The page is advanced before the request and stepped back in onError if the request
            // fails.
            this.pageSize += 1;
            lastPostion = newsBeanList.size();

            isPulling = true;
            initData(true);

        } catch (Exception e) {
            pullToRefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
        }
    }


    /**
     * Adapts the activity's newsBeanList, so row i shows item i; rows are recycled through
     * ViewHolder.
     */
    class ThisAdapter extends BaseAdapter {
        private Context mContext;
        private List<UseIntegral> mList;

        public class ViewHolder {
            private TextView amount;
            private TextView business;
            private TextView createTime;
            private TextView duihuan;
        }

        public ThisAdapter(Context mContext, List<UseIntegral> list) {
            this.mContext = mContext;
            mList = list;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Rows have no id of their own, so the position serves as the id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            View view;
            // The four text views are looked up only when a row is inflated; recycled rows get
            // their holder back from the view tag.
            if (convertView == null) {
                holder = new ViewHolder();
                view = View.inflate(mContext, R.layout.exchang_item, null);
                holder.amount = (TextView) view.findViewById(R.id.tv_amounts);
                holder.business = (TextView) view.findViewById(R.id.tv_Instructions);
                holder.createTime = (TextView) view.findViewById(R.id.tv_createTimes);
                holder.duihuan= (TextView) view.findViewById(R.id.duihuan);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ViewHolder) view.getTag();
            }

            // The amount gets the literal minus sign in front, so points "50" is shown as "－50".
            holder.amount.setText("－" + mList.get(position).bt_amount);
            holder.business.setText(mList.get(position).bt_businessInstruction);
            holder.createTime.setText(mList.get(position).bt_createTime);
           holder.duihuan.setText(mList.get(position).duihuanname);
            return view;
        }
    }

    @Override
    protected String getActivtyTitle() {
        return "兑换记录";
    }
}
