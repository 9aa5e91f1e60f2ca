/*
 * Lists the user's products page by page in a pull-to-refresh list: pulling down reloads page 1,
 * pulling up requests the next page, and both go through initData, which appends parsed OrderBean
 * rows to topicBeans. pageSize is the 1-based page number, not a size; each request asks for 12
 * rows, and a short page reveals the no-more footer. The adapter is created on the first
 * successful non-empty page and then shares the same list, so later changes only need
 * notifyDataSetChanged. EmptyLayout shows the empty and error states, and its button repeats the
 * first-page load.
 */
package com.meltelix.business.school.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltelix.business.school.R;
import com.meltelix.business.school.api.NetConstant;
import com.meltelix.business.school.auto.AutoLayoutActivity;
import com.meltelix.business.school.auto.utils.AutoUtils;
import com.meltelix.business.school.bean.OrderBean;
import com.meltelix.business.school.net.MyXtulis;
import com.meltelix.business.school.utils.DvAppUtil;
import com.meltelix.business.school.utils.EmptyLayout;
import com.meltelix.business.school.utils.ShareUserInfo;
import com.meltelix.business.school.utils.ToastUtil;
import com.meltelix.business.school.weight.PullToRefreshLayout;
import com.meltelix.business.school.weight.PullableListView;
import com.meltelix.business.school.weight.TitleView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * Description:我的产品管理
 */
public class MyFinancialManagementActivity extends AutoLayoutActivity implements PullToRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener {

    private PullableListView listView;
    private PullToRefreshLayout pullToRefreshLayout;
    /**
     * Shared with the adapter by reference; it is cleared on every response that is not a
     * load-more, and each page appends to it.
     */
    private List<OrderBean> topicBeans = new ArrayList<>();
    private EmptyLayout mEmptyLayout;
    private TitleView titleView;
    private View mFooter;

