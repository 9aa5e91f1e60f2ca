/*
 * Confirms a payment for an order passed in through the intent extra "data" and sends it to the
 * server. Order types "2", "3" and "5" pay from balance and need only the agreement checkbox and
 * the trade password; every other type also needs the reserved phone and an SMS code, whose
 * countdown comes from RegisterCodeTimerService2 through mCodeHandler. A tap on the confirm button
 * runs Sure, then isCheck, then isSamePayPass, and, if the server accepts the password, togoPay,
 * which shows the result dialog through isSucess. Amounts and bank details come from the passed
 * order, or from the server when the screen is opened from an order.
 */
package com.meltelix.business.school.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltelix.business.school.MyApplication;
import com.meltelix.business.school.R;
import com.meltelix.business.school.api.NetConstant;
import com.meltelix.business.school.auto.AutoLayoutActivity;
import com.meltelix.business.school.bean.LeiLiCaiInfo;
import com.meltelix.business.school.net.MyXtulis;
import com.meltelix.business.school.utils.BankUtils;
import com.meltelix.business.school.utils.CommonUtil;
import com.meltelix.business.school.utils.DES;
import com.meltelix.business.school.utils.ExchangeStateUtils;
import com.meltelix.business.school.utils.NoDoubleClickListener;
import com.meltelix.business.school.utils.RegisterCodeTimer2;
import com.meltelix.business.school.utils.RegisterCodeTimerService2;
import com.meltelix.business.school.utils.ShareBankInfo;
import com.meltelix.business.school.utils.ShareUserInfo;
import com.meltelix.business.school.utils.ToastUtil;

import java.text.DecimalFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * The screen title is supplied by getActivtyTitle, and the views are bound by xUtils injection in
 * onCreate.
 */
public class SurePayActivity extends AutoLayoutActivity {

    /**
     * Holds the per-transaction and daily limit text, which only initData fills in.
     */
    @ViewInject(R.id.textView2)
    private TextView tv_xe;
    /**
     * Order data from the intent; initData overwrites its bankName and bankCode with the server's
     * default bank.
     */
    private LeiLiCaiInfo liCaiInfo;
    /**
     * Intent for the countdown service; it is built in onCreate, started on each SMS request and
     * stopped in onDestroy.
     */
    private Intent mIntent;

    @ViewInject(R.id.editText2)
    private EditText payPasswordEdit;

    @ViewInject(R.id.tv_banknameCar)
    private TextView tv_banknameCar;

    @ViewInject(R.id.rl_shouji)
    private RelativeLayout rl_shouji;

    @ViewInject(R.id.rl_yzm)
    private LinearLayout rl_yzm;


    @ViewInject(R.id.cbxieyi_cb)
    private CheckBox cbxieyi;
    /**
     * Found with findViewById rather than injected, so it must be looked up after setContentView.
     */
    private LinearLayout ll_bank;

    @ViewInject(R.id.image_bindPhone)
    private ImageView imageView;
    @ViewInject(R.id.tv_bandCode_tv)
    private TextView tv_bandCode_tv;

    @ViewInject(R.id.et_yzm)
    private EditText et_yzm;
    @ViewInject(R.id.et_phone)
    private EditText et_phone;
    @ViewInject(R.id.et_jyjf)
    private TextView et_jyjf;

    @ViewInject(R.id.et_jine)
    private TextView et_jine;

    @ViewInject(R.id.tv_yingfu)
    private TextView textView;

    @ViewInject(R.id.button_sure)
    private Button button_sure;
    /**
     * Read from the "from" extra, default false; it picks remote or local loading in getData,
     * while back() checks liCaiInfo.isFromOrder instead.
     */
    private boolean isFromOrder;

    @ViewInject(R.id.btn_yzm)
    private Button btn_yzm;

