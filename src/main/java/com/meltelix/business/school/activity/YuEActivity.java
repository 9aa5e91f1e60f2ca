/*
 * Shows the user's account balance and leads to the balance-related screens. onResume posts the
 * stored user id to the balance endpoint each time the screen becomes visible, so the figure is
 * refreshed after returning from recharge, exchange or withdrawal. The reply callback writes the
 * formatted amount into textBalance. The withdraw and exchange rows first check connectivity, then
 * ask UserValid about the user id, and open their screen only when that reply carries success "1";
 * otherwise they show the reply's message. The recharge, transaction-record and withdrawal-record
 * entries open their screens directly.
 */
package com.meltelix.business.school.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.meltelix.business.school.R;
import com.meltelix.business.school.auto.AutoLayoutActivity;
import com.meltelix.business.school.net.MyXtulis;
import com.meltelix.business.school.utils.DvAppUtil;
import com.meltelix.business.school.utils.ShareUserInfo;
import com.meltelix.business.school.utils.ToastUtil;
import com.meltelix.business.school.utils.ToastUtils;
import com.meltelix.business.school.utils.UserValid;
import com.meltelix.business.school.weight.MyLinearNoViewTextView;
import com.meltelix.business.school.weight.MyLinearTextView;

import java.text.NumberFormat;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class YuEActivity extends AutoLayoutActivity {
    private TextView register;
    private MyLinearTextView linear_chongzhi, linear_duihuan;
    private MyLinearNoViewTextView linear_tixian, linear_tixianjilu;
    private TextView textBalance;

    @Override
    protected String getActivtyTitle() {
        return "余额显示界面";
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yue);
        linear_chongzhi = (MyLinearTextView) findViewById(R.id.linear_chongzhi);  //   充值
        linear_duihuan = (MyLinearTextView) findViewById(R.id.linear_duihuan); //  兑换
        linear_tixian = (MyLinearNoViewTextView) findViewById(R.id.linear_tixian); // 提现
        textBalance = (TextView) findViewById(R.id.textBalance);
        linear_tixianjilu = (MyLinearNoViewTextView) findViewById(R.id.linear_tixianjilu); // 提现记录

        register = (TextView) findViewById(R.id.register);   // 交易记录
        register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(YuEActivity.this, TransactionrecordActivity.class);
                startActivity(intent);
            }
        });

        // 提现记录的监听事件
        linear_tixianjilu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(YuEActivity.this, RecordActivity.class);
                startActivity(intent);

            }
        });

        // 提现按钮的监听事件(检查网络和用户是否有效)
        linear_tixian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a network the user-validity request is not sent at all and only a toast
                // appears.
                if (!DvAppUtil.isNetworkAvailable(YuEActivity.this)) {
                    ToastUtil.show(YuEActivity.this, "当前网络不给力");
                    return;
                }

                UserValid.isUserValid(YuEActivity.this, ShareUserInfo.getInstance(YuEActivity.this).getUserId(), new UserValid.InVilidInterface() {
                    @Override
                    public void success(String body) {
                        try {
                            JSONObject jsonObject = new JSONObject(body);
                            // message is read before the success flag is checked. A reply lacking
                            // it throws here and lands in the catch, so nothing opens even when
                            // success is "1".
                            String message = jsonObject.getString("message");
                            if (jsonObject.getString("success").equals("1")) {
                                Intent intent = new Intent(YuEActivity.this, Withdrawals.class);
                                startActivity(intent);
                            } else {
                                ToastUtils.show(YuEActivity.this, message);
                            }
                        } catch (JSONException e) {
                            // JSON parse failures are only printed, so the user gets no feedback
                            // and stays on this screen.
                            e.printStackTrace();
                        }
                    }
                });
            }
        });


// 兑换
        linear_duihuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!DvAppUtil.isNetworkAvailable(YuEActivity.this)) {
                    ToastUtil.show(YuEActivity.this, "当前网络不给力");
                    return;
                }
                UserValid.isUserValid(YuEActivity.this, ShareUserInfo.getInstance(YuEActivity.this).getUserId(), new UserValid.InVilidInterface() {
                    @Override
                    public void success(String body) {
                        try {
                            JSONObject jsonObject = new JSONObject(body);
                            String message = jsonObject.getString("message");
                            if (jsonObject.getString("success").equals("1")) {
                                Intent intent = new Intent(YuEActivity.this, ExchangeActivity.class);
                                startActivity(intent);
                            } else {
                                ToastUtils.show(YuEActivity.this, message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });

// 充值
        linear_chongzhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Recharge, unlike withdraw and exchange, skips both the network check and the
                // user-validity request.
                Intent intent = new Intent(YuEActivity.this, RechargeActivity.class);
                startActivity(intent);
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than in onCreate reloads the balance on every return to this
        // screen, not just on its first start.
        getBalance();
    }

    /**
     * This has the public void (View) signature that Android's android:onClick layout attribute
     * requires.
     */
    public void Back(View view) {
        finish();
    }

    // 获取余额
    public void getBalance() {

        RequestParams params = new RequestParams("https://www.school.example//api/v2/balance/getbalance.jspx");
        params.addBodyParameter("userId", ShareUserInfo.getInstance(this).getUserId());
        MyXtulis.getInstance().post(params, new MyXtulis.XCallBack<String>() {
            @Override
            public void onResponse(String stringJsonObject) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(stringJsonObject);
                    // Any success value other than "1" shows the fixed "0.00" text rather than
                    // keeping the previous figure.
                    if (jsonObject.getString("success").equals("1")) {
                        JSONObject body = jsonObject.getJSONObject("body");

                        Double balance = body.getDouble("balance");

                        // getInstance uses the default locale and keeps at most three fraction
                        // digits, so in a locale with a dot separator 3.14159 shows as "3.142".
                        // With grouping off, 12345.5 shows as "12345.5" rather than "12,345.5".
                        NumberFormat numberFormat = NumberFormat.getInstance();
                        numberFormat.setGroupingUsed(false);
                        //format 返回的是字符串
                        if (balance == 0) {
                            textBalance.setText(balance + "0");
                        } else {
                            String formatted = numberFormat.format(balance);
                            textBalance.setText(formatted);
                        }
                    } else {
                        textBalance.setText("0.00");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String result) {

            }
        }, true, this);

    }


}
