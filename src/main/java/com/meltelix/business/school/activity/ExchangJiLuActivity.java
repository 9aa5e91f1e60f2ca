/*
 * Shows the user's exchange records as a paged list loaded from a server, with pull-down refresh
 * and pull-up load-more driven by PullToRefreshLayout. onCreate sets up the views through the
 * no-argument initData and then requests the current page through the three-argument initData.
 * onRefresh resets the page counter to 1 and onLoadMore increments it before posting. Each reply
 * is parsed into MyOrderbean rows in topicBeans, a list that OrderAdapter shares by reference and
 * renders row by row. Leaving through Back or the system back key posts a MyDuiHuanEvent on
 * EventBus.
 */
package com.meltelix.business.school.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.meltelix.business.school.MyApplication;
import com.meltelix.business.school.R;
import com.meltelix.business.school.auto.AutoLayoutActivity;
import com.meltelix.business.school.auto.utils.AutoUtils;
import com.meltelix.business.school.bean.Event;
import com.meltelix.business.school.bean.LeiLiCaiInfo;
import com.meltelix.business.school.bean.MyOrderbean;
import com.meltelix.business.school.net.MyXtulis;
import com.meltelix.business.school.utils.CommonUtil;
import com.meltelix.business.school.utils.DvAppUtil;
import com.meltelix.business.school.utils.EmptyLayout;
import com.meltelix.business.school.utils.ExchangeStateUtils;
import com.meltelix.business.school.utils.ShareUserInfo;
import com.meltelix.business.school.utils.ToastUtil;
import com.meltelix.business.school.weight.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class ExchangJiLuActivity extends AutoLayoutActivity implements PullToRefreshLayout.OnRefreshListener {
    /**
     * Switches between the loading, empty and content states; its retry button re-requests
     * whatever page pageSize currently holds.
     */
    EmptyLayout mEmptyLayout;
    /**
     * Holds the page number sent as pageNum, not a size (the size is fixed at 12). It starts at 1,
     * onRefresh resets it to 1, onLoadMore raises it, and onFail lowers it again after a failed
     * load-more.
     */
    int pageSize = 1;

    OrderAdapter adapter;
    /**
     * Set by the first non-empty reply, which creates the adapter; later non-empty replies only
     * notify the existing one.
     */
    boolean isFristInit;

    /**
     * mFooter is the text inside the footer row; it marks the end of the data and is hidden again
     * at the start of every pull.
     */
    private View mFooter;
    private View mFooterParent;

    int lastPostion;
    /**
     * Starts empty; onCreate and the final retry listener request data only while it is still
     * empty.
     */
    String tyepid = "";

    /**
     * Scratch strings that getView overwrites for every row it binds; they hold that row's trimmed
     * price and total values.
     */
    String strYues;
    String strAfccs;
    String strAfccsall;
    String strYuesall;

    private boolean isInit;
    private PullToRefreshLayout pullToRefreshLayout;
    private RelativeLayout rl;
    private ListView listView;
    /**
     * Shared by reference with OrderAdapter, so clearing or appending here followed by
     * notifyDataSetChanged is what updates the ListView.
     */
    private List<MyOrderbean> topicBeans = new ArrayList<MyOrderbean>();

    @Override
    protected String getActivtyTitle() {
        return null;
    }

    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_exjilu);
        mEmptyLayout = new EmptyLayout(this);

        mEmptyLayout.setOnButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initData(false, false, false);
            }
        });
        // Must run before the first request, because the reply callbacks use listView, mFooter,
        // pullToRefreshLayout and rl, which are looked up here.
        initData();
        isInit = true;
        if (tyepid.equals("")) {
            initData(false, false, false);
        }
        // Replaces the listener set above, so the retry button reloads only while tyepid is empty.
        mEmptyLayout.setOnButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (tyepid.equals("")) {
                    initData(false, false, false);
                }
            }
        });

    }

    /**
     * Finds the views and wires the footer and the pull layout; it sends no request.
     */
    private void initData() {
        listView = findViewById(R.id.list);
        mFooterParent = LayoutInflater.from(this).inflate(R.layout.foot_no, null);
        mFooter = mFooterParent.findViewById(R.id.text_foot);
        mFooter.setVisibility(View.INVISIBLE);
        // Added as non-selectable, so taps on the footer row are not treated as item clicks.
        listView.addFooterView(mFooterParent, null, false);
        listView.setFooterDividersEnabled(false);
        pullToRefreshLayout = findViewById(R.id.pull_view_topic);
        // Both pull directions are enabled and routed to this activity's onRefresh and onLoadMore.
        pullToRefreshLayout.setIsPullDown(true);
        pullToRefreshLayout.setIsPullUp(true);
        pullToRefreshLayout.setOnRefreshListener(this);
        rl = findViewById(R.id.rl);
        // 设置listView的item点击监听
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });

    }

    /**
     * Ends the screen the same way onBackPressed does, posting MyDuiHuanEvent so subscribers learn
     * of the exit by either path.
     */
    public void Back(View view) {
        finish();
        EventBus.getDefault().post(new Event.MyDuiHuanEvent());
    }

    @Override
    public void onBackPressed() {
        EventBus.getDefault().post(new Event.MyDuiHuanEvent());
        super.onBackPressed();
    }

    /**
     * Posts one page request. When isLoadMore is false, old rows are dropped only once the reply
     * arrives, so they stay on screen while the request runs. For a pull (isRefresh or isLoadMore)
     * the indicator is closed once the reply or the failure arrives.
     */
    private void initData(final boolean isLoadMore, final boolean isRefresh, boolean showProgress) {
        // The loading state is shown for every request, pulls included.
        mEmptyLayout.showLoading();
        RequestParams requestParams = new RequestParams("http://api.example/portal/exchange/getExchangeList");
        requestParams.addBodyParameter("pageSize", "12");
        // The counter goes out as the page number; for example, after two load-mores from a fresh
        // start, pageNum is "3".
        requestParams.addBodyParameter("pageNum", pageSize + "");
        requestParams.addBodyParameter("userid", ShareUserInfo.getInstance(this).getUserId());
        MyXtulis.getInstance().post(requestParams, new MyXtulis.XCallBack<String>() {
            @Override
            public void onResponse(String result) {
                if (isRefresh) {
                    listView.setEnabled(true);
                }
                if (isRefresh || isLoadMore) {
                    pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                }
                // First loads, refreshes and retries drop the old rows before parsing, even if the
                // reply then reports failure. The immediate notify keeps the adapter from indexing
                // rows that no longer exist.
                if (!isLoadMore) {
                    topicBeans.clear();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Only a "succes" value of "1" counts as success. Any other value takes the
                    // else branch, and a missing key throws JSONException, which the catch below
                    // handles.
                    if (jsonObject.getString("succes").equals("1")) {

                        rl.setVisibility(View.VISIBLE);
                        mEmptyLayout.showSuccess();

                        JSONArray jsonObs = jsonObject.getJSONArray("body");
                        if (jsonObs != null && jsonObs.length() != 0) {
                            // A short page is taken as the last one. For example, 7 rows show the
                            // end footer, while exactly 12 rows leave it hidden until a later pull
                            // returns nothing.
                            if (jsonObs.length() < 12) {
                                mFooter.setVisibility(View.VISIBLE);
                            }
                            for (int i = 0; i < jsonObs.length(); i++) {
                                JSONObject json = jsonObs.getJSONObject(i);
                                MyOrderbean myOrderbean = new MyOrderbean();
                                // price and priceAfcc are stored both as ints and as strings;
                                // getView formats only the string forms. tagImage goes into typeid
                                // and title into ordertype.
                                myOrderbean.count = json.getInt("count");
                                myOrderbean.price = json.getString("payPrice");
                                myOrderbean.id = json.getString("id");
                                myOrderbean.img = json.getString("imageUrl");
                                myOrderbean.yue = json.getInt("price");
                                myOrderbean.afcc = json.getInt("priceAfcc");
                                myOrderbean.strYue = json.getString("price");
                                myOrderbean.strAfcc = json.getString("priceAfcc");
                                myOrderbean.PayAllAFCC = json.getString("payAfcc");
                                myOrderbean.PayAllYue = json.getString("payPrice");
                                myOrderbean.showid = json.getString("status");
                                myOrderbean.typeid = json.getString("tagImage");
                                myOrderbean.ordertype = json.getString("title");
                                topicBeans.add(myOrderbean);
                            }

                            // The adapter is created on the first non-empty reply and reused
                            // afterwards; it holds topicBeans itself, so notifying is enough.
                            if (!isFristInit) {
                                adapter = new OrderAdapter(topicBeans);
                                listView.setAdapter(adapter);
                                isFristInit = true;
                            } else {
                                adapter.notifyDataSetChanged();
                            }
                            if (isRefresh) {
                                listView.setEnabled(true);
                            }
                        } else {

                            // An empty body on page 1 binds an adapter over the now-empty list and
                            // shows the empty view. On later pages the loaded rows stay and the
                            // footer marks the end.
                            if (pageSize == 1) {
                                adapter = new OrderAdapter(topicBeans);
                                listView.setAdapter(adapter);
                            } else {
                                mEmptyLayout.showSuccess();
                                mFooter.setVisibility(View.VISIBLE);
                            }
                            if (pageSize == 1) {
                                mEmptyLayout.showEmptyView();
                            } else {
                                mEmptyLayout.showSuccess();
                            }
                        }

                    } else {
                        // A reply without success follows the same split: empty view on page 1,
                        // and on later pages kept content plus the end footer.
                        if (pageSize == 1) {
                            mEmptyLayout.showEmptyView();
                        } else {
                            mEmptyLayout.showSuccess();
                            mFooter.setVisibility(View.VISIBLE);
                        }

                    }

                } catch (JSONException e) {
                    // For non-load-more requests the rows were already cleared above, so the list
                    // is refreshed before the empty view is shown.
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    mEmptyLayout.showEmptyView();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String errMsg) {
                if (isRefresh) {
                    listView.setEnabled(true);
                }
                // Undoes the increment from onLoadMore, so the next pull-up asks for the same page
                // again; rows are not cleared here.
                if (isLoadMore) {
                    pageSize--;
                }
                if (isRefresh || isLoadMore) {
                    pullToRefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
                }
                mEmptyLayout.showEmptyView();
            }
        });
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {

        // Hidden at the start of every pull; the reply shows it again if the page turns out to be
        // short.
        mFooter.setVisibility(View.INVISIBLE);
        try {
            // When offline, no request is sent and the indicator is closed as SUCCEED after the
            // toast.
            if (!DvAppUtil.isNetworkAvailable(this)) {
                ToastUtil.show(this, "请检查您的网络设置");
                pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
            } else {
                pageSize = 1;
                // The list stays disabled until the refresh reply or failure arrives, where it is enabled again.
                listView.setEnabled(false);
                initData(false, true, false);
            }
        } catch (Exception e) {
            pullToRefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
        }
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        mFooter.setVisibility(View.INVISIBLE);
        try {
            if (!DvAppUtil.isNetworkAvailable(this)) {
                ToastUtil.show(this, "请检查您的网络设置");
                pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
            } else {
                // Incremented before the request is sent; onFail rolls it back if the request
                // fails.
                pageSize++;

                lastPostion = topicBeans.size();
                initData(true, false, false);
            }
        } catch (Exception e) {
            pullToRefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
        }
    }


    /**
     * Binds each MyOrderbean row to the orderduihuan layout. It renders the list it was given,
     * which is topicBeans itself.
     */
    class OrderAdapter extends BaseAdapter {
        private List<MyOrderbean> list;

        public OrderAdapter(List<MyOrderbean> container) {
            list = container;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as its id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = null;
            ViewHolder holder;
            // New views are inflated, given a ViewHolder tag and scaled by AutoUtils once;
            // recycled views reuse their holder and keep their earlier scaling.
            if (null == convertView) {
                view = LayoutInflater.from(ExchangJiLuActivity.this).inflate(R.layout.orderduihuan, parent, false);
                holder = new ViewHolder(view);
                view.setTag(holder);
                AutoUtils.autoSize(view);
            } else {
                view = convertView;
                holder = (ViewHolder) view.getTag();
            }
            final MyOrderbean myOrderbean = list.get(position);
            // These visibilities are set on every bind because a recycled view may carry another
            // row's state.
            holder.ll_cancel_finish.setVisibility(View.VISIBLE);
            holder.ll_pay.setVisibility(View.GONE);
            // A status of "1" shows the finsh string; every other status, including an empty one,
            // shows cancel.
            if (myOrderbean.showid.equals("1")) {
                holder.btn_cancelOrfinsh.setText(R.string.finsh);
            } else {
                holder.btn_cancelOrfinsh.setText(R.string.cancel);
            }


            // The listener is rebound on each bind so it captures this row's bean. An ordertype of
            // "2" opens SurePayActivity with a LeiLiCaiInfo extra marked isFromOrder. Other types
            // open SurePayClassActivity with id, type, money and afcc extras, taking money from
            // surplusPrice for typeid "7" or "8" and from ordermoney otherwise.
            holder.rl_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (myOrderbean.ordertype.equals("2")) {
                        Intent intent = new Intent(ExchangJiLuActivity.this, SurePayActivity.class);
                        LeiLiCaiInfo entity = new LeiLiCaiInfo();
                        entity.isFromOrder = true;
                        entity.orderId = myOrderbean.id;
                        entity.type = myOrderbean.typeid;
                        intent.putExtra("data", entity);
                        intent.putExtra("from", true);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(ExchangJiLuActivity.this, SurePayClassActivity.class);
                        intent.putExtra("orderId", myOrderbean.id);
                        intent.putExtra("type", myOrderbean.typeid);
                        if (myOrderbean.typeid.equals("7") || myOrderbean.typeid.equals("8")) {
                            intent.putExtra("money", myOrderbean.surplusPrice);
                        } else {
                            intent.putExtra("money", myOrderbean.ordermoney);
                        }
                        intent.putExtra("afcc", myOrderbean.afccPrice);
                        intent.putExtra("from", true);
                        startActivity(intent);
                    }
                }
            });

            // Opens the ExchangeStateUtils common dialog with this activity as its context.
            holder.rl_can.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ExchangeStateUtils.getInstance().showCommonDialog(ExchangJiLuActivity.this, new ExchangeStateUtils.onClickRightListener() {
                        @Override
                        public void leftClick(View v) {

                        }

                        @Override
                        public void rightClick(View v) {

                        }

                    });
                }
            });

            // setFlags replaces every existing paint flag, so underline and anti-aliasing become
            // the only ones set.
            holder.btn_pay.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG
                    | Paint.ANTI_ALIAS_FLAG);

            // tv_num shows the raw status value and tv_date shows the item count.
            holder.tv_num.setText(myOrderbean.showid);
            holder.tv_date.setText(CommonUtil.checkText(myOrderbean.count + ""));

            if (myOrderbean.ordertype.equals("2")) {
                holder.tv_r_price.setVisibility(View.GONE);
            } else {
                holder.tv_r_price.setVisibility(View.VISIBLE);
            }

            // Trailing zeros are trimmed only when a dot appears after the first character, and a
            // dangling dot is then removed. For example, "12.50" becomes "12.5", "3.00" becomes
            // "3", and "100" has no dot so it stays "100".
            strYues = myOrderbean.strYue;
            strAfccs = myOrderbean.strAfcc;
            if (strYues.indexOf(".") > 0) {
                strYues = strYues.replaceAll("0+?$", "");//去掉多余的0
                strYues = strYues.replaceAll("[.]$", "");//如最后一位是.则去掉
            }
            if (strAfccs.indexOf(".") > 0) {
                strAfccs = strAfccs.replaceAll("0+?$", "");//去掉多余的0
                strAfccs = strAfccs.replaceAll("[.]$", "");//如最后一位是.则去掉
            }
            // The label is chosen on the trimmed strings. For example, "0.00" and "0" show 免费,
            // yuan "12.5" with AFCC "0" shows ￥12.5, and "12.5" with "3" shows ￥12.5+3AFCC.
            if (strAfccs.equals("0") && strYues.equals("0")) {
                holder.tv_price.setText("免费");
            } else if (strAfccs.equals("0")) {
                holder.tv_price.setText("￥" + strYues);
            } else if (strYues.equals("0")) {
                holder.tv_price.setText(strAfccs + "AFCC");
            } else {
                holder.tv_price.setText("￥" + strYues + "+" + strAfccs + "AFCC");
            }

            // Applies the same trimming and label rules to the payPrice and payAfcc totals, shown
            // in tv_price3.
            strYuesall = myOrderbean.PayAllYue;
            strAfccsall = myOrderbean.PayAllAFCC;
            if (strYuesall.indexOf(".") > 0) {
                strYuesall = strYuesall.replaceAll("0+?$", "");//去掉多余的0
                strYuesall = strYuesall.replaceAll("[.]$", "");//如最后一位是.则去掉
            }
            if (strAfccsall.indexOf(".") > 0) {
                strAfccsall = strAfccsall.replaceAll("0+?$", "");//去掉多余的0
                strAfccsall = strAfccsall.replaceAll("[.]$", "");//如最后一位是.则去掉
            }
            if (strAfccsall.equals("0") && strYuesall.equals("0")) {
                holder.tv_price3.setText("免费");
            } else if (strAfccsall.equals("0")) {
                holder.tv_price3.setText("￥" + strYuesall);
            } else if (strYuesall.equals("0")) {
                holder.tv_price3.setText(strAfccsall + "AFCC");
            } else {
                holder.tv_price3.setText("￥" + strYuesall + "+" + strAfccsall + "AFCC");
            }

            holder.tv_counts.setText("X" + myOrderbean.count);
            holder.tv_product.setText(CommonUtil.checkText(myOrderbean.ordertype));
            // The image loads with the display options held by the MyApplication instance.
            ImageLoader.getInstance().displayImage(myOrderbean.img, holder.iv_pic, ((MyApplication) getApplication()).getOptions());

            // An empty typeid hides the badge; otherwise typeid is loaded as the badge image.
            if (myOrderbean.typeid.isEmpty()) {
                holder.imBaokuan.setVisibility(View.GONE);
            } else {
                holder.imBaokuan.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(myOrderbean.typeid, holder.imBaokuan, ((MyApplication) getApplication()).getOptions());
            }

            return view;

        }
    }

    /**
     * Caches a row's child views, found once when the row is inflated and stored as the row view's
     * tag.
     */
    class ViewHolder {
        RelativeLayout rl_wenhao;
        View mView;
        TextView tv_counts, tv_r_price;
        ImageView imBaokuan;
        TextView tv_num, tv_price2;
        TextView tv_date, tv_price3;
        TextView tv_time, btn_pay, btn_cancel;
        TextView tv_product, btn_cancelOrfinsh;
        TextView tv_price;
        ImageView iv_pic;
        LinearLayout ll_pay, ll_cancel_finish;
        RelativeLayout rl_btn; //去支付按钮布局
        RelativeLayout rl_can;

        ViewHolder(View view) {
            mView = view;
            tv_counts = mView.findViewById(R.id.tv_counts);
            imBaokuan = mView.findViewById(R.id.imBaokuan);
            tv_num = mView.findViewById(R.id.tv_num);
            tv_date = mView.findViewById(R.id.tv_date);
            tv_time = mView.findViewById(R.id.tv_time);
            tv_product = mView.findViewById(R.id.tv_product);
            tv_price = mView.findViewById(R.id.tv_price);
            ll_pay = mView.findViewById(R.id.ll_pay);//去付款
            btn_pay = mView.findViewById(R.id.btn_pay);//去付款button
            btn_cancel = mView.findViewById(R.id.btn_cancel);//取消订单
            ll_cancel_finish = mView.findViewById(R.id.ll_cancel_finish);
            btn_cancelOrfinsh = mView.findViewById(R.id.btn_cancelOrfinsh);
            tv_price2 = mView.findViewById(R.id.tv_price2);
            tv_price3 = mView.findViewById(R.id.tv_price3);
            tv_r_price = mView.findViewById(R.id.tv_r_price);
            rl_btn = mView.findViewById(R.id.rl_btn);
            iv_pic = mView.findViewById(R.id.iv_pic);
            rl_can = mView.findViewById(R.id.rl_can);

        }
    }
}
