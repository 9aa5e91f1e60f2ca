/*
 * Shows the signed-in user's receiver addresses in a paged list with pull-to-refresh, and lets
 * each row be edited, made default or deleted through xUtils HTTP calls. The list loader fetches
 * pages of 12, turns each JSON entry into a MyOrderbean in topicBeans, and one
 * DeliveryAddressAdapter draws that shared list. Row taps call the edit, default and delete
 * requests. Default and delete reload page one when they succeed, while edit fetches the record's
 * area details and opens MapActivity with them. Refresh resets pageSize to 1, load-more raises it,
 * and a failed load-more lowers it again.
 */
package com.meltelix.business.school.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.meltelix.business.school.R;
import com.meltelix.business.school.auto.AutoLayoutActivity;
import com.meltelix.business.school.auto.utils.AutoUtils;
import com.meltelix.business.school.bean.MyOrderbean;
import com.meltelix.business.school.utils.CommonUtil;
import com.meltelix.business.school.utils.DvAppUtil;
import com.meltelix.business.school.utils.EmptyLayout;
import com.meltelix.business.school.utils.ShareUserInfo;
import com.meltelix.business.school.utils.ToastUtil;
import com.meltelix.business.school.weight.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 收货地址列表
 */

public class MapAddressActivity extends AutoLayoutActivity implements PullToRefreshLayout.OnRefreshListener {
    private ListView listView;
    private PullToRefreshLayout pullToRefreshLayout;
    /**
     * Page number placed in the list request path, not the page length, which is fixed at 12. It
     * starts at 1, is reset to 1 by every call that is not a load-more, and is raised by
     * onLoadMore.
     */
    int pageSize = 1;
    /**
     * The adapter keeps this same list instance, so clearing or adding here changes what the
     * ListView shows once notifyDataSetChanged is called.
     */
    private List<MyOrderbean> topicBeans = new ArrayList<MyOrderbean>();
    DeliveryAddressAdapter adapter;
    /**
     * Filled by initDataID from the area's treePaths and id, then passed to MapActivity. Leveltwo
     * and Levelthree are set to null on each request, but Levelone is not, so it keeps its old
     * value when treePaths has a length other than 1, 2 or 3.
     */
    String Levelone;
    String Leveltwo;
    String Levelthree;
    /**
     * 上一次得到的加载项目数量位置
     */
    int lastPostion;
    private View mFooterParent;
    private View mFooter;
    EmptyLayout mEmptyLayout;
    /**
     * Starts empty and is not reassigned in this class, so the onCreate checks on it pass.
     */
    String tyepid = "";
    /**
     * 是否第一次初始化
     */
    boolean isFristInit;
    private Button ButtonAdd;
    private RelativeLayout rl;
    private boolean isInit;

