/*
 * Takes a course payment from the user's in-app balance. onCreate reads the amount, order number
 * and notify URL extras, shows them with the bound phone number, and asks the server for the
 * current balance. The code button starts RegisterCodeTimerService2, whose countdown reaches
 * mCodeHandler, and requests an SMS code. The pay button needs a non-blank code and trade
 * password. It then runs prePayMessage, isSamePayPass and balancePay in that order, each server
 * reply starting the next step. balancePay ends in one of two result dialogs built with
 * ExchangeStateUtils.
 */
package com.meltelix.business.school.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bramelio.plugin.api.BramelioPlugin;
import com.bramelio.plugin.utils.PreSignMessageUtil;
import com.meltelix.business.school.MyApplication;
import com.meltelix.business.school.R;
import com.meltelix.business.school.auto.AutoLayoutActivity;
import com.meltelix.business.school.utils.DES;
import com.meltelix.business.school.utils.ExchangeStateUtils;
import com.meltelix.business.school.utils.Md5Util;
import com.meltelix.business.school.utils.RegisterCodeTimer2;
import com.meltelix.business.school.utils.RegisterCodeTimerService2;
import com.meltelix.business.school.utils.ShareUserInfo;
import com.meltelix.business.school.utils.ToastUtil;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class PayActivity extends AutoLayoutActivity {

    private PreSignMessageUtil preSign = new PreSignMessageUtil();
    private static String preSignStr;
    private Button pay_im, btn_yzm;
    private static ProgressDialog progressDialog;
    private RelativeLayout layout, layout2;
    private RelativeLayout rl_yl;
    /**
     * Holds the tmp_money extra. It is shown in three text views and later parsed as an integer to
     * become the payment amount.
     */
    private String StringE;
    private TextView tvOrderId;
    private String notifyUrl;
    /**
     * Holds the "num" extra. It is shown as the order id, and isSamePayPass passes it to
     * balancePay in the orderId position.
     */
    private String num;
    private ConnectivityManager manager;
    private EditText bind_code_bind, tv_jy;
    private Intent mIntent;
    private TextView tv_phone;
    /**
     * Set by initPhone to a random integer from 1000 to 9999. For example, Math.random() of 0.5
     * gives (4.5 + 1) * 1000 = 5500.
     */
    String nums;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_item);
        manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // The handler is registered on the service class before any startService call, so
        // countdown ticks can update this activity's code button.
        RegisterCodeTimerService2.setHandler(mCodeHandler);
        mIntent = new Intent(this, RegisterCodeTimerService2.class);
        BramelioPlugin.getInstance().init(this);
        Intent ite = getIntent();
        StringE = ite.getStringExtra("tmp_money");
        num = ite.getStringExtra("num");
        notifyUrl = ite.getStringExtra("notifyUrl");


        //我要充值的金额
        String tmp_money = ite.getStringExtra("tmp_money");
        TextView tv_quzhi = (TextView) findViewById(R.id.tv_quzhi);
        TextView tv_quzhi2 = (TextView) findViewById(R.id.tv_quzhi2);
        TextView tv_je = (TextView) findViewById(R.id.tv_je);
        tv_je.setText(StringE);
        tvOrderId = (TextView) findViewById(R.id.textView17);
        btn_yzm = (Button) findViewById(R.id.Verificationcodea123);
        bind_code_bind = (EditText) findViewById(R.id.bind_code_bind);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        tv_jy = (EditText) findViewById(R.id.tv_jy);
        // initPhone later sends this displayed text, so the SMS code goes to the phone number
        // stored in ShareUserInfo.
        tv_phone.setText(ShareUserInfo.getInstance(this).getBindPhone());
        tvOrderId.setText(num);
        tv_quzhi.setText(StringE);
        tv_quzhi2.setText(tmp_money);


        pay_im = (Button) findViewById(R.id.bt_pay);
        layout = (RelativeLayout) findViewById(R.id.pay_im);

        pay_im.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                final String orderId = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date());
                // The captcha is checked before the password, so only one toast appears per tap.
                // The request chain starts only when both trimmed fields are non-empty.
                if (TextUtils.isEmpty(bind_code_bind.getText().toString().trim())) {
                    ToastUtil.show(PayActivity.this, "验证码不能为空");
                } else if (TextUtils.isEmpty(tv_jy.getText().toString().trim())) {
                    ToastUtil.show(PayActivity.this, "交易密码不能为空");
                } else {
                    prePayMessage();
                }

            }
        });
        btn_yzm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Disabled at once so repeated taps cannot start another countdown and SMS
                // request. The handler enables it again on END_RUNNING.
                btn_yzm.setEnabled(false);
                startService(mIntent);
                initPhone();
            }
        });
        textView = (TextView) findViewById(R.id.tv_kecheng);
        getBalance();

    }

    /**
     * Normalises the amount by round-tripping it through int. For example, "050000" becomes
     * "50000", which matters because isSamePayPass compares the string exactly. The extra must be
     * a plain decimal integer, because parseInt runs before the try block.
     */
    private void prePayMessage() {
        int intDate = Integer.parseInt(StringE);
        String string = "" + intDate;
        try {

            // Exceptions thrown while building the request, such as during DES encryption, are
            // only printed. The user gets no feedback.
            isSamePayPass(string);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    TextView textView;

    public void Back(View view) {
        finish();
    }

    /**
     * Posts the userId and, only when "success" is "1", writes body.balance into the tv_kecheng
     * view. Errors and cancellation are ignored, so the view keeps its layout text.
     */
    public void getBalance() {
        org.xutils.http.RequestParams params = new org.xutils.http.RequestParams("https://www.school.example//api/v2/balance/getbalance.jspx");
        params.addBodyParameter("userId", ShareUserInfo.getInstance(PayActivity.this).getUserId());
        x.http().post(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String s) {
                try {
                    JSONObject object = new JSONObject(s);
                    if (object.getString("success").equals("1")) {
                        Double balance = object.getJSONObject("body").getDouble("balance");
                        NumberFormat nf = NumberFormat.getInstance();
                        nf.setGroupingUsed(false);
                        // Zero is shown through Double's toString as "0.0". Other values use a
                        // NumberFormat without grouping and with its default fraction limit, so
                        // 12500.0 shows as "12500" and 1234.5678 as "1234.568".
                        if (balance == 0.0) {

                            textView.setText(balance + "");
                        } else {
                            textView.setText(nf.format(balance));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {
            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Sends the payment request. The signature covers userId, num, businessType and orderId in
     * that fixed order, plus a constant key. The captcha is added after signing and is not part of
     * the signed text.
     */
    private void balancePay(String num, String orderId, String businessType) throws Exception {
        RequestParams params = new RequestParams("https://www.school.example//api/v2/balance/pay.jspx");
        params.addBodyParameter("userId", ShareUserInfo.getInstance(this).getUserId());
        params.addBodyParameter("num", num);
        params.addBodyParameter("businessType", businessType);
        params.addBodyParameter("orderId", orderId);
        String signatureMsg = "userId=" + ShareUserInfo.getInstance(this).getUserId() + "&num=" + num
                + "&businessType=" + businessType + "&orderId=" + orderId
                + "&key=YOUR_SIGN_KEY";
        params.addBodyParameter("signature", Md5Util.md5(signatureMsg, null));
        params.addBodyParameter("captcha", bind_code_bind.getText().toString().trim());
        x.http().post(params, new Callback.CommonCallback<String>() {


            @Override
            public void onSuccess(String s) {
                try {
                    JSONObject object = new JSONObject(s);
                    // Only "0" shows the recharge dialog. Any other value, not just "1", shows the
                    // success dialog. The server message is toasted afterwards in both cases. A
                    // missing key throws JSONException, which only logs and shows no dialog.
                    if (object.getString("success").equals("0")) {
                        onfailure();
                    } else {
                        isSucess(true);
                    }
                    ToastUtil.show(PayActivity.this, object.getString("message"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                // A transport failure shows the same result dialog as success, but with its
                // failure flag set.
                isSucess(false);
            }

            @Override
            public void onCancelled(CancelledException e) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * Shows the course-payment result dialog with the given flag. The right button opens
     * MyMemberActivity, calls the application's exit and finishes this screen. The left button
     * first registers this activity with the application and then calls exit.
     */
    private void isSucess(boolean isSucess) {
        ExchangeStateUtils.getInstance().showCoursePay(this, new ExchangeStateUtils.onClickRightListener() {
                    @Override
                    public void rightClick(View v) {
                        Intent intent = new Intent(PayActivity.this, MyMemberActivity.class);
                        startActivity(intent);
                        ((MyApplication) getApplication()).exit();
                        finish();
                    }

                    @Override
                    public void leftClick(View v) {
                        ((MyApplication) getApplication()).addActivity(PayActivity.this);
                        ((MyApplication) getApplication()).exit();
                    }
                }, isSucess, "查看我的学号",
                "个人中心");
    }

    /**
     * Builds the same dialog with the flag fixed to false and an extra message argument. Its right
     * button opens RechargeActivity instead of the member screen.
     */
    private void onfailure() {
        ExchangeStateUtils.getInstance().showCoursePay(this, new ExchangeStateUtils.onClickRightListener() {
            @Override
            public void rightClick(View v) {
                Intent intent = new Intent(getApplicationContext(), RechargeActivity.class);
                startActivity(intent);
                ((MyApplication) getApplication()).exit();
                finish();
            }

            @Override
            public void leftClick(View v) {
                ((MyApplication) getApplication()).addActivity(PayActivity.this);
                ((MyApplication) getApplication()).exit();
            }
        }, false, "去充值",
                "个人中心", "抱歉！ 余额不足");

    }

    /**
     * 更新验证码按钮的倒计时
     */
    @SuppressLint("HandlerLeak")
    Handler mCodeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // msg.obj carries the button label for both states. While running, the button stays
            // disabled; at the end it is enabled again with the final label.
            if (msg.what == RegisterCodeTimer2.IN_RUNNING) {
                btn_yzm.setText(msg.obj.toString());
                btn_yzm.setEnabled(false);
            } else if (msg.what == RegisterCodeTimer2.END_RUNNING) {
                btn_yzm.setEnabled(true);
                btn_yzm.setText(msg.obj.toString());
            }
        }
    };

    /**
     * Requests an SMS code for the displayed phone number. The userid is sent as "0" when no user
     * id is stored.
     */
    private void initPhone() {
        nums = ((int) ((Math.random() * 9 + 1) * 1000) + "");

        RequestParams params = new RequestParams("https://www.school.example//api/v2/sendCapBF.jspx");
        params.addBodyParameter("phone", tv_phone.getText().toString().trim());
        if (ShareUserInfo.getInstance(this).getUserId() != null) {
            params.addBodyParameter("userid", ShareUserInfo.getInstance(PayActivity.this).getUserId());
        } else {
            params.addBodyParameter("userid", "0");
        }
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                JSONObject object = null;
                try {
                    object = new JSONObject(s);
                    String message = object.getString("message");

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {

            }

            @Override
            public void onCancelled(CancelledException e) {
            }

            @Override
            public void onFinished() {

            }
        });

    }

    /**
     * Sends the DES-encrypted, trimmed trade password. On "success" equal to "1" it continues to
     * balancePay; otherwise it toasts the server message. Exceptions from balancePay, including
     * from signing, are caught and printed here.
     */
    public void isSamePayPass(final String Stmp) throws Exception {
        RequestParams params = new RequestParams("https://www.school.example//api/v2/isSamePayPass.jspx");
        params.addBodyParameter("userid", ShareUserInfo.getInstance(PayActivity.this).getUserId());
        params.addBodyParameter("password", DES.encryptString(tv_jy.getText().toString().trim()));
        x.http().post(params, new Callback.CommonCallback<String>() {


            @Override
            public void onSuccess(String s) {
                try {
                    JSONObject object = new JSONObject(s);
                    if (object.getString("success").equals("1")) {

                        // The business type is "VIP1" only for an amount of exactly "50000". For
                        // example, "30000" or "50001" both give "VIP2".
                        balancePay(Stmp + "", num, Stmp.equals("50000") ? "VIP1" : "VIP2");
                    } else {
                        ToastUtil.show(PayActivity.this, object.getString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {
            }

            @Override
            public void onFinished() {
            }
        });
    }


    @Override
    protected String getActivtyTitle() {

        return "现代支付页面";
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mIntent is created in onCreate, so the countdown service is stopped whenever this screen
        // is destroyed.
        if (mIntent != null) {
            stopService(mIntent);
        }

    }
}
