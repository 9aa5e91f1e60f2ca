/*
 * Shows the signed-in user's orders for one order state, taken from the "typeid" argument, as a
 * paged list of 12 rows per page. Pull-down, pull-up, the empty-layout retry button, visibility
 * changes and MyOrderEvent all call initData(boolean, boolean, boolean). That method posts a
 * request and clears or appends topicBeans, which OrderAdapter shares by reference. Unpaid rows
 * open one of two pay screens; other rows offer cancel. A successful cancel posts a MyOrderEvent,
 * and fragments registered for it reload page 1. pageSize must be set before each load, because it
 * is sent as the page number and decides empty-page handling.
 */
package com.meltelix.business.school.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.meltelix.business.school.MyApplication;
import com.meltelix.business.school.R;
import com.meltelix.business.school.activity.OrderDetailsActivity;
import com.meltelix.business.school.activity.SurePayActivity;
import com.meltelix.business.school.activity.SurePayClassActivity;
import com.meltelix.business.school.api.NetConstant;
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

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class MyOrderFragment extends BaseFragment implements PullToRefreshLayout.OnRefreshListener {

    /**
     * Mirrors the last value passed to onHiddenChanged.
     */
    boolean isHidden;

    /**
     * True from view creation until the first visible-hint load consumes it, so setUserVisibleHint
     * triggers at most one load per created view.
     */
    private boolean isInit;

    /**
     * 当前加载第几页的数据
     */
    int pageSize = 1;
    /**
     * Order-state filter read from the "typeid" argument and sent as "orderstate"; "3", "" and "0"
     * also decide event registration and immediate loading.
     */
    String tyepid = null;
    private PullToRefreshLayout pullToRefreshLayout;
    /**
     * Rows in display order. The adapter holds this same list, so clearing or adding here followed
     * by notifyDataSetChanged updates the ListView, and item clicks index it by position.
     */
    private List<MyOrderbean> topicBeans = new ArrayList<>();
    private ListView listView;
    private ImageClick imageClick;
    /**
     * Holds at most one popup; it is dismissed before a new one is built and whenever the list
     * changes scroll state.
     */
    private PopupWindow popupWindow;
    private RelativeLayout relativeLayout;
    /**
     * "No more" text inside the footer, shown when a page returns fewer than 12 rows, when a later
     * page fails on the server, and while loading more.
     */
    private View mFooter;

    @Override
    protected String getTitle() {
        return "订单";
    }

    EmptyLayout mEmptyLayout;

    /**
     * Order matters: the empty layout and event registration come first, then initData(View) wires
     * the list and pull layout, because the network load touches pullToRefreshLayout, listView and
     * rl.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_order, container, false);

        mEmptyLayout = new EmptyLayout(view);
        mEmptyLayout.setOnButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData(false, false, false);
            }
        });
        // The argument must be present, because tyepid is compared with equals right away and
        // again in the retry listener.
        tyepid = getArguments().getString("typeid");
        // Only the lists for states "3", "" and "0" listen for MyOrderEvent, so a cancelled order
        // reloads those lists and no others.
        if (tyepid.equals("3") || tyepid.equals("") || tyepid.equals("0")) {
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        }
        initData(view);
        isInit = true;
        // The list with the empty filter loads as soon as its view exists, without waiting for a
        // visible hint.
        if (tyepid.equals("")) {
            initData(false, false, false);
        }
        // Retry reloads only the list with the empty filter. It requests the current pageSize and
        // appends when that page is above 1.
        mEmptyLayout.setOnButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tyepid.equals("")) {
                    initData(pageSize > 1, false, false);
                }
            }
        });
        return view;
    }



    @Override
    public void onStart() {
        super.onStart();

    }

    /**
     * Wires the views once per created view: footer, pull directions, popup callback, scroll
     * dismissal and row clicks.
     */
    private void initData(View view) {
        listView = (ListView) view.findViewById(R.id.list);

        mFooterParent = LayoutInflater.from(getActivity()).inflate(
                R.layout.foot_no, null);
        mFooter = mFooterParent.findViewById(R.id.text_foot);
        mFooter.setVisibility(View.INVISIBLE);
        // Added with isSelectable false, so the footer takes no item clicks, and row positions map
        // straight to topicBeans indexes.
        listView.addFooterView(mFooterParent, null, false);
        listView.setFooterDividersEnabled(false);
        pullToRefreshLayout = (PullToRefreshLayout) view.findViewById(R.id.pull_view_topic);
        // Both directions are enabled; the layout reports them to onRefresh and onLoadMore.
        pullToRefreshLayout.setIsPullDown(true);
        pullToRefreshLayout.setIsPullUp(true);
        pullToRefreshLayout.setOnRefreshListener(this);
        rl = (RelativeLayout) view.findViewById(R.id.rl);
        // Builds a fresh pop_order popup and anchors it below the tapped view. Outside-touch
        // dismissal on older Android releases needs a background, hence the transparent drawable.
        imageClick = new ImageClick() {
            @Override
            public void imgClick(View view) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }

                View view1 = LayoutInflater.from(getActivity()).inflate(R.layout.pop_order, null);
                popupWindow = new PopupWindow(view1, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                popupWindow.setOutsideTouchable(true);
                popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                popupWindow.showAsDropDown(view);
            }
        };
        // Any scroll-state change closes the popup, so it never stays detached from its anchor.
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), OrderDetailsActivity.class);
                // The cast requires MyOrderbean to be Serializable, so the details screen can
                // receive the row through the intent.
                intent.putExtra("bean", (Serializable) topicBeans.get(position));
                startActivity(intent);
            }
        });
    }


    /**
     * isLoadMore appends instead of clearing. isRefresh ends the refresh header and re-enables the
     * list. isEvent lets an empty page fall through to the adapter update and refresh finish.
     */
    private void initData(boolean isLoadMore, boolean isRefresh, boolean isEvent) {
        mEmptyLayout.showLoading();

        RequestParams params = new RequestParams(NetConstant.getListMorderByUser);
        params.addBodyParameter("pagesize", "12");
        params.addBodyParameter("pagenum", pageSize + "");
        params.addBodyParameter("orderstate", tyepid);
        params.addBodyParameter("userid", ShareUserInfo.getInstance(getActivity()).getUserId());

        MyXtulis.getInstance().post(params, new MyXtulis.XCallBack<String>() {
            @Override
            public void onResponse(String s) {
                // Runs on every response, before parsing, so the pull header stops even when the
                // body is rejected.
                pullToRefreshLayout.finishPull(PullToRefreshLayout.SUCCEED);
                // For non-append loads, old rows are cleared and the adapter is notified at once,
                // so the ListView never reports a count larger than the list.
                if (!isLoadMore) {
                    topicBeans.clear();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
                try {
                    JSONObject object = new JSONObject(s);
                    // A missing "success" key throws and is only logged (and the adapter
                    // notified), so the loading state set above stays on screen.
                    if (object.getString("success").equals("1")) {
                        rl.setVisibility(View.VISIBLE);

                        mEmptyLayout.showSuccess();

                        JSONArray jsonArray = object.getJSONArray("body");


                        // Empty page: on page 1, a new adapter is set on the now-empty list and
                        // the empty view shows; later pages just show success. Non-event loads
                        // return here.
                        if (jsonArray == null || jsonArray.length() == 0) {
                            if (pageSize == 1) {
                                adapter = new OrderAdapter(topicBeans);
                                listView.setAdapter(adapter);
                            }
                            if (pageSize == 1) {
                                mEmptyLayout.showEmptyView();
                            } else {
                                mEmptyLayout.showSuccess();
                            }
                            if (!isEvent) return;
                        }

                        // A short page marks the end, e.g. 7 rows show the footer while a full 12
                        // leave it hidden.
                        if (jsonArray.length() < 12) {
                            mFooter.setVisibility(View.VISIBLE);
                        }
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject obj = jsonArray.getJSONObject(i);
                            MyOrderbean orderbean = new MyOrderbean();
                            // Every key is read with getString, so one missing field throws and
                            // ends parsing at that record. Rows added before it stay in topicBeans,
                            // and the catch notifies the adapter.
                            orderbean.createtime = obj.getString("createtime");
                            orderbean.price = obj.getString("price");
                            orderbean.id = obj.getString("id");
                            orderbean.orderstate = obj.getString("orderstate");
                            orderbean.productname = obj.getString("productname");
                            orderbean.showid = obj.getString("showid");
                            orderbean.typeid = obj.getString("typeid");
                            orderbean.ordertype = obj.getString("ordertype");
                            orderbean.ordermoney = obj.getString("ordermoney");
                            orderbean.img = obj.getString("img");
                            orderbean.actprice = obj.getString("actprice");
                            orderbean.surplusPrice = obj.getString("surplusPrice");
                            orderbean.afccPrice = obj.getString("afccPrice");
                            topicBeans.add(orderbean);
                        }
                        // The first parsed page creates the adapter and later ones only notify.
                        // The empty page-1 branch sets an adapter without the flag, so the next
                        // non-empty page replaces it.
                        if (!isFristInit) { // 第一次的时候加载
                            adapter = new OrderAdapter(topicBeans);
                            listView.setAdapter(adapter);
                            isFristInit = true;
                        } else {
                            adapter.notifyDataSetChanged();
                        }


                        // Undoes the listView.setEnabled(false) from onRefresh, which blocked taps
                        // on rows while they were being replaced.
                        if (isRefresh) {
                            pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                            listView.setEnabled(true);
                        }
                    } else {

                        // Server refusal: page 1 shows the empty view. A later page keeps the rows
                        // already shown and only reveals the footer.
                        if (pageSize == 1) {
                            mEmptyLayout.showEmptyView();
                        } else {
                            mFooter.setVisibility(View.VISIBLE);
                        }

                        if (!isHidden) {

                        }

                    }
                } catch (JSONException e) {
                    // Parse errors are only logged; the adapter is notified so rows added before
                    // the error appear.
                    e.printStackTrace();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFail(String s) {
                // Network failure ends either pull direction as failed and shows the error view,
                // whose button retries with the same pageSize.
                pullToRefreshLayout.finishPull(PullToRefreshLayout.FAIL);
                mEmptyLayout.showError();

            }
        });


    }

    /**
     * Set once the first non-empty page has created the adapter; it decides between a new adapter
     * and a notify.
     */
    boolean isFristInit;

    private View mFooterParent;
    private RelativeLayout rl;
    OrderAdapter adapter;

    /**
     * Pull-down hides the footer and, with a network, resets to page 1 and disables the list until
     * the response. An exception from the network check also ends the pull as failed.
     */
    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        mFooter.setVisibility(View.INVISIBLE);
        try {
            if (!DvAppUtil.isNetworkAvailable(getActivity())) {
                ToastUtil.show(getActivity(), "请检查您的网络设置");
                pullToRefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
            } else {
                pageSize = 1;
                listView.setEnabled(false);
                initData(false, true, false);
            }
        } catch (Exception e) {
            pullToRefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
        }
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // The footer is revealed as soon as the pull-up starts, before the network check.
        mFooter.setVisibility(View.VISIBLE);
        try {
            if (!DvAppUtil.isNetworkAvailable(getActivity())) {
                ToastUtil.show(getActivity(), "请检查您的网络设置");
                pullToRefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
            } else {
                // The page number goes up before the request is sent; a failure keeps it there
                // for the retry button, which appends that page.
                pageSize++;
                // Records the row count before the new page is appended, e.g. 24 after two full
                // pages.
                lastPostion = topicBeans.size();
                initData(true, false, false);
            }
        } catch (Exception e) {
            pullToRefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);

        }


    }


    int lastPostion;

    /**
     * Callback for the popup shown under a tapped view.
     */
    interface ImageClick {
        public void imgClick(View view);
    }

    /**
     * Binds the shared order list into item_order2 rows.
     */
    class OrderAdapter extends BaseAdapter {

        private List<MyOrderbean> list;

        public OrderAdapter(List<MyOrderbean> list) {
            this.list = list;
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
            // Positions serve as ids, so ids shift when rows are cleared or reloaded.
            return position;
        }

        /**
         * Recycles rows through the ViewHolder tag; AutoUtils.autoSize runs only on newly inflated
         * rows. Every branch below sets both visibility and text, so a recycled row never keeps
         * the previous order's state.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_order2, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
                AutoUtils.autoSize(convertView);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final MyOrderbean myOrderbean = list.get(position);


            // Order state "0" shows the pay bar and hides cancel/finish. Any other state shows the
            // cancel/finish bar, labelled "finish" for "1" and "cancel" otherwise.
            if (myOrderbean.orderstate.equals("0")) {
                holder.ll_cancel_finish.setVisibility(View.GONE);
                holder.ll_pay.setVisibility(View.VISIBLE);
            } else {
                holder.ll_cancel_finish.setVisibility(View.VISIBLE);
                holder.ll_pay.setVisibility(View.GONE);
            }
            if (myOrderbean.orderstate.equals("1")) {
                holder.btn_cancelOrfinsh.setText(R.string.finsh);
            } else {
                holder.btn_cancelOrfinsh.setText(R.string.cancel);

            }
            // Listeners are set on every bind so they capture this row's bean, not one left over
            // from recycling.
            holder.rl_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Order type "2" goes to SurePayActivity with a LeiLiCaiInfo carrying the
                    // order id and typeid. Other types go to SurePayClassActivity with separate
                    // extras.
                    if (myOrderbean.ordertype.equals("2")) {
                        Intent intent = new Intent(getActivity(), SurePayActivity.class);
                        LeiLiCaiInfo leiLiCaiInfo = new LeiLiCaiInfo();
                        leiLiCaiInfo.isFromOrder = true;
                        leiLiCaiInfo.orderId = myOrderbean.id;
                        leiLiCaiInfo.type = myOrderbean.typeid;
                        intent.putExtra("data", leiLiCaiInfo);
                        intent.putExtra("from", true);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(getActivity(), SurePayClassActivity.class);
                        intent.putExtra("orderId", myOrderbean.id);
                        intent.putExtra("type", myOrderbean.typeid);
                        // For typeid "7" or "8" the remaining amount is charged, e.g. surplusPrice
                        // "50" and ordermoney "200" sends "50"; other types send ordermoney.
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
            // Cancel first asks for confirmation: the left button cancels the order and the right
            // button does nothing.
            holder.rl_can.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ExchangeStateUtils.getInstance().showCommonDialog(getActivity(), new ExchangeStateUtils.onClickRightListener() {
                        @Override
                        public void leftClick(View v) {
                            doCancelOrder(myOrderbean.id);
                        }

                        @Override
                        public void rightClick(View v) {

                        }
                    });
                }
            });
            // setFlags replaces all paint flags, so the label is drawn only underlined and
            // anti-aliased.
            holder.btn_pay.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            holder.tv_num.setText(myOrderbean.showid);
            holder.tv_date.setText(CommonUtil.checkText(myOrderbean.createtime));
            // Order type "2" never shows the struck-through price; other types show it only when
            // actprice is set.
            if (myOrderbean.ordertype.equals("2")) {
                holder.tv_r_price.setVisibility(View.GONE);
            } else {
                holder.tv_r_price.setVisibility(View.VISIBLE);
            }
            if (myOrderbean.ordertype.equals("2")) {
                holder.tv_price.setText("￥" + CommonUtil.checkText(myOrderbean.price));

            } else {
                // Without actprice only the list price shows. Otherwise actprice is the main price
                // and price is struck through, e.g. price "299" and actprice "199" show "￥199"
                // over a struck "￥299".
                if (TextUtils.isEmpty(myOrderbean.actprice)) {
                    holder.tv_r_price.setVisibility(View.GONE);
                    holder.tv_price.setText("￥" + CommonUtil.checkText(myOrderbean.price));

                } else {
                    holder.tv_r_price.setVisibility(View.VISIBLE);
                    holder.tv_price.setText("￥" + CommonUtil.checkText(myOrderbean.actprice));
                    holder.tv_r_price.setText("￥" + CommonUtil.checkText(myOrderbean.price));

                }
            }
            holder.tv_price2.setText("￥" + CommonUtil.checkText(myOrderbean.ordermoney));
            holder.tv_price3.setText("￥" + CommonUtil.checkText(myOrderbean.ordermoney));

            holder.tv_r_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            holder.tv_product.setText(CommonUtil.checkText(myOrderbean.productname));
            // The image path is appended to a fixed base and loaded with Universal Image Loader,
            // using the application's shared display options.
            ImageLoader.getInstance().displayImage("https://static.example/" + myOrderbean.img, holder.iv_pic, ((MyApplication) getActivity().getApplication()).getOptions());

            return convertView;
        }

        /**
         * Caches the row's view lookups once per inflated row, so binding does no findViewById.
         */
        class ViewHolder {
            TextView tv_num;
            TextView tv_date;
            TextView tv_time;
            TextView tv_product;
            TextView tv_price;
            LinearLayout ll_pay;
            TextView btn_pay;
            TextView btn_cancel;
            LinearLayout ll_cancel_finish;
            TextView btn_cancelOrfinsh;
            TextView tv_price2;
            TextView tv_price3;
            RelativeLayout rl_wenhao;
            TextView tv_r_price;
            RelativeLayout rl_btn;
            ImageView iv_pic;
            RelativeLayout rl_can;

            View mView;

            ViewHolder(View convertView) {
                mView = convertView;
                tv_num = (TextView) convertView.findViewById(R.id.tv_num);
                tv_date = (TextView) convertView.findViewById(R.id.tv_date);
                tv_time = (TextView) convertView.findViewById(R.id.tv_time);
                tv_product = (TextView) convertView.findViewById(R.id.tv_product);
                tv_price = (TextView) convertView.findViewById(R.id.tv_price);
                ll_pay = (LinearLayout) convertView.findViewById(R.id.ll_pay);
                btn_pay = (TextView) convertView.findViewById(R.id.btn_pay);
                btn_cancel = (TextView) convertView.findViewById(R.id.btn_cancel);
                ll_cancel_finish = (LinearLayout) convertView.findViewById(R.id.ll_cancel_finish);
                btn_cancelOrfinsh = (TextView) convertView.findViewById(R.id.btn_cancelOrfinsh);
                tv_price2 = (TextView) convertView.findViewById(R.id.tv_price2);
                tv_price3 = (TextView) convertView.findViewById(R.id.tv_price3);
                tv_r_price = (TextView) convertView.findViewById(R.id.tv_r_price);
                rl_btn = (RelativeLayout) convertView.findViewById(R.id.rl_btn);
                iv_pic = (ImageView) convertView.findViewById(R.id.iv_pic);
                rl_can = (RelativeLayout) convertView.findViewById(R.id.rl_can);
            }
        }

    }


    /**
     * Posts the user id and order id. On success it toasts and posts MyOrderEvent, which reloads
     * every registered order list. Otherwise it toasts the server's "message"; network failures
     * show nothing.
     */
    private void doCancelOrder(String id) {
        RequestParams params = new RequestParams(NetConstant.unionCancelOrder);
        params.addBodyParameter("userid", ShareUserInfo.getInstance(getActivity()).getUserId());
        params.addBodyParameter("orderid", id);
        MyXtulis.getInstance().post(params, new MyXtulis.XCallBack<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    JSONObject object = new JSONObject(s);
                    if (object.getString("success").equals("1")) {
                        ToastUtil.show(getActivity(), "订单取消成功");
                        EventBus.getDefault().post(new Event.MyOrderEvent());
                    } else {
                        ToastUtil.show(getActivity(), object.getString("message"));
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
     * Delivered on the main thread. Resets to page 1 and reloads with isEvent set, so cancelling
     * the last order still finishes the refresh and notifies the adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventOrder(Event.MyOrderEvent myOrderEvent) {
        pageSize = 1;
        initData(false, true, true);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        isHidden = hidden;
    }

    /**
     * The first visible hint after view creation loads page 1 once. A hint before onCreateView
     * finds isInit false and loads nothing.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isInit) {
            initData(false, false, false);
            isInit = false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the conditional register in onCreateView.
        EventBus.getDefault().unregister(this);
    }
}