    private View mFooterParent;
    /**
     * Page number sent as pagenum, starting at 1. Load-more raises it, a failed load-more lowers
     * it again, and refresh resets it to 1.
     */
    int pageSize = 1;
    int lastPostion;
    FinacialAdapter adapter;
    /**
     * Becomes true once the adapter exists; before that, parsed rows are collected but not shown.
     */
    boolean isFristInit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_financial_management);
        mEmptyLayout = new EmptyLayout(this);
        // The error view appears only after a first-page load fails, so this retry asks for page 1
        // again.
        mEmptyLayout.setOnButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initData(false, false);
            }
        });
        titleView = (TitleView) findViewById(R.id.title);
        titleView.bindActivity(this);
        listView = (PullableListView) findViewById(R.id.list);//获取ListView
        pullToRefreshLayout = (PullToRefreshLayout) findViewById(R.id.pull_view_topic);
        pullToRefreshLayout.setIsPullDown(true);
        pullToRefreshLayout.setIsPullUp(true);
        pullToRefreshLayout.setOnRefreshListener(this);
        initData(false, false);
        listView.setOnItemClickListener(this);

        // The footer holds the no-more text and stays hidden until a page comes back short; adding
        // it as not selectable keeps taps on it from reaching onItemClick.
        mFooterParent = LayoutInflater.from(this).inflate(R.layout.foot_no, null);
        mFooter = mFooterParent.findViewById(R.id.text_foot);
        mFooter.setVisibility(View.INVISIBLE);
        listView.addFooterView(mFooterParent, null, false);
        //这个方法是去掉listview底部黑线
        listView.setFooterDividersEnabled(false);

    }

    //访问接口获取数据
    private void initData(final boolean isLoadMore, final boolean isRefresh) {
        RequestParams params = new RequestParams(NetConstant.getUserFproductsList);
        // Fixed at 12 rows per page, which matches the check below that detects the last page.
        params.addBodyParameter("pagesize", "12");
        params.addBodyParameter("pagenum", pageSize + "");
        params.addBodyParameter("userid", ShareUserInfo.getInstance(this).getUserId());
        MyXtulis.getInstance().post(params, new MyXtulis.XCallBack<String>() {
            @Override
            public void onResponse(String result) {
                // The pull indicator is finished before parsing, so it stops even if the body
                // fails to parse.
                pullToRefreshLayout.finishPull(PullToRefreshLayout.SUCCEED);
                // A first load or refresh replaces the list, so it is cleared and the adapter
                // notified before the new rows are added.
                if (!isLoadMore) {
                    topicBeans.clear();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
                if (isRefresh) {
                    listView.setEnabled(true);
                }
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String success = jsonObject.getString("success");
                    if (success.equals("1")) {
                        mEmptyLayout.showSuccess();
                        JSONArray jsonArray = jsonObject.getJSONArray("body");
                        // Only an empty first page shows the empty view; an empty later page just
                        // ends paging.
                        if (pageSize == 1 && jsonArray.length() == 0) {
                            // 显示空数据
                            mEmptyLayout.showEmptyView();
                        }
                        // Fewer than 12 rows means no further pages: 7 rows on page 3 shows the
                        // footer, while a last page of exactly 12 leaves it hidden until the next,
                        // empty load.
                        if (jsonArray.length() < 12) {
                            mFooter.setVisibility(View.VISIBLE);
                        }
                        // Returns before any adapter creation or notify: after a load-more the
                        // list keeps its earlier rows, and after a refresh it was already notified
                        // as empty above.
                        if (jsonArray.length() == 0) {
                            return;
                        }

                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObjectBody = jsonArray.getJSONObject(i);
                            OrderBean bean = new OrderBean();

                            // getString throws on a missing key and ends the loop; rows added
                            // before the bad one stay in topicBeans, and the catch block notifies
                            // the adapter if it already exists.
                            bean.endtime = jsonObjectBody.getString("endtime");
                            bean.startime = jsonObjectBody.getString("startime");
                            bean.id = jsonObjectBody.getString("id");
                            bean.name = jsonObjectBody.getString("name");
                            bean.status = jsonObjectBody.getString("status");//不同的状态绘制不同的样式，
                            bean.id = jsonObjectBody.getString("id");
                            // taskinstancegroup is optional; when it is absent, the row's image is
                            // hidden and onItemClick ignores the row.
                            if (jsonObjectBody.has("taskinstancegroup")) {
                                bean.taskinstancegroup = jsonObjectBody.getString("taskinstancegroup");//分组列表
                            }
                            topicBeans.add(bean);
                        }
                        // The first non-empty page creates and attaches the adapter; every later
                        // page only notifies it, because it reads the same list.
                        if (!isFristInit) {
                            adapter = new FinacialAdapter(topicBeans);
                            listView.setAdapter(adapter);
                            isFristInit = true;
                        } else {
                            adapter.notifyDataSetChanged();
                        }
                        // The list was disabled when the refresh started; it is re-enabled once the
                        // response arrives.
                        if (isRefresh) {
                            listView.setEnabled(true);
                        }

                    } else {
                        // A reply without success on a later page is treated as the end of the
                        // list, while on page 1 it shows nothing.
                        if (pageSize != 1) {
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
            public void onFail(String result) {
                pullToRefreshLayout.finishPull(PullToRefreshLayout.FAIL);
                if (isRefresh) {
                    listView.setEnabled(true);
                }
                // A failed load-more keeps the rows already shown and only shows a toast.
                if (isLoadMore) {
                    // Step back so the next load-more requests the same page again.
                    pageSize--;
                    ToastUtil.show(MyFinancialManagementActivity.this, "请检查您的网络设置");
                    return;
                }
                // A failed first load or refresh switches to the error view with its retry button.
                mEmptyLayout.showError();
            }
        });

    }

    /**
     * 下拉刷新的时候发送的网络请求
     */
    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // Hidden at the start of each pull, so it only reappears if the new response ends paging.
        mFooter.setVisibility(View.INVISIBLE);
        try {
            // Offline pulls fail at once without a request and leave pageSize unchanged.
            if (!DvAppUtil.isNetworkAvailable(MyFinancialManagementActivity.this)) {
                ToastUtil.show(MyFinancialManagementActivity.this, "请检查您的网络设置");
                pullToRefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
            } else {
                pageSize = 1;
                // Disabled while reloading; initData re-enables it in both the success and the
                // failure callbacks.
                listView.setEnabled(false);
                initData(false, true);
            }

        } catch (Exception e) {
            pullToRefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
        }
    }

    /**
     * 处理加载更多事件
     */
    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        mFooter.setVisibility(View.INVISIBLE);
        try {
            if (!DvAppUtil.isNetworkAvailable(MyFinancialManagementActivity.this)) {
                ToastUtil.show(MyFinancialManagementActivity.this, "请检查您的网络设置");
                pullToRefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
            } else {
                // Incremented before the request and decremented by onFail, so a failed page is
                // requested again: 3 goes to 4 and back to 3.
                pageSize++;
                lastPostion = topicBeans.size();
                initData(true, false);
            }

        } catch (Exception e) {
            pullToRefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
        }
    }

    /**
     * ListView list的点击事件
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes topicBeans directly, because the only extra view is the non-selectable
        // footer below the rows.
        OrderBean orderBean = topicBeans.get(position);
        if (TextUtils.isEmpty(orderBean.taskinstancegroup)) {
            return;
        }
        Intent intent = new Intent(MyFinancialManagementActivity.this, ProducttaskdetailsActivity.class);
        Bundle bundle = new Bundle();
        // The detail screen receives only the product id and its start time.
        bundle.putString("id", orderBean.id);
        bundle.putString("start", orderBean.startime);
        intent.putExtras(bundle);
        startActivity(intent);

    }

    @Override
    protected String getActivtyTitle() {
        return "我的类理财产品";
    }

    /**
     * Caches a row's child views so that recycled rows skip the findViewById lookups.
     */
    class ViewHolder {

        LinearLayout rl_parent;
        TextView tv_product;
        ImageView iv_state;
        TextView tv_start;
        TextView tv_end;
        ImageView imageView;
        View mView;
        View view3;

        ViewHolder(View view) {
            mView = view;
            rl_parent = (LinearLayout) view.findViewById(R.id.rl_parent);
            tv_product = (TextView) view.findViewById(R.id.tv_product);
            iv_state = (ImageView) view.findViewById(R.id.iv_state);
            tv_start = (TextView) view.findViewById(R.id.tv_start);
            tv_end = (TextView) view.findViewById(R.id.tv_end);
            imageView = (ImageView) view.findViewById(R.id.imageView);
            view3 = view.findViewById(R.id.view3);
        }

    }

    class FinacialAdapter extends BaseAdapter {
        /**
         * Same list object as topicBeans, so clearing or appending there changes what the adapter
         * shows after notifyDataSetChanged.
         */
        private List<OrderBean> beanList;

        public FinacialAdapter(List<OrderBean> list) {
            beanList = list;
        }

        @Override
        public int getCount() {
            return beanList.size();
        }

        @Override
        public Object getItem(int position) {
            return beanList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // New rows are inflated, tagged with their holder and scaled once by AutoUtils;
            // recycled rows reuse both.
            if (convertView == null) {
                convertView = LayoutInflater.from(MyFinancialManagementActivity.this).inflate(R.layout.item_financial_managerment, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
                AutoUtils.autoSize(convertView);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            OrderBean bean = beanList.get(position);
            holder.tv_product.setText(bean.name);
            holder.tv_start.setText(bean.startime);
            holder.tv_end.setText(bean.endtime);
            // Any status other than the exact in-progress text gets the ended icon.
            if (bean.status.equals("进行中")) {//进行中
                holder.iv_state.setImageResource(R.drawable.jxz);
            } else {//已经结束
                holder.iv_state.setImageResource(R.drawable.yjs);
            }
            // Both branches set visibility, because a recycled row may carry the state of a
            // different product.
            if (TextUtils.isEmpty(bean.taskinstancegroup)) {//为空的时候隐藏imageView
                holder.imageView.setVisibility(View.GONE);
            } else {//不为空的时候看的到
                holder.imageView.setVisibility(View.VISIBLE);
            }


            return convertView;

        }

    }
}
