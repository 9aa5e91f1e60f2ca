/*
 * Shows the detail of one withdrawal request, named by the applyid extra of the starting intent.
 * onCreate binds the text views and then calls initData, which posts the user id and applyid and
 * fills the views from the "body" array of the answer. The fee is computed locally as one percent
 * of the amount and the paid amount as the rest. The server's status text is mapped onto one of
 * three labels.
 */
package com.meltelix.business.school.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.meltelix.business.school.R;
import com.meltelix.business.school.auto.AutoLayoutActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.math.BigDecimal;

public class RecordBalanceActivity extends AutoLayoutActivity {

    /**
     * The _s strings hold raw values for the callback and do not match their views by name:
     * Serialnumber_s holds the date shown in time_balance, while CounterFee_s holds the serial
     * number.
     */
    private TextView Serialnumber;
    String Serialnumber_s;
    private TextView time_balance;
    String time_balance_s;
    private TextView CounterFee;
    String CounterFee_s;
    private TextView actual;
    String actual_s;
    private TextView expenditure;
    String expenditure_s;
    private TextView type_balance;
    String type_balance_s;
    private TextView remarks_balance;
    String remarks_balance_s;
    private TextView Auditstatus;
    String Auditstatus_s;
    private TextView surplus;  //剩余
    String surplus_s;
    private String applyid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rechargedetails);
        // Read once here, before initData sends it.
        applyid = getIntent().getStringExtra("applyid");
        Serialnumber = (TextView) findViewById(R.id.Serialnumber);
        time_balance = (TextView) findViewById(R.id.time_balance);
        CounterFee = (TextView) findViewById(R.id.CounterFee);
        actual = (TextView) findViewById(R.id.actual);
        expenditure = (TextView) findViewById(R.id.expenditure);
        type_balance = (TextView) findViewById(R.id.type_balance);
        remarks_balance = (TextView) findViewById(R.id.remarks_balance);
        Auditstatus = (TextView) findViewById(R.id.Auditstatus);
        surplus = (TextView) findViewById(R.id.surplus);
        // The views must be bound before this call, because the callback writes to them.
        initData();
    }


    public void initData() {
        SharedPreferences preferences = getSharedPreferences("info", MODE_PRIVATE);
        String userId = preferences.getString("user", "");
        RequestParams params = new RequestParams("https://www.app-server.example//api/v2/applyView.jspx");
        params.addBodyParameter("userid", userId);
        params.addBodyParameter("applyid", applyid);
        x.http().post(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    JSONArray body = jsonObject.getJSONArray("body");
                    // An empty body shows a toast and leaves every view as the layout set it.
                    if(body.length()==0){
                        Toast.makeText(RecordBalanceActivity.this,"您还没有提现记录！",Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Every element writes to the same views, so with several elements the last
                    // one is what stays on screen.
                    for (int j = 0; j < body.length(); j++) {
                        jsonObject = body.getJSONObject(j);
                        Serialnumber_s = jsonObject.getString("date");
                        time_balance.setText(Serialnumber_s);
                        type_balance_s = jsonObject.getString("money");
                        expenditure.setText(type_balance_s + "元");
                       Double aDouble = Double.parseDouble(type_balance_s);
                        // The fee is one percent in exact decimal: "250" gives 2.50, shown as
                        // "2.5元" because doubleValue drops the trailing zero, and the paid amount
                        // is then 247.5.
                        BigDecimal fee = new BigDecimal(type_balance_s).multiply(new BigDecimal("0.01"));
                        CounterFee.setText(fee.doubleValue() + "元");

                        BigDecimal paidAmount = new BigDecimal(type_balance_s).subtract(fee);
                        actual.setText(paidAmount.doubleValue() + "元");
                        expenditure_s = jsonObject.getString("remarks");
                        // org.json returns a JSON null as the text "null", so that case shows an
                        // empty remark.
                        if(expenditure_s.equals("null")){
                            remarks_balance.setText("");
                        }else{
                            remarks_balance.setText(expenditure_s);
                        }
                        CounterFee_s = jsonObject.getString("serialNo");
                        Serialnumber.setText(CounterFee_s);
                        actual_s = jsonObject.getString("withdrawPoint");
                        // A fixed suffix is appended to the raw value, e.g. "35" shows as
                        // "35.00元".
                        surplus.setText(actual_s+".00元");
                        Auditstatus_s = jsonObject.getString("withdrawStatus");
                        // Five raw statuses map onto three labels: the first pair to one, the next
                        // pair to another and the last alone to a third; any other status leaves
                        // the text the layout gave it.
                        if(Auditstatus_s.equals("账号异常") || Auditstatus_s.equals("审核失败")){
                            Auditstatus.setText("审核失败");
                        }
                         if(Auditstatus_s.equals("财务处理中") || Auditstatus_s.equals("待审核") ){
                            Auditstatus.setText("审核中");
                        }
                        if(Auditstatus_s.equals("已发放")){
                            Auditstatus.setText("审核成功");
                        }
                        time_balance_s = jsonObject.getString("withdrawType");
                        type_balance.setText(time_balance_s);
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

    public void Back(View view) {
        finish();
    }

    @Override
    protected String getActivtyTitle() {
        return "收支详情";
    }
}
