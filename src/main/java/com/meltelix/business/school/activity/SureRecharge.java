package com.meltelix.business.school.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.meltelix.business.school.MyApplication;
import com.meltelix.business.school.R;
import com.meltelix.business.school.api.AppConstants;
import com.meltelix.business.school.auto.AutoLayoutActivity;
import com.meltelix.business.school.utils.RegisterCodeTimer2;
import com.meltelix.business.school.utils.ShareUserInfo;
import com.meltelix.business.school.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Confirms a recharge by bank card, opened by RechargeActivity with the balance ("money") and the
 * amount ("chongzhi"). The first code request makes the recharge record (serial number), the code
 * goes to the bound phone, and the recharge runs with that code. On success the recharge screens
 * that RechargeActivity registered with MyApplication close with this one.
 */
public class SureRecharge extends AutoLayoutActivity {

    private static final long CODE_WAIT_MS = 60 * 1000;

    private String amount;
    private String serialno;
    private EditText etCode;
    private Button btnCode;
    private Button btnSure;
    private RegisterCodeTimer2 codeTimer;

    @SuppressLint("HandlerLeak")
    private final Handler codeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == RegisterCodeTimer2.IN_RUNNING) {
                btnCode.setText(msg.obj.toString());
            } else if (msg.what == RegisterCodeTimer2.END_RUNNING) {
                btnCode.setEnabled(true);
                btnCode.setText(msg.obj.toString());
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sure_recharge);
        amount = getIntent().getStringExtra("chongzhi");
        TextView tvBalance = findViewById(R.id.tv_recharge_balance);
        TextView tvAmount = findViewById(R.id.tv_recharge_amount);
        TextView tvPhone = findViewById(R.id.tv_recharge_phone);
        etCode = findViewById(R.id.et_recharge_code);
        btnCode = findViewById(R.id.btn_recharge_code);
        btnSure = findViewById(R.id.btn_recharge_sure);
        String balance = getIntent().getStringExtra("money");
        tvBalance.setText(TextUtils.isEmpty(balance) ? "0.00" : balance);
        tvAmount.setText(amount);
        tvPhone.setText(ShareUserInfo.getInstance(this).getBindPhone());

        btnCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnCode.setEnabled(false);
                if (serialno == null) {
                    createRecord();
                } else {
                    sendCode();
                }
            }
        });
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recharge();
            }
        });
    }

    private String userId() {
        return ShareUserInfo.getInstance(this).getUserId();
    }

    /**
     * Makes the recharge record; its serial number identifies the recharge in the next calls.
     */
    private void createRecord() {
        RequestParams params = new RequestParams(AppConstants.orderRecord);
        params.addBodyParameter("userId", userId());
        params.addBodyParameter("num", amount);
        params.addBodyParameter("productName", "recharge");
        params.addBodyParameter("actualnum", amount);
        params.addBodyParameter("apptype", "1");
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if ("1".equals(jsonObject.getString("success"))) {
                        serialno = jsonObject.getJSONObject("body").getString("serialno");
                        sendCode();
                    } else {
                        btnCode.setEnabled(true);
                        ToastUtils.show(SureRecharge.this, jsonObject.getString("message"));
                    }
                } catch (JSONException e) {
                    btnCode.setEnabled(true);
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                btnCode.setEnabled(true);
                ToastUtils.show(SureRecharge.this, getString(R.string.sure_recharge_net_error));
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    private void sendCode() {
        RequestParams params = new RequestParams(AppConstants.sendcode);
        params.addBodyParameter("userId", userId());
        params.addBodyParameter("rechargeID", serialno);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    ToastUtils.show(SureRecharge.this, jsonObject.getString("message"));
                    if ("1".equals(jsonObject.getString("success"))) {
                        startCountdown();
                    } else {
                        btnCode.setEnabled(true);
                    }
                } catch (JSONException e) {
                    btnCode.setEnabled(true);
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                btnCode.setEnabled(true);
                ToastUtils.show(SureRecharge.this, getString(R.string.sure_recharge_net_error));
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    private void startCountdown() {
        if (codeTimer != null) {
            codeTimer.cancel();
        }
        codeTimer = new RegisterCodeTimer2(CODE_WAIT_MS, 1000, codeHandler);
        codeTimer.start();
    }

    private void recharge() {
        String code = etCode.getText().toString().trim();
        if (serialno == null) {
            ToastUtils.show(this, getString(R.string.sure_recharge_get_code_first));
            return;
        }
        if (TextUtils.isEmpty(code)) {
            ToastUtils.show(this, getString(R.string.sure_recharge_code_empty));
            return;
        }
        btnSure.setEnabled(false);
        RequestParams params = new RequestParams(AppConstants.commitCode);
        params.addBodyParameter("userId", userId());
        params.addBodyParameter("rechargeID", serialno);
        params.addBodyParameter("captcha", code);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    ToastUtils.show(SureRecharge.this, jsonObject.getString("message"));
                    if ("1".equals(jsonObject.getString("success"))) {
                        ((MyApplication) getApplication()).exit();
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ToastUtils.show(SureRecharge.this, getString(R.string.sure_recharge_net_error));
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                btnSure.setEnabled(true);
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (codeTimer != null) {
            codeTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected String getActivtyTitle() {
        return "确认充值页面";
    }
}