    @Override
    protected String getActivtyTitle() {
        // Gives AutoLayoutActivity no title text from this screen.
        return null;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.exadress);
        // Must exist before the first list request, because initData(boolean, boolean, boolean)
        // calls mEmptyLayout.showLoading() straight away and its callbacks use it too.
        mEmptyLayout = new EmptyLayout(this);
        mEmptyLayout.setOnButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData(false, false, false);
            }
        });
        // Views are bound before any list request, because the list callbacks use
        // pullToRefreshLayout, rl, listView and mFooter.
        initData();
        isInit = true;
        if (tyepid.equals("")) {
            initData(false, false, false);
        }
        // Retry handler that reloads page one, but only while tyepid is still empty.
        mEmptyLayout.setOnButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tyepid.equals("")) {
                    initData(false, false, false);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads page one each time the screen comes back to the foreground, so changes saved in
        // MapActivity show up after returning.
        initData(false, false, false);
    }

    private void initData() {
        ButtonAdd = findViewById(R.id.ButtonAdd);
        ButtonAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MapAddressActivity.this, MapActivity.class);
                startActivity(intent);
            }
        });
        listView = (ListView) findViewById(R.id.list);
        // The footer is inflated with no parent and added as a non-selectable row. Its text_foot
        // child starts INVISIBLE, is shown for a short or failed later page, and is hidden again
        // on refresh.
        mFooterParent = LayoutInflater.from(this).inflate(R.layout.foot_no, null);
        mFooter = mFooterParent.findViewById(R.id.text_foot);
        mFooter.setVisibility(View.INVISIBLE);

        listView.addFooterView(mFooterParent, null, false);
        listView.setFooterDividersEnabled(false);

        pullToRefreshLayout = (PullToRefreshLayout) findViewById(R.id.pull_view_topic);
        // Both pull directions are on, and this activity receives onRefresh and onLoadMore.
        pullToRefreshLayout.setIsPullDown(true);
        pullToRefreshLayout.setIsPullUp(true);
        pullToRefreshLayout.setOnRefreshListener(this);
        rl = (RelativeLayout) findViewById(R.id.rl);
        //点击item 事件
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });

    }

    /**
     * The public method with a single View parameter is the form an XML onClick attribute needs.
     * It just finishes the activity.
     */
    public void Back(View view) {
        finish();
    }

    /**
     * 项目Adapter
     */
    class DeliveryAddressAdapter extends BaseAdapter {

        /**
         * Holds the list instance it was given, not a copy, so it always reflects topicBeans.
         */
        private List<MyOrderbean> list;

        public DeliveryAddressAdapter(List<MyOrderbean> topicBeans) {
            list = topicBeans;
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
            // The row id is the position, not the address id. Use getItem(position).id for the
            // server id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Rows are inflated and auto-sized only when none can be recycled. A recycled row
            // reuses the ViewHolder stored in its tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(MapAddressActivity.this).inflate(R.layout.adrenaline, parent, false);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
                AutoUtils.autoSize(convertView);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // Listeners are set again on every bind, because a recycled row must act on the bean
            // now at this position, not the one it first showed.
            final MyOrderbean myOrderbean = list.get(position);
            viewHolder.rl_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    initDataID(myOrderbean.id, myOrderbean);
                }
            });
            // The beans reuse order fields: img holds the consignee, typeid the mobile,
            // productname the areaName and createtime the street address. So the row shows
            // consignee, phone, and area name directly followed by the address.
            viewHolder.tv_product.setText(CommonUtil.checkText(myOrderbean.img));
            viewHolder.phone.setText(CommonUtil.checkText(myOrderbean.typeid));
            viewHolder.xiangq.setText(CommonUtil.checkText(myOrderbean.productname) + myOrderbean.createtime);
            // Only the exact text "1" from isDefaultAddress ticks the box. Any other value clears
            // it.
            if (myOrderbean.showid.equals("1")) {

                viewHolder.cb_box.setChecked(true);
            } else viewHolder.cb_box.setChecked(false);

            // A tap on the check area sends the default request instead of changing the box
            // directly. The box is redrawn from showid, so it moves only after a reload or notify.
            viewHolder.llcheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    initDataDeflut(myOrderbean.id);
                }
            });
            // Starts the delete request at once, with no confirmation step in this class.
            viewHolder.rl_can.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    initDataShchu(myOrderbean.id);
                }
            });

            return convertView;
        }
    }

    /**
     * Caches the child views looked up once for each inflated row.
     */
    class ViewHolder {

        View mView;
        CheckBox cb_box;
        TextView tv_product, btn_cancel, xiangq;
        TextView phone;
        LinearLayout rl_btn, rl_can, llcheck;


        ViewHolder(View itemView) {
            this.mView = itemView;
            cb_box = (CheckBox) itemView.findViewById(R.id.cb_box);
            phone = (TextView) itemView.findViewById(R.id.phone);
            llcheck = (LinearLayout) itemView.findViewById(R.id.llcheck);
            tv_product = (TextView) itemView.findViewById(R.id.tv_product);
            btn_cancel = (TextView) itemView.findViewById(R.id.btn_cancel);
            rl_btn = (LinearLayout) itemView.findViewById(R.id.rl_btn);
            rl_can = (LinearLayout) itemView.findViewById(R.id.rl_can);
            xiangq = (TextView) itemView.findViewById(R.id.xiangq);
        }

    }

    private void initDataID(String receiverId, final MyOrderbean myOrderbean) {
        // Loads one receiver by its id. On a "true" success flag it opens MapActivity filled with
        // the row's text and the area data. On any other flag nothing happens.
        RequestParams params = new RequestParams("https://api.example/receiver/" + receiverId);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getString("success").equals("true")) {
                        String areaid = jsonObject.getJSONObject("data").getJSONObject("area").getString("id");
                        // The id at treePaths index 0 is never used, and the area id fills the
                        // deepest level. For example, treePaths ["a","b","c"] with area id "d"
                        // gives Levelone "b", Leveltwo "c" and Levelthree "d". Treepaths ["a","b"]
                        // gives Levelone "b" and Leveltwo "d". A single entry gives Levelone "d".
                        JSONArray array2 = jsonObject.getJSONObject("data").getJSONObject("area").getJSONArray("treePaths");
                        Leveltwo = null;
                        Levelthree = null;
                        if (array2.length() == 1) {
                            Levelone = jsonObject.getJSONObject("data").getJSONObject("area").getString("id");
                        }
                        if (array2.length() == 2) {
                            Levelone = array2.getString(1);
                            Leveltwo = jsonObject.getJSONObject("data").getJSONObject("area").getString("id");
                        }
                        if (array2.length() == 3) {
                            Levelone = array2.getString(1);
                            Leveltwo = array2.getString(2);
                            Levelthree = jsonObject.getJSONObject("data").getJSONObject("area").getString("id");
                        }
                        String Sheng = jsonObject.getJSONObject("data").getJSONObject("areaVo").getString("province");
                        String Shi = jsonObject.getJSONObject("data").getJSONObject("areaVo").getString("city");
                        String Qu = jsonObject.getJSONObject("data").getJSONObject("areaVo").getString("area");


                        Intent intent = new Intent(MapAddressActivity.this, MapActivity.class);
                        intent.putExtra("areaid", areaid);
                        intent.putExtra("array", array2.toString());

                        intent.putExtra("id", myOrderbean.id);
                        intent.putExtra("address", myOrderbean.createtime);
                        intent.putExtra("name", myOrderbean.img);
                        intent.putExtra("moblie", myOrderbean.typeid);
                        intent.putExtra("addressname", myOrderbean.productname);

                        intent.putExtra("Levelone", Levelone);
                        intent.putExtra("Leveltwo", Leveltwo);
                        intent.putExtra("Levelthree", Levelthree);

                        // org.json's getString turns a JSON null into the text "null", so that
                        // text is checked for and replaced by an empty extra.
                        if (!jsonObject.getJSONObject("data").getJSONObject("areaVo").getString("province").equals("null")) {
                            intent.putExtra("Sheng", jsonObject.getJSONObject("data").getJSONObject("areaVo").getString("province"));
                        } else {
                            intent.putExtra("Sheng", "");
                        }
                        if (!jsonObject.getJSONObject("data").getJSONObject("areaVo").getString("city").equals("null")) {
                            intent.putExtra("Shi", jsonObject.getJSONObject("data").getJSONObject("areaVo").getString("city"));
                        } else {
                            intent.putExtra("Shi", "");
                        }
                        if (!jsonObject.getJSONObject("data").getJSONObject("areaVo").getString("area").equals("null")) {
                            intent.putExtra("Qu", jsonObject.getJSONObject("data").getJSONObject("areaVo").getString("area"));
                        } else {
                            intent.putExtra("Qu", "");
                        }

                        startActivity(intent);

                    }
                } catch (JSONException e) {
                    // A missing key or wrong type anywhere in the response ends up here, so no
                    // MapActivity is opened and only a toast is shown.
                    ToastUtil.show(MapAddressActivity.this, "获取地址详情失败");
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Transport failures use the same mEmptyLayout.showError() as the list loader.
                mEmptyLayout.showError();
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    private void initDataShchu(String id) {

        RequestParams params = new RequestParams("https://api.example/receiver/delete");
        // Delete and set-default both send the stored user id and the receiver id as form body
        // fields.
        params.addBodyParameter("userId", ShareUserInfo.getInstance(MapAddressActivity.this).getUserId());
        params.addBodyParameter("receiverId", id);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getString("success").equals("true")) {

                        // After a delete succeeds, page one is reloaded from the server instead of
                        // removing the row locally, so order and default flags match the server.
                        initData(false, false, false);
                    } else {
                        // When the server rejects the request, its msg field is shown as a toast.
                        ToastUtil.show(MapAddressActivity.this, jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                mEmptyLayout.showError();
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    private void initDataDeflut(String id) {
        RequestParams params = new RequestParams("https://api.example/receiver/edit/default");
        params.addBodyParameter("userId", ShareUserInfo.getInstance(MapAddressActivity.this).getUserId());
        params.addBodyParameter("receiverId", id);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getString("success").equals("true")) {
                        initData(false, false, false);
                    } else {
                        ToastUtil.show(MapAddressActivity.this, jsonObject.getString("msg"));
                        // Notifying redraws the rows from their unchanged showid, so the box goes
                        // back to the server's state.
                        if (adapter != null) adapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                mEmptyLayout.showError();
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * When isLoadMore is true, pageSize is kept and the rows are added to the end. Otherwise
     * pageSize goes back to 1 and topicBeans is cleared once the response arrives. isRefresh turns
     * the ListView back on after onRefresh turned it off.
     */
    private void initData(final boolean isLoadMore, final boolean isRefresh, final boolean isSilent) {
        if (!isLoadMore) {
            pageSize = 1;
        }
        mEmptyLayout.showLoading();
        // The path holds the user id, the page number and the page length 12. The same 12 is the
        // count below which a page is treated as the last one.
        RequestParams params = new RequestParams("https://api.example/receiver/list/" + ShareUserInfo.getInstance(MapAddressActivity.this).getUserId() + "/" + pageSize + "/12");
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                pullToRefreshLayout.finishPull(PullToRefreshLayout.SUCCEED);
                // Old rows stay visible while the request is running and are cleared only now. The
                // adapter is told at once so it never works from a list that changed without
                // notice.
                if (!isLoadMore) {
                    topicBeans.clear();
                    if (adapter != null) adapter.notifyDataSetChanged();
                }
                try {
                    JSONObject json5 = new JSONObject(result);
                    if (json5.getString("success").equals("true")) {
                        rl.setVisibility(View.VISIBLE);
                        mEmptyLayout.showSuccess();
                        JSONArray array5 = json5.getJSONObject("data").getJSONArray("list");
                        // An empty page 1 still attaches an adapter, over the now-empty list, and
                        // shows the empty view. An empty later page keeps the success state and
                        // leaves the rows as they are.
                        if (array5 == null || array5.length() == 0) {

                            if (pageSize == 1) {
                                adapter = new DeliveryAddressAdapter(topicBeans);
                                listView.setAdapter(adapter);
                            }
                            if (pageSize == 1) {
                                mEmptyLayout.showEmptyView();
                            } else mEmptyLayout.showSuccess();
                            return;
                        }
                        // A short page, for example 7 rows, shows the end-of-list footer. A full
                        // page of 12 leaves the footer as it was.
                        if (array5.length() < 12) {
                            mFooter.setVisibility(View.VISIBLE);
                        }
                        for (int i = 0; i < array5.length(); i++) {
                            JSONObject work = array5.getJSONObject(i);
                            MyOrderbean data = new MyOrderbean();
                            // The JSON keys are copied into the reused bean fields listed in
                            // getView. The "area" value goes to price, which the row does not
                            // show.
                            data.createtime = work.getString("address");
                            data.price = work.getString("area");
                            data.id = work.getString("id");
                            data.img = work.getString("consignee");
                            data.productname = work.getString("areaName");
                            data.showid = work.getString("isDefaultAddress");
                            data.typeid = work.getString("mobile");
                            topicBeans.add(data);
                        }
                        // The first page with rows creates and attaches the adapter. Later pages
                        // only notify, because the adapter already holds topicBeans.
                        if (!isFristInit) {
                            adapter = new DeliveryAddressAdapter(topicBeans);
                            listView.setAdapter(adapter);
                            isFristInit = true;
                        } else adapter.notifyDataSetChanged();

                        if (isRefresh) {
                            listView.setEnabled(true);

                        }
                    } else {

                        // A success flag other than "true" shows the empty view on page 1. On
                        // later pages it only reveals the footer.
                        if (pageSize == 1) {
                            mEmptyLayout.showEmptyView();
                        } else mFooter.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    // Rows parsed before the bad entry are already in topicBeans, so notifying
                    // shows that part of the page.
                    if (adapter != null) adapter.notifyDataSetChanged();
                    if (pageSize == 1) {
                        mEmptyLayout.showEmptyView();
                    } else mFooter.setVisibility(View.VISIBLE);
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Takes back the page number that onLoadMore added, so the next pull asks for the
                // same page again. For example, pageSize 3 becomes 4 in onLoadMore, then returns
                // to 3 here on error.
                if (isLoadMore) pageSize--;
                pullToRefreshLayout.finishPull(PullToRefreshLayout.FAIL);
                mEmptyLayout.showError();
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // Runs after both success and error, so a refresh turns the list back on even when
                // the request fails.
                if (isRefresh) {
                    listView.setEnabled(true);
                }
            }
        });

    }

    //下拉刷新
    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // Refresh hides the end-of-list footer before reloading.
        mFooter.setVisibility(View.INVISIBLE);
        try {
            // With no network, the pull is ended as FAIL and no request is sent.
            if (!DvAppUtil.isNetworkAvailable(this)) {
                ToastUtil.show(this, "请检查您的网络设置");
                pullToRefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);

            } else {
                pageSize = 1;
                // Taps are blocked while topicBeans is about to be cleared and refilled.
                // onFinished turns them back on.
                listView.setEnabled(false);
                initData(false, true, false);
            }
        } catch (Exception e) {
            pullToRefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
        }

    }

    //上拉加载更多
    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // The footer is shown while the next page loads.
        mFooter.setVisibility(View.VISIBLE);
        try {
            if (!DvAppUtil.isNetworkAvailable(this)) {
                ToastUtil.show(this, "请检查您的网络设置");
                pullToRefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
            } else {
                // The page number is raised before the request and lowered in onError if the
                // request fails.
                pageSize++;
                // Keeps the row count from before the new page is appended.
                lastPostion = topicBeans.size();
                initData(true, false, false);
            }
        } catch (Exception e) {
            pullToRefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
        }
    }
}