    @SuppressLint("HandlerLeak")
    Handler mCodeHandler = new Handler() {

        public void handleMessage(android.os.Message msg) {
            // While counting, msg.obj carries the button label, and the button stays disabled so
            // no second SMS can be requested.
            if (msg.what == RegisterCodeTimer2.IN_RUNNING) {// 计时消息
                btn_yzm.setText(msg.obj.toString());
                btn_yzm.setEnabled(false);
            } else if (msg.what == RegisterCodeTimer2.END_RUNNING) {// 计时到0 的消息
                // At zero the button is enabled again and shows the label sent with the end
                // message.
                btn_yzm.setEnabled(true);
                btn_yzm.setText(msg.obj.toString());
            }
        }
    };
    String nums;
    String orderId;

    @Override
    protected String getActivtyTitle() {
        return "确认充值";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must follow setContentView, because the annotated views have to exist in the
        // inflated layout.
        setContentView(R.layout.activity_sure_pay);
        x.view().inject(this);
        ll_bank = findViewById(R.id.ll_bank);
        // The handler is handed to the service's static setter before the service can be started,
        // so the first tick already has a receiver.
        RegisterCodeTimerService2.setHandler(mCodeHandler);
        mIntent = new Intent(this, RegisterCodeTimerService2.class);

        // Precondition: the "data" extra must be present, since the next lines dereference
        // liCaiInfo without a null check.
        liCaiInfo = (LeiLiCaiInfo) getIntent().getSerializableExtra("data");

        // `|` binds tighter than `&&`, so the null check guards all three equals calls; for
        // example, type "3" gives true && (false|true|false), which hides the phone, code and bank
        // rows and labels the amount as a balance payment.
        if (liCaiInfo.type != null && liCaiInfo.type.equals("2") | liCaiInfo.type.equals("3") | liCaiInfo.type.equals("5")) {
            rl_shouji.setVisibility(View.GONE);
            rl_yzm.setVisibility(View.GONE);
            ll_bank.setVisibility(View.GONE);
            textView.setText("余额支付");
        } else {
            rl_shouji.setVisibility(View.VISIBLE);
            rl_yzm.setVisibility(View.VISIBLE);
            ll_bank.setVisibility(View.VISIBLE);
            textView.setText("应付金额");
        }
        et_phone.setText(CommonUtil.checkText(liCaiInfo.phone));
        // Puts the cursor after the prefilled phone number.
        et_phone.setSelection(et_phone.getText().length());
        isFromOrder = getIntent().getBooleanExtra("from", false);
        getData();
        // The button starts in the pressed look until the agreement box is ticked; the listener
        // below sets pressed to the opposite of the checked state.
        button_sure.setPressed(true);
        cbxieyi.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (cbxieyi.isChecked()) {
                    button_sure.setBackgroundResource(R.drawable.button_backgroundss_xml);
                }
                button_sure.setPressed(!cbxieyi.isChecked());
            }
        });
        // Taps are passed through NoDoubleClickListener before reaching Sure.
        button_sure.setOnClickListener(new NoDoubleClickListener(new NoDoubleClickListener.OnClickListenerNoDouble() {
            @Override
            public void onClick(View v) {
                Sure(v);
            }
        }));
    }

    private void getData() {
        if (isFromOrder) {
            // Both requests run without any order between them: getOrderInfo fills the cash and
            // points fields, and initData fills the bank card.
            getOrderInfo(liCaiInfo.orderId);
            initData();
        } else {
            // Local path: the amount and bank come straight from liCaiInfo, with no request.
            et_jine.setText(String.format("%s", liCaiInfo.amount));
            DecimalFormat df = new DecimalFormat("0");
            if (!TextUtils.isEmpty(liCaiInfo.LLCJY))
                et_jyjf.setText(df.format(Double.parseDouble(liCaiInfo.LLCJY)));
            getBankInfo();
        }
    }

    private void Sure(View view) {
        //余额支付
        if (liCaiInfo.type != null && liCaiInfo.type.equals("2") | liCaiInfo.type.equals("3") | liCaiInfo.type.equals("5")){
            isCheck();
            return;
        }
        if (TextUtils.isEmpty(et_phone.getText().toString().trim())) {
            ToastUtil.show(SurePayActivity.this, "请输入银行预留手机号");
            return;
        } else if (TextUtils.isEmpty(et_yzm.getText().toString().trim())) {
            ToastUtil.show(SurePayActivity.this, "请输入验证码");
            return;
        }
        // Reached only when both the phone and the SMS code fields are non-empty.
        isCheck();

    }

    /**
     * Final gate before the server: the agreement must be ticked and the password non-empty; any
     * exception from isSamePayPass, such as one from encryption, is only printed.
     */
    private void isCheck(){
        if (cbxieyi.isChecked()) {
            button_sure.setBackgroundResource(R.drawable.button_backgroundss_xml);
            try {
                if (!TextUtils.isEmpty(payPasswordEdit.getText().toString())) {
                    isSamePayPass();
                } else {
                    ToastUtil.show(SurePayActivity.this, "交易密码不能为空");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            ToastUtil.show(SurePayActivity.this, "请阅读《充值代扣委托服务协议条款》");
            // Switches the button to its disabled-looking background until the box is ticked.
            button_sure.setBackgroundResource(R.drawable.button_press_false_xml);
        }
    }

    /**
     * Same result as the system back key.
     */
    public void Back(View view) {
        back();
    }

    /**
     * Bound to btn_yzm by xUtils; the button is disabled and the countdown started before the SMS
     * request is sent, and the handler enables it again when the timer ends.
     */
    @Event(R.id.btn_yzm)
    private void createOrder(View view) {
        // isMobileNO already returns false for an empty string, so an empty field produces the
        // format message.
        if (!isMobileNO(et_phone.getText().toString().trim())) {
            ToastUtil.show(this, "手机号码格式不正确");
            return;
        }
        if (TextUtils.isEmpty(et_phone.getText().toString().trim())) {
            ToastUtil.show(this, "请输入手机号");
            return;
        }
        btn_yzm.setEnabled(false);
        startService(mIntent);
        rechargeSendMsg(liCaiInfo.orderId);
    }

    /**
     * The user id comes from the "info" preferences under "user", empty if absent; the server's
     * "msg" is shown as a toast, and failures show nothing.
     */
    private void rechargeSendMsg(String orderId) {
        SharedPreferences mSharedPreferences = getSharedPreferences("info",
                Context.MODE_PRIVATE);
        String userid = mSharedPreferences.getString("user", "");

        RequestParams mRequestParams = new RequestParams(NetConstant.rechargeSendMsg);
        mRequestParams.addBodyParameter("userId", userid);
        mRequestParams.addBodyParameter("orderId", orderId);
        mRequestParams.addBodyParameter("phone", et_phone.getText().toString().trim());
        mRequestParams.addBodyParameter("money", liCaiInfo.amount);
        MyXtulis.getInstance().post(mRequestParams, new MyXtulis.XCallBack<String>() {
            @Override
            public void onResponse(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    String msg = object.getString("msg");
                    ToastUtil.show(SurePayActivity.this, msg);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String errorMessage) {

            }
        });
    }

    /**
     * num is sent as msgCode. A "key" of "fail" shows the server message and the failure dialog;
     * any other key counts as success.
     */
    private void togoPay(String num) {
        SharedPreferences mSharedPreferences = getSharedPreferences("info",
                Context.MODE_PRIVATE);
        String userid = mSharedPreferences.getString("user", "");
        RequestParams mRequestParams = new RequestParams(NetConstant.togoPay);
        mRequestParams.addBodyParameter("userId", userid);
        mRequestParams.addBodyParameter("orderNum", liCaiInfo.orderId);
        mRequestParams.addBodyParameter("phone", et_phone.getText().toString());
        mRequestParams.addBodyParameter("msgCode", num);
        MyXtulis.getInstance().post(mRequestParams, new MyXtulis.XCallBack<String>() {
            @Override
            public void onResponse(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    String key = object.getString("key");
                    LogUtil.e(result);
                    if (key.equals("fail")) {
                        ToastUtil.show(SurePayActivity.this, object
                                .getString("msg"));
                        isSucess(false);
                    } else {
                        // Notifies order screens through EventBus, and clears userType, so back()
                        // later opens LearningclassActivity instead of MainActivity.
                        EventBus.getDefault().post(new com.meltelix.business.school.bean.Event.MyOrderEvent());
                        MyApplication.userType = false;
                        isSucess(true);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String errorMessage) {

            }
        }, true, this);
    }

    /**
     * Shows the result dialog. The right button opens LearningclassActivity, calls exit, then
     * finishes; the left button opens MyOrderActivity and calls exit.
     */
    private void isSucess(boolean success) {
        ExchangeStateUtils.getInstance().showCoursePay(this, new ExchangeStateUtils.onClickRightListener() {
            @Override
            public void rightClick(View view) {
                //查看课程
                Intent intent = new Intent(SurePayActivity.this, LearningclassActivity.class);
                startActivity(intent);
                ((MyApplication) getApplication()).exit();
                finish();
            }

            @Override
            public void leftClick(View view) {
                Intent intent = new Intent(SurePayActivity.this, MyOrderActivity.class);
                startActivity(intent);
                ((MyApplication) getApplication()).exit();
            }
        }, success, "我的类理财", null);
    }


    //获取银行卡信息
    private void getBankInfo() {
        // Local variant of the bank display, using values already in liCaiInfo.
        tv_bandCode_tv.setText(liCaiInfo.bankCode);
        tv_banknameCar.setText(liCaiInfo.bankName);
        String bankname = liCaiInfo.bankName;
        BankUtils.showBankCard(ll_bank, imageView, bankname);
    }

    /**
     * Uses x.http() directly with lowercase keys "userid" and "orderid"; errors and cancels leave
     * the amount fields unchanged.
     */
    private void getOrderInfo(String orderid) {
        SharedPreferences mSharedPreferences = getSharedPreferences("info",
                Context.MODE_PRIVATE);
        String userid = mSharedPreferences.getString("user", "");
        RequestParams mRequestParams = new RequestParams(NetConstant.getOrderInfo);
        mRequestParams.addBodyParameter("userid", userid);
        mRequestParams.addBodyParameter("orderid", orderid);
        x.http().post(mRequestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    JSONObject body = object.getJSONObject("body");
                    et_jine.setText("现金：" + CommonUtil.checkText(body.getString("ordrpaytype2")));
                    DecimalFormat df = new DecimalFormat("0");
                    // A missing or non-numeric ordrpaytype4 would throw during parsing; only
                    // JSONException is caught here.
                    et_jyjf.setText("类理财交易积分：" + df.format(Double.parseDouble(CommonUtil.checkText(body.getString("ordrpaytype4")))));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * The trimmed password is DES-encrypted before sending; a "success" of "1" continues to
     * togoPay, and anything else shows the server's "message".
     */
    public void isSamePayPass() throws Exception {
        RequestParams mRequestParams = new RequestParams(
                "https://www.payserver.example//api/v2/isSamePayPass.jspx");
        mRequestParams.addBodyParameter("userid",
                ShareUserInfo.getInstance(this).getUserId());
        mRequestParams.addBodyParameter("password",
                DES.encryptString(payPasswordEdit.getText().toString().trim()));
        MyXtulis.getInstance().post(mRequestParams, new MyXtulis.XCallBack<String>() {
            @Override
            public void onResponse(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    String success = object.getString("success");
                    if (success.equals("1")) {
                        //余额支付
                        if (liCaiInfo.type != null && liCaiInfo.type.equals("2") | liCaiInfo.type.equals("3") | liCaiInfo.type.equals("5")) {
                            // Balance orders have no SMS code field, so a fixed code string is
                            // sent in its place.
                            togoPay("111111");
                        } else {
                            togoPay(et_yzm.getText().toString());
                        }
                    } else {
                        ToastUtil.show(SurePayActivity.this, object.getString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String errorMessage) {

            }
        }, true, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so the service outlives no screen; mIntent is null only if onCreate
        // did not get that far.
        if (mIntent != null) {
            stopService(mIntent);
        }
    }

    /**
     * Loads the default bank. Each array entry overwrites the views and liCaiInfo, so the last
     * entry wins; an empty array leaves the bank fields untouched.
     */
    private void initData() {
        SharedPreferences mSharedPreferences = getSharedPreferences("info",
                Context.MODE_PRIVATE);
        String userid = mSharedPreferences.getString("user", "");

        RequestParams mRequestParams = new RequestParams(
                "https://www.payserver.example//api/v2/getDefaultBank.jspx");
        mRequestParams.addBodyParameter("userid", userid);
        MyXtulis.getInstance().post(mRequestParams, new MyXtulis.XCallBack<String>() {
            @Override
            public void onResponse(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    JSONArray array = object.getJSONArray("body");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object2 = array.getJSONObject(i);
                        String bankName = object2.getString("bankName");
                        String nextcode = object2.getString("nextcode");
                        tv_bandCode_tv.setText(nextcode);
                        tv_banknameCar.setText(bankName);
                        liCaiInfo.bankName = bankName;
                        liCaiInfo.bankCode = nextcode;
                        BankUtils.showBankCard(ll_bank, imageView, bankName);
                        ShareBankInfo mShareBankInfo = ShareBankInfo
                                .getInstance(SurePayActivity.this);
                        // The limits are looked up by bank name in ShareBankInfo, giving for
                        // example "每笔限额5000元每日限额20000元" when those values are stored.
                        tv_xe.setText("每笔限额" + mShareBankInfo.getBANK_RANK(bankName) + "元" + "每日限额"
                                + mShareBankInfo.getBANK_DAY(bankName) + "元");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String errorMessage) {

            }
        });
    }

    /**
     * Opens the agreement screen that the checkbox refers to.
     */
    @Event(R.id.tv_xieyi)
    private void xieyi(View view) {
        startActivity(new Intent(SurePayActivity.this,
                FinalncialProtocolActivity.class));
    }

    public static boolean isMobileNO(String mobNumber) {
        if (TextUtils.isEmpty(mobNumber)) {
            return false;
        }
        boolean flag = false;
        // Requires exactly 11 digits starting with 1 and then 3–9, because matches() checks the
        // whole string: "13912345678" passes, "12912345678" fails on the second digit, and a
        // 10-digit number fails on length.
        Pattern p = Pattern.compile("[1][3-9]\\d{9}");
        Matcher m = p.matcher(mobNumber);
        flag = m.matches();
        return flag;
    }

    @Override
    public void onBackPressed() {
        back();
    }


    /**
     * 从订单跳进来的返回我的订单页面，不返回首页
     */
    private void back() {
        // Uses the flag carried in the order data, not the activity's isFromOrder field.
        if (liCaiInfo.isFromOrder) {
            startActivity(new Intent(SurePayActivity.this, MyOrderActivity.class));
            finish();
            return;
        }
        // When opened with "leilicia" equal to "home", the activity registers itself and calls
        // exit, leaving navigation to the application.
        if (getIntent() != null && getIntent().getStringExtra("leilicia") != null && getIntent().getStringExtra("leilicia").equals("home")) {
            ((MyApplication) getApplication()).addActivity(this);
            ((MyApplication) getApplication()).exit();
        } else {
            // userType false, as set after a successful payment, leads to LearningclassActivity;
            // true leads to MainActivity.
            if (!MyApplication.userType) {
                startActivity(new Intent(this, LearningclassActivity.class));
            } else {
                startActivity(new Intent(SurePayActivity.this, MainActivity.class));
            }
            finish();
        }
    }
}
