/*
 * Shows the details of one withdrawal request fetched from the server. onCreate reads the applyid
 * extra, looks up the text views and calls initData. initData posts the stored user id and
 * applyid, then fills the views from the JSON response in the success callback. The fee and the
 * amount received are worked out locally from the amount rather than read from the response.
 */
package com.meltelix.business.school.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.meltelix.business.school.R;
import com.meltelix.business.school.auto.AutoLayoutActivity;

import java.math.BigDecimal;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class BalanceActivity extends AutoLayoutActivity {
    /**
     * Hold the latest parsed values; going by the code, Serialnumber_s carries the date,
     * type_balance_s the amount, CounterFee_s the serial number, actual_s the balance and
     * time_balance_s the withdrawal type.
     */
    String Serialnumber_s;
    String type_balance_s;
    String expenditure_s;
    String CounterFee_s;
    String actual_s;
    String surplus_s;
    String Auditstatus_s;
    String time_balance_s;
    String remarks_balance_s;

    private TextView Serialnumber;
    private TextView type_balance;
    private TextView expenditure;
    private TextView CounterFee;
    private TextView actual;
    private TextView Auditstatus;
    private TextView time_balance;
    private TextView surplus;
    private  TextView remarks_balance;
    private  TextView textViewxiangqing;
    private String applyid;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.balance_item);
        // Read once here and used by initData, so it has to be set before initData is called.
        applyid=getIntent().getStringExtra("applyid");
        //交易单号
        Serialnumber = (TextView) findViewById(R.id.Serialnumber);
        //交易类型
        type_balance = (TextView) findViewById(R.id.type_balance);
        //提现金额
        expenditure = (TextView) findViewById(R.id.expenditure);
        //提现手续费
        CounterFee = (TextView) findViewById(R.id.CounterFee);
        //实际到账
        actual = (TextView) findViewById(R.id.actual);
        //审核状态
        Auditstatus = (TextView) findViewById(R.id.Auditstatus);
        //交易时间
        time_balance = (TextView) findViewById(R.id.time_balance);
        //余额
        surplus = (TextView) findViewById(R.id.surplus);
        //备注
        textViewxiangqing= (TextView) findViewById(R.id.textViewxiangqing);
        initData();

    }
    public void initData() {
        /**
         * 提现记录详情接口
         */
        SharedPreferences preferences1 = getSharedPreferences("info", MODE_PRIVATE);
        // User id stored under user in the info preferences; an empty string is sent when none is
        // stored.
        String s = preferences1.getString("user", "");
        RequestParams accountparams = new RequestParams("https://www.school-api.example//api/v2/applyView.jspx");
        accountparams.addBodyParameter("userid", s);
        accountparams.addBodyParameter("applyid", applyid);
        x.http().post(accountparams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // getJSONArray throws JSONException if body is missing or not an array, and
                    // the catch below only prints it, leaving the views unchanged.
                    JSONArray body = jsonObject.getJSONArray("body");
                    //判断有无提现记录
                    if (body.length() == 0) {
                        Toast.makeText(BalanceActivity.this, "您还没有提现记录！", Toast.LENGTH_SHORT).show();
                    } else {
                        // Every entry writes to the same views, so when there are several entries,
                        // the last one is what stays displayed.
                        for (int ii = 0; ii < body.length(); ii++) {
                            JSONObject body_data = body.getJSONObject(ii);
                            //提现申请时间
                            Serialnumber_s=body_data.getString("date");
                            time_balance.setText(Serialnumber_s);

                            //提现金额
                            type_balance_s= body_data.getString("money");
                            expenditure.setText(type_balance_s+"元");
                            Double type_balance_d = Double.parseDouble( type_balance_s);
                            //手续费
                            BigDecimal fee = new BigDecimal(type_balance_s).multiply(new BigDecimal("0.01"));
                            CounterFee.setText(fee.doubleValue()+"元");
                            //实际到账
                            BigDecimal typemoney = new BigDecimal(type_balance_s).subtract(fee);
                            actual.setText(typemoney.doubleValue()+"元");

                            // 流水号
                            CounterFee_s=body_data.getString("serialNo");
                            Serialnumber.setText(CounterFee_s);

                            // 余额
                            actual_s=body_data.getString("withdrawPoint");
                            // The balance is shown with a fixed .00 suffix, so withdrawPoint "50"
                            // displays as 50.00元.
                            surplus.setText(actual_s+".00元");

                            // 审核状态
                            Auditstatus_s=body_data.getString("withdrawStatus");
                                // The ifs fold five raw statuses into three labels, each with its
                                // own colour; any other status leaves the view's text and colour
                                // as they were.
                                if (Auditstatus_s.equals("账号异常")||Auditstatus_s.equals("审核失败")){
                                    Auditstatus.setText("失败");
                                    Auditstatus.setTextColor(getResources().getColor(R.color.title));
                                }
                                if (Auditstatus_s.equals("财务处理中")||Auditstatus_s.equals("待审核")){
                                    Auditstatus.setText("审核中");
                                    Auditstatus.setTextColor(getResources().getColor(R.color.text_color));
                                }
                                if (Auditstatus_s.equals("已发放")){
                                    Auditstatus.setText("审核成功");
                                    Auditstatus.setTextColor(getResources().getColor(R.color.luse));

                                }

                            //交易类型
                            time_balance_s=body_data.getString("withdrawType");
                            type_balance.setText(time_balance_s);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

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
     * Finishes the activity; the View parameter gives it the signature of a click handler.
     */
    public void Back(View v) {
        finish();
    }

    @Override
    protected String getActivtyTitle() {
        return "收支详情";
    }
}
