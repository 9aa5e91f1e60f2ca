/*
 * Shows the user's bound bank cards in a list. A tap makes a card the default, a long press starts
 * unbinding it, and a footer row opens another settings screen. The user id read from the "info"
 * preferences in onCreate is posted with both server requests. onResume calls initData, which
 * posts for the card list, rebuilds mList and a fresh adapter, and disables the list while the
 * request is in flight. setDefaultBank posts the chosen card id and then calls initData again on
 * success or error, so the checkmarks are redrawn from the server's data after each change.
 */
package com.meltelix.business.school.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltelix.business.school.R;
import com.meltelix.business.school.adapter.BankListAdapter;
import com.meltelix.business.school.auto.AutoLayoutActivity;
import com.meltelix.business.school.bean.BankBean;
import com.meltelix.business.school.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * mList is the shared source for the adapter and for both click listeners; the position a listener
 * receives indexes straight into it.
 */
public class BindCardListActivity extends AutoLayoutActivity {
    /*声明组件*/
    
    View fooView;
    /*ListView控件*/
    private ListView mListView;

    /*用户的ID*/
    private String true_id;

    /*数据集合*/
    private List<BankBean> mList = new ArrayList<>();

    /*adapter对象*/
    BankListAdapter adapter;

    /*是否加载*/
    boolean isLoad = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_card);
        /*接收*/
        SharedPreferences share = this.getSharedPreferences("info", Context.MODE_PRIVATE);
        // The footer must exist before initView runs, because initView adds it to the list and
        // gives it a click listener.
        fooView = LayoutInflater.from(this).inflate(R.layout.footer_bank_list, null);
        // When no "user" key is stored, true_id becomes an empty string, and that value is what
        // gets posted as userid.
        true_id = share.getString("user", "");
        initView();
    }

    /**
     * 初始化控件
     */
    private void initView() {

        mListView = findViewById(R.id.bind_listview);

        // The footer is added here, before initData first sets an adapter on the list.
        mListView.addFooterView(fooView);
        mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

                final BankBean bankBean = mList.get(position);
                // Status "1" marks the server's default card, the same value that pre-checks a
                // card in initData. Any other status lets the card be unbound: confirming opens
                // VerificationPassWord with this card's id under "bankId".
                if (!bankBean.status.equals("1")) {
                    final Dialog mDialog = new Dialog(BindCardListActivity.this, R.style.CustomDialogUnBindTheme);
                    View inflate = LayoutInflater.from(BindCardListActivity.this).inflate(R.layout.unbind_card_dailog, null);
                    mDialog.setContentView(inflate);
                    mDialog.setCanceledOnTouchOutside(true);
                    mDialog.show();

                    Button bt_yes = (Button)inflate.findViewById(R.id.bt_yes);
                    bt_yes.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mDialog.dismiss();
                            Intent intent = new Intent(BindCardListActivity.this, VerificationPassWord.class);
                            intent.putExtra("bankId", bankBean.id);
                            startActivity(intent);
                        }
                    });

                    Button bt_no = (Button)inflate.findViewById(R.id.bt_no);
                    bt_no.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mDialog.dismiss();
                        }
                    });
                } else {
                    //是默认的银行卡
                    final Dialog mDialog = new Dialog(BindCardListActivity.this, R.style.CustomDialogUnBindTheme);
                    // The default card is not offered for unbinding; the dialog only names it by
                    // its tail digits, for example bankMiniCode "1234" shows as 【尾号为1234】, and
                    // btn_ok just closes it.
                    View inflate = LayoutInflater.from(BindCardListActivity.this).inflate(R.layout.default_unbind_dailog, null);
                    TextView textView = (TextView)inflate.findViewById(R.id.textView1);
                    textView.setText("【尾号为" + bankBean.bankMiniCode+"】");
                    TextView btn_ok = (TextView) inflate.findViewById(R.id.btn_ok);
                    mDialog.setContentView(inflate);
                    mDialog.setCanceledOnTouchOutside(true);
                    mDialog.show();
                    btn_ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mDialog.dismiss();
                        }
                    });


                }

                // Returning true consumes the long press, so the item click listener does not also
                // fire for the same touch.
                return true;
            }
        });
        // The card's isChecked is flipped locally after setRevert so the change shows at once;
        // setDefaultBank then reloads the whole list from the server, which replaces this local
        // state.
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                BankBean BB = mList.get(position);
                adapter.setRevert();
                BB.isChecked = !BB.isChecked;
                //迅速更新状态
                adapter.notifyDataSetChanged();
                //异步实现默认
                setDefaultBank(BB.id);
            }
        });


        // Coming back from Paymentsettings runs onResume, which reloads the list, so a card bound
        // there appears without extra code.
        fooView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(BindCardListActivity.this, Paymentsettings.class);
                startActivity(intent);

            }
        });

        RelativeLayout BackAc = findViewById(R.id.im);
        BackAc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 请求获取银行卡列表
     */
    private void initData() {
        // The list is disabled only between the post below and its completion, so a disabled list
        // here means an earlier load has not finished yet.
        if (!mListView.isEnabled()) {

            ToastUtils.show(this,"您的操作太快了,请稍后");
        }
        // The list is re-enabled once the request finishes.
        mListView.setEnabled(false);

            // The user id is sent as a form body parameter, and the response is handled as a plain
            // string.
            RequestParams params = new RequestParams("https://www.school-api.example//api/v2/getBankList.jspx");
            params.addBodyParameter("userid", true_id);
            x.http().post(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    // mList is cleared before parsing, so it holds only this response. If parsing
                    // fails partway, the cards parsed before the failure stay in the list.
                    mList.clear();
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // The response must be an object with a "body" array whose items each have
                        // all six string fields; a missing field makes getString throw and leads
                        // to the failure toast.
                        JSONArray body = jsonObject.getJSONArray("body");
                        for (int i = 0; i < body.length(); i++) {
                            JSONObject jso = body.getJSONObject(i);
                            BankBean bankBean = new BankBean();
                            bankBean.bankFName = jso.getString("bankFName");
                            bankBean.bankName = jso.getString("bankName");
                            bankBean.bankId = jso.getString("bankId");
                            bankBean.bankMiniCode = jso.getString("bankMiniCode");
                            bankBean.id = jso.getString("id");
                            bankBean.status = jso.getString("status");
                            if (bankBean.status.equals("1")) {
                                bankBean.isChecked = true;
                            }
                            mList.add(bankBean);
                        }
                        /*设置adapter*/
                        adapter = new BankListAdapter(BindCardListActivity.this, mList);
                        mListView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();

                        // This replaces the listener set in initView with one that behaves the
                        // same way.
                        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                BankBean BB = mList.get(position);
                                adapter.setRevert();
                                BB.isChecked = !BB.isChecked;
                                //迅速更新状态
                                adapter.notifyDataSetChanged();
                                //异步实现默认
                                setDefaultBank(BB.id);
                            }
                        });

                    } catch (Exception e) {
                        // adapter is null only when no load has succeeded yet, so the null check
                        // covers a failure on the first load.
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        ToastUtils.show(BindCardListActivity.this, "数据加载失败");
                    } finally {

                        isLoad = true;
                        mListView.setEnabled(true);
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    // A network error leaves mList as it was, because the list is cleared only in
                    // onSuccess.
                    ToastUtils.show(BindCardListActivity.this, "数据加载失败");
                }

                @Override
                public void onCancelled(Callback.CancelledException cex) {
                }

                @Override
                public void onFinished() {
                    // onFinished also re-enables the list after an error or a cancellation, which
                    // the finally block in onSuccess does not cover.
                    mListView.setEnabled(true);
                }
            });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list reloads every time the screen becomes visible, including after the unbind flow
        // in VerificationPassWord returns.
        initData();
    }

    /**
     * 设置默认银行卡
     */
    public void setDefaultBank(String bankid) {

        // The response body is never read; only success or failure decides what happens next.
        RequestParams params = new RequestParams("https://www.school-api.example//api/v2/setDefaultBank.jspx");
        params.addBodyParameter("userid", true_id);
        params.addBodyParameter("bankid", bankid);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    // A successful call reloads the list so the checkmarks follow the server's
                    // default. A failed call also reloads it.
                    initData();


                } catch (Exception e) {
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ToastUtils.show(BindCardListActivity.this, "设置默认银行卡失败");
                // Reloading after an error replaces the checkmark that was flipped locally in the
                // item click with the server's real default.
                initData();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
            }
        });

    }

    @Override
    protected String getActivtyTitle() {
        // Title text this activity supplies through its AutoLayoutActivity parent.
        return "绑定银行卡";
    }
}
