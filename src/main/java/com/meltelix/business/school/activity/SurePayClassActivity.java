/*
 * Confirms and pays for a course order. onCreate reads the order id, payment-mode flags and
 * amounts from the launching Intent and shows or hides the balance, bank-card and SMS-code
 * sections to match. getData then shows the amount due and loads the default bank card. The code
 * button starts a countdown service, whose Handler drives the button, and asks the server to send
 * a code. The confirm button checks the agreement box and trade password, has the server verify
 * the password, and only then posts the payment; isSucess shows the result dialog. Fields filled
 * in onCreate are read later by the network callbacks.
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

import androidx.appcompat.widget.Toolbar;

import com.meltelix.business.school.MyApplication;
import com.meltelix.business.school.R;
import com.meltelix.business.school.api.NetConstant;
import com.meltelix.business.school.auto.AutoLayoutActivity;
import com.meltelix.business.school.bean.Event.MyOrderEvent;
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

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Screen state lives in fields filled once in onCreate; every later step, including the
 * asynchronous response handlers, reads them instead of the Intent, except where the "money" extra
 * is read again for the from-order path.
 */
public class SurePayClassActivity extends AutoLayoutActivity {
    private Intent mIntent;
    public final String PAY_TYPE = "3";
    @ViewInject(R.id.tv_bandCode_tv)
    private TextView tv_bandCode_tv;
    @ViewInject(R.id.tv_banknameCar)
    private TextView tv_banknameCar;
    @ViewInject(R.id.et_phone)
    private EditText et_phone;
    @ViewInject(R.id.et_yzm)
    private EditText et_yzm;
    @ViewInject(R.id.editText2)
    private EditText payPasswordEdit;
    @ViewInject(R.id.btn_yzm)
    private Button btn_yzm;
    @ViewInject(R.id.button_sure)
    private Button button_sure;
    @ViewInject(R.id.cbxieyi_cb)
    private CheckBox cbxieyi;
    /**
     * Order id from the "orderId" extra; it is sent as orderId when requesting an SMS code and as
     * orderNum when paying.
     */
    private String orderId;
    @ViewInject(R.id.et_jine)
    private TextView et_jine;
    @ViewInject(R.id.image_bindPhone)
    private ImageView imageView;
    @ViewInject(R.id.textView2)
    private TextView tv_xe;
    @ViewInject(R.id.rl_shouji)
    private RelativeLayout rl_shouji;
    @ViewInject(R.id.rl_yzm)
    private LinearLayout rl_yzm;
    private Toolbar mToolbar;

    @ViewInject(R.id.ll_yzm)
    private LinearLayout ll_yzm;

    @ViewInject(R.id.ll_bank)
    private LinearLayout ll_bank;
    String nums;
    private boolean isChecked;//判断是不是点了全额充值

    private boolean isCheckedAfcc;//判断是不是点使用了钱包余额

    private boolean isCheckYh;//判断是不是点了组合支付
    /**
     * Set from the "from" extra; when true, the "type" extra drives the layout and the amount
     * comes from the "money" extra instead of the money field.
     */
    private boolean isFromOrder;
    private RelativeLayout afccRe;
    private TextView et_afcc;
    private RelativeLayout rlafcc;

    //从我的订单过来的参数
    private String type;
    /**
     * Filled only when the "affZuhe" extra is present; otherwise it stays null and getData shows
     * it through %s as the text null.
     */
    private String money;

    @SuppressLint("HandlerLeak")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_surepayclass);
        // The injection must run before any @ViewInject field is touched; the three views below
        // carry no annotation and are looked up by hand.
        x.view().inject(this);
        afccRe = (RelativeLayout) findViewById(R.id.afccRe);
        et_afcc = (TextView) findViewById(R.id.et_afcc);
        rlafcc = (RelativeLayout) findViewById(R.id.rlafcc);
        orderId = getIntent().getStringExtra("orderId");
        isChecked = getIntent().getBooleanExtra("isChecked", false);
        //是否使用余额支付
        isCheckedAfcc = getIntent().getBooleanExtra("isCheckedafcc", false);
        isCheckYh = getIntent().getBooleanExtra("isCheckeYh", false);

        isFromOrder = getIntent().getBooleanExtra("from", false);
        type = getIntent().getStringExtra("type");

        // "1" and "3" hide the balance row and charge the full "money" extra; every other value
        // shows the balance row and charges "surplusprice". The "afcc" extra must then be present
        // and numeric, or parseFloat throws and onCreate aborts. The ".00" pattern has no required
        // integer digit, so 12.5 shows as 12.50 but 0.5 shows as .50.
        if (getIntent().getStringExtra("affZuhe") != null) {
            if (getIntent().getStringExtra("affZuhe").equals("1")) {
                rlafcc.setVisibility(View.GONE);
                money = getIntent().getStringExtra("money");
            } else if (getIntent().getStringExtra("affZuhe").equals("3")) {
                rlafcc.setVisibility(View.GONE);
                money = getIntent().getStringExtra("money");
            } else if (getIntent().getStringExtra("affZuhe").equals("7")) {
                rlafcc.setVisibility(View.VISIBLE);
                float afcc = Float.parseFloat(getIntent().getStringExtra("afcc"));
                DecimalFormat decimalFormat = new DecimalFormat(".00");
                et_afcc.setText(decimalFormat.format(afcc));
                money = getIntent().getStringExtra("surplusprice");
            } else if (getIntent().getStringExtra("affZuhe").equals("8")) {
                rlafcc.setVisibility(View.VISIBLE);
                float afcc = Float.parseFloat(getIntent().getStringExtra("afcc"));
                DecimalFormat decimalFormat = new DecimalFormat(".00");
                et_afcc.setText(decimalFormat.format(afcc));
                money = getIntent().getStringExtra("surplusprice");

            } else {
                rlafcc.setVisibility(View.VISIBLE);
                float afcc = Float.parseFloat(getIntent().getStringExtra("afcc"));
                DecimalFormat decimalFormat = new DecimalFormat(".00");
                et_afcc.setText(decimalFormat.format(afcc));
                money = getIntent().getStringExtra("surplusprice");
            }
        }



        // From the order list, "type" must be non-null. "3" and "8" show only the balance section,
        // "1" and "7" show balance, bank and code sections, "9" hides all three, and any other
        // value leaves the layout defaults.
        if (isFromOrder) {
            if (type.equals("3")) {
                afccRe.setVisibility(View.VISIBLE);
                ll_yzm.setVisibility(View.GONE);
                ll_bank.setVisibility(View.GONE);
            } else if (type.equals("1")) {
                afccRe.setVisibility(View.VISIBLE);
                ll_bank.setVisibility(View.VISIBLE);
                ll_yzm.setVisibility(View.VISIBLE);
            } else if (type.equals("7")) {
                float afcc = Float.parseFloat(getIntent().getStringExtra("afcc"));
                DecimalFormat decimalFormat = new DecimalFormat(".00");
                et_afcc.setText(decimalFormat.format(afcc));
                rlafcc.setVisibility(View.VISIBLE);

                afccRe.setVisibility(View.VISIBLE);
                ll_bank.setVisibility(View.VISIBLE);
                ll_yzm.setVisibility(View.VISIBLE);
            } else if (type.equals("8")){
                float afcc = Float.parseFloat(getIntent().getStringExtra("afcc"));
                DecimalFormat decimalFormat = new DecimalFormat(".00");
                et_afcc.setText(decimalFormat.format(afcc));
                rlafcc.setVisibility(View.VISIBLE);


                afccRe.setVisibility(View.VISIBLE);
                ll_bank.setVisibility(View.GONE);
                ll_yzm.setVisibility(View.GONE);
            }else if (type.equals("9")){
                float afcc = Float.parseFloat(getIntent().getStringExtra("afcc"));
                DecimalFormat decimalFormat = new DecimalFormat(".00");
                et_afcc.setText(decimalFormat.format(afcc));
                rlafcc.setVisibility(View.VISIBLE);

                afccRe.setVisibility(View.GONE);
                ll_bank.setVisibility(View.GONE);
                ll_yzm.setVisibility(View.GONE);
            }
        } else {
            // These checks run in order and later ones override earlier ones. With isChecked and
            // isCheckedAfcc both true, the block at 197 hides afccRe and the block at 207 shows it
            // again. With isCheckedAfcc and isCheckYh both true, all three sections end up
            // visible.
            if (isChecked) {
                afccRe.setVisibility(View.VISIBLE);
                ll_bank.setVisibility(View.GONE);
                ll_yzm.setVisibility(View.GONE);
            }
            if (isCheckedAfcc) {
                afccRe.setVisibility(View.GONE);
                ll_bank.setVisibility(View.GONE);
                ll_yzm.setVisibility(View.GONE);
            }
            if (isCheckYh) {
                afccRe.setVisibility(View.VISIBLE);
                ll_yzm.setVisibility(View.VISIBLE);
                ll_bank.setVisibility(View.VISIBLE);
            }
            if (isCheckedAfcc&&isChecked) {
                afccRe.setVisibility(View.VISIBLE);
                ll_yzm.setVisibility(View.GONE);
                ll_bank.setVisibility(View.GONE);
            }
            if (isCheckedAfcc&&isCheckYh) {
                afccRe.setVisibility(View.VISIBLE);
                ll_yzm.setVisibility(View.VISIBLE);
                ll_bank.setVisibility(View.VISIBLE);
            }
        }

        // The handler is handed to the service before it can be started, so countdown ticks reach
        // this screen; mIntent is kept so onDestroy can stop the same service.
        RegisterCodeTimerService2.setHandler(mCodeHandler);
        mIntent = new Intent(this, RegisterCodeTimerService2.class);
        et_phone.setText(CommonUtil.checkText(ShareUserInfo.getInstance(this).getBindPhone()));
        et_phone.setSelection(ShareUserInfo.getInstance(this).getBindPhone().length());

        isFromOrder = getIntent().getBooleanExtra("from", false);

        getData();
        // The confirm button starts in the pressed look; the checkbox listener below keeps it
        // pressed while the agreement is unticked and releases it once ticked.
        button_sure.setPressed(true);
        cbxieyi.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (cbxieyi.isChecked()) {
                    button_sure.setBackgroundResource(R.drawable.buttonbg_xml);
                }
                button_sure.setPressed(!cbxieyi.isChecked());
            }
        });
        button_sure.setOnClickListener(new NoDoubleClickListener(new NoDoubleClickListener.OnClickListenerNoDouble() {
            @Override
            public void onClick(View v) {
                if (isFromOrder) {
                    // Types 3, 8 and 9 skip the phone and code checks and go straight to the
                    // password step; any other type must pass Sure first.
                    if (type.equals("3") || type.equals("8")||type.equals("9")) {
                        isCheck();
                    } else {
                        Sure(v);
                    }
                } else {
                    // By operator precedence this reduces to isChecked || isCheckedAfcc, so
                    // full-amount or balance payments skip the phone and code checks. Only
                    // bank-card or combined payments go through Sure.
                    if (isChecked == true || isCheckedAfcc == true&&isChecked == true || isCheckedAfcc==true ) {
                        isCheck();
                    } else {
                        Sure(v);
                    }
                }
            }
        }));
    }

    /**
     * Both branches end in initData; they differ only in which amount is displayed, the "money"
     * extra or the money field chosen in onCreate.
     */
    private void getData() {
        if (isFromOrder) {
            et_jine.setText(String.format("%s", getIntent().getStringExtra("money")));
            initData();
        } else {
            et_jine.setText(String.format("%s", money));


            getBankInfo();
        }
    }

    /**
     * Requires a phone number and an SMS code; the first empty one gets a toast and the payment
     * does not start.
     */
    private void Sure(View v) {
        if (TextUtils.isEmpty(et_phone.getText().toString().trim())) {
            ToastUtil.show(SurePayClassActivity.this, "请输入银行预留手机号");
        } else if (TextUtils.isEmpty(et_yzm.getText().toString().trim())) {
            ToastUtil.show(SurePayClassActivity.this, "请输入验证码");
            return;
        } else {
            isCheck();
        }
    }

    @SuppressLint("SetTextI18n")
    private void isCheck() {

        if (cbxieyi.isChecked()) {
            button_sure.setBackgroundResource(R.drawable.buttonbg_xml);
            try {
                if (!TextUtils.isEmpty(payPasswordEdit.getText().toString()))
                    isSamePayPass();
                else {
                    ToastUtil.show(this, "请输入交易密码");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            ToastUtil.show(this, "请阅读《充值代扣委托服务协议条款》");
            button_sure.setBackgroundResource(R.drawable.button_press_false_xml);
        }

    }

    public void Back(View view) {
        back();
    }

    /**
     * Handles countdown messages from the service. While it runs the button shows msg.obj and
     * stays disabled; at the end it is enabled again. msg.obj must be non-null for either message
     * type.
     */
    @SuppressLint("HandlerLeak")
    Handler mCodeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == RegisterCodeTimer2.IN_RUNNING) {//正在倒计时
                btn_yzm.setText(msg.obj.toString());
                btn_yzm.setEnabled(false);
            } else if (msg.what == RegisterCodeTimer2.END_RUNNING) {//倒计时结束
                btn_yzm.setEnabled(true);
                btn_yzm.setText(msg.obj.toString());
            }
        }
    };

    @Event(R.id.btn_yzm)
    private void createOrder(View v) {
        String phone = et_phone.getText().toString().trim();
        if (!isMobileNO(phone)) {
            ToastUtil.show(SurePayClassActivity.this, "手机号码格式不正确");
            return;
        }
        if (TextUtils.isEmpty(et_phone.getText().toString().trim())) {
            ToastUtil.show(SurePayClassActivity.this, "请输入手机号");
        } else {
            // The button is disabled before the service starts, so a second tap before the first
            // countdown tick cannot start another countdown or send another request.
            btn_yzm.setEnabled(false);
            SurePayClassActivity.this.startService(mIntent);
            rechargeSendMsg(orderId);
        }
    }

    /**
     * Sends the same amount the screen shows, taken from the "money" extra on the from-order path
     * and from the money field otherwise. The server's msg is toasted whatever the outcome;
     * transport failures are ignored.
     */
    private void rechargeSendMsg(String orderId) {
        final RequestParams params = new RequestParams(NetConstant.rechargeSendMsg);
        params.addBodyParameter("userId", ShareUserInfo.getInstance(this).getUserId());
        params.addBodyParameter("orderId", orderId);
        params.addBodyParameter("phone", et_phone.getText().toString().trim());
        if (isFromOrder) {
            params.addBodyParameter("money", getIntent().getStringExtra("money"));
        } else {
            params.addBodyParameter("money", money);
        }
        MyXtulis.getInstance().post(params, new MyXtulis.XCallBack<String>() {
            @Override
            public void onResponse(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    String msg = object.getString("msg");
                    ToastUtil.show(getApplicationContext(),msg);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String err) {

            }
        });
    }


    /**
     * Posts to the same payment endpoint as togoPay but reads the code straight from the code
     * field; isSamePayPass uses it for balance payments. The user id comes from the "user" key of
     * the "info" preferences, defaulting to an empty string.
     */
    private void togoPayAFCC() {
        SharedPreferences shared = getSharedPreferences("info", Context.MODE_PRIVATE);
        String userId = shared.getString("user", "");
        RequestParams params = new RequestParams(NetConstant.togoCoursePay);
        params.addBodyParameter("userId", userId);
        params.addBodyParameter("orderNum", orderId);
        params.addBodyParameter("phone", et_phone.getText().toString());
        params.addBodyParameter("msgCode", et_yzm.getText().toString());
        MyXtulis.getInstance().post(params, new MyXtulis.XCallBack<String>() {
            @Override
            public void onResponse(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    String key = object.getString("key");
                    LogUtil.e(result);
                    // Only the key "fail" counts as failure; any other value is success, so
                    // MyOrderEvent is posted for subscribers and the success dialog appears. A
                    // reply with no "key" throws JSONException, which is printed, and no dialog is
                    // shown.
                    if (key.equals("fail")) {
                        String msg = object.getString("msg");
                        ToastUtil.show(SurePayClassActivity.this.getApplicationContext(), msg);
                        isSucess(false);
                    } else {
                        EventBus.getDefault().post(new MyOrderEvent());
                        isSucess(true);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFail(String err) {

            }
        }, true, this);

    }

    /**
     * Same request as togoPayAFCC except the caller supplies the code, either the typed one or a
     * fixed string.
     */
    private void togoPay(String msgCode) {
        SharedPreferences shared = getSharedPreferences("info", Context.MODE_PRIVATE);
        String userId = shared.getString("user", "");
        RequestParams params = new RequestParams(NetConstant.togoCoursePay);
        params.addBodyParameter("userId", userId);
        params.addBodyParameter("orderNum", orderId);
        params.addBodyParameter("phone", et_phone.getText().toString());
        params.addBodyParameter("msgCode", msgCode);
        MyXtulis.getInstance().post(params, new MyXtulis.XCallBack<String>() {
            @Override
            public void onResponse(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    String key = object.getString("key");
                    LogUtil.e(result);
                    if (key.equals("fail")) {
                        String msg = object.getString("msg");
                        ToastUtil.show(SurePayClassActivity.this.getApplicationContext(), msg);
                        isSucess(false);
                    } else {
                        EventBus.getDefault().post(new MyOrderEvent());
                        isSucess(true);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFail(String err) {

            }
        }, true, this);

    }

    /**
     * key picks between the success and failure look of the dialog. Each button starts its target
     * screen before calling the application's exit; only the right button also calls finish.
     */
    private void isSucess(boolean key) {
        ExchangeStateUtils.getInstance().showCoursePay(this, new ExchangeStateUtils.onClickRightListener() {
            @Override
            public void rightClick(View v) {
                Intent intent2 = new Intent(SurePayClassActivity.this, PurchasedActivity.class);
                startActivity(intent2);
                ((MyApplication) SurePayClassActivity.this.getApplication()).exit();
                finish();
            }

            @Override
            public void leftClick(View v) {
                Intent intent1 = new Intent(getApplicationContext(), MyOrderActivity.class);
                startActivity(intent1);
                ((MyApplication) getApplication()).exit();
            }
        }, key);
    }

    /**
     * Only delegates to initData, so both getData branches load the same default-card request.
     */
    private void getBankInfo() {

        initData();

    }

    private void getOrderInfo(String orderid) {
        SharedPreferences shared = getSharedPreferences("info", Context.MODE_PRIVATE);
        String userId = shared.getString("user", "");
        RequestParams params = new RequestParams(NetConstant.getUnionOrderInfo);
        params.addBodyParameter("userid", userId);
        params.addBodyParameter("orderid", orderid);
        MyXtulis.getInstance().post(params, new MyXtulis.XCallBack<String>() {

            @Override
            public void onResponse(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    object = object.getJSONObject("body");
                    et_jine.setText(String.format("%s", object.getString("ordermoney")));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String err) {

            }
        });
    }

    /**
     * The trimmed password is DES-encrypted before sending. A success of "1" starts one payment:
     * isChecked is tested first, so when it and isCheckedAfcc are both true the fixed-code togoPay
     * runs. Any other success value toasts the server's message. On the from-order path the flags
     * from the Intent, not type, decide which call runs.
     */
    public void isSamePayPass() throws Exception {
        RequestParams params = new RequestParams("https://www.paydemo.example//api/v2/isSamePayPass.jspx");
        params.addBodyParameter("userid", ShareUserInfo.getInstance(this).getUserId());
        params.addBodyParameter("password", DES.encryptString(payPasswordEdit.getText().toString().trim()));
        MyXtulis.getInstance().post(params, new MyXtulis.XCallBack<String>() {
            @Override
            public void onResponse(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    String success = object.getString("success");
                    if (success.equals("1")) {
                        if (isChecked) {
                            // Full-amount payments send this fixed string instead of a typed code.
                            togoPay("111111");
                        } else if (isCheckedAfcc) {
                            togoPayAFCC();
                        } else {
                            togoPay(et_yzm.getText().toString());
                        }
                    } else {
                        ToastUtil.show(getApplicationContext(), object.getString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFail(String err) {

            }
        }, true, this);
    }


    /**
     * Stops the countdown service so it does not keep ticking after the screen is gone; mIntent is
     * null only if onCreate failed before it was created.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mIntent != null) {
            stopService(mIntent);
        }
    }


    /**
     * Each entry in the body array overwrites the same views, so the last card listed is the one
     * shown, and an empty array leaves the views unchanged. The limit line combines
     * ShareBankInfo's per-transaction and per-day values for that bank name.
     */
    private void initData() {
        SharedPreferences shared = getSharedPreferences("info", Context.MODE_PRIVATE);
        String userId = shared.getString("user", "");
        RequestParams params = new RequestParams("https://www.paydemo.example//api/v2/getDefaultBank.jspx");
        params.addBodyParameter("userid", userId);
        MyXtulis.getInstance().post(params, new MyXtulis.XCallBack<String>() {
            @Override
            public void onResponse(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    JSONArray js = object.getJSONArray("body");
                    for (int i = 0; i < js.length(); i++) {
                        JSONObject ob = js.getJSONObject(i);
                        String bankName = ob.getString("bankName");
                        String code = ob.getString("nextcode");
                        tv_bandCode_tv.setText(code);
                        tv_banknameCar.setText(bankName);
                        BankUtils.showBankLogo(imageView, bankName);
                        ShareBankInfo shareBankInfo = ShareBankInfo.getInstance(SurePayClassActivity.this);
                        tv_xe.setText("限额：" + shareBankInfo.getBANK_RANK(bankName) + "/笔" + "，" + shareBankInfo.getBANK_DAY(bankName) + "/每日");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String err) {

            }
        });
    }

    /**
     * Opens the payment agreement screen that the checkbox refers to.
     */
    @Event(R.id.tv_xieyi)
    private void xieyi(View v) {
        startActivity(new Intent(this, ZhiFuXieYiActivity.class));
    }

    @Override
    protected String getActivtyTitle() {
        return "确认订单——课程";
    }

    /**
     * matches covers the whole string: a 1, then a digit from 3 to 9, then nine more digits,
     * eleven in all. So 13 followed by nine digits passes, while 12 followed by nine digits, or a
     * ten-digit string, fails.
     */
    public static boolean isMobileNO(String mobiles) {
        if (TextUtils.isEmpty(mobiles)) return false;
        else return mobiles.matches("[1][3-9]\\d{9}");
    }

    @Override
    public void onBackPressed() {
        back();
    }

    /**
     * Both the toolbar back action and the system back key come here; the application's exit is
     * called before this screen finishes.
     */
    private void back() {
        ((MyApplication) getApplication()).exit();
        finish();
    }
}
