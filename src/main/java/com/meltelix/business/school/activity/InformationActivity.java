/*
 * Runs a four-step account verification flow on one screen: bind a phone by SMS code, register a
 * real name with an ID number, set a trade password confirmed by SMS, and bind a bank card.
 * initStype picks the starting step from intent extras. Each successful Unifiedauthentication
 * callback hides the finished step's panel, shows the next one and restyles the step indicators.
 * getUerInfo fetches the user's state asynchronously, and its isSetPayPassword flag, kept in
 * isSetPayPassSu, decides where a newly verified real name leads. Two timer services drive
 * countdown labels on the SMS-code buttons through static handlers, and the bank picker's chosen
 * index feeds the card-binding request.
 */
package com.meltelix.business.school.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.meltelix.business.school.R;
import com.meltelix.business.school.auto.AutoLayoutActivity;
import com.meltelix.business.school.auto.utils.AutoUtils;
import com.meltelix.business.school.enums.PayAccountTypeEnum;
import com.meltelix.business.school.net.MyXtulis;
import com.meltelix.business.school.utils.RegisterCodeTimer;
import com.meltelix.business.school.utils.RegisterCodeTimer3;
import com.meltelix.business.school.utils.RegisterCodeTimerService;
import com.meltelix.business.school.utils.RegisterCodeTimerService3;
import com.meltelix.business.school.utils.ShareUserInfo;
import com.meltelix.business.school.utils.StrignToSamll;
import com.meltelix.business.school.utils.ToastUtil;
import com.meltelix.business.school.utils.ToastUtils;
import com.meltelix.business.school.utils.Unifiedauthentication;
import com.meltelix.business.school.weight.Code;
import com.meltelix.business.school.weight.ListViewForScrollView;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * Registered with ARouter under this path so other modules can open it by route; the caller
 * chooses the starting step through the string extras read in initStype and getUerInfo.
 */
@Route(path = "/module_integral/InformationActivity")
public class InformationActivity extends AutoLayoutActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private ScrollView scroll;
    /**
     * Inputs per step: EtPhone, EtTu (graphic captcha) and EtNum (SMS code) for the phone;
     * bind_shiming and bind_shiming_num for name and ID number; bind_password, bind_passwordsu and
     * EtNumJiaoyi for the trade password; et_bindcar and et_binddizhi for the card number and
     * branch address.
     */
    private EditText EtPhone, EtTu, EtNum, bind_shiming, bind_shiming_num, bind_password, bind_passwordsu, et_bindcar, et_binddizhi, EtNumJiaoyi;
    /**
     * bt_yanzhen and bt_yanzhenjiaoyi request SMS codes and are disabled during their countdowns;
     * bt_renzhen, bt_set and bt_bindcar submit the name, password and card steps.
     */
    private Button bt_yanzhen, bt_renzhen, bt_set, bt_bindcar, bt_yanzhenjiaoyi;
    /**
     * Holds the graphic captcha whose text is compared against EtTu; its image is redrawn in
     * initView and on each tap of im_tu.
     */
    private Code realCode;
    /**
     * im_au1 to im_au4 are the four step icons; iv_showCode is the expand/collapse arrow of the
     * bank picker, and im_car shows the chosen bank's icon.
     */
    private ImageView iv_showCode, im_tu, im_car, im_au1, im_au2, im_au3, im_au4;
    private TextView bind_text, car_text, pass_text, name_text, holdCar, tv_car;
    /**
     * Tab rows for the name, password and card steps; a backxian background with bfooo8 text marks
     * a step as reached, backandi with keyi marks one not yet reached.
     */
    private RelativeLayout re_bind, re_car, re_pass, re_name;
    private Button mButton;
    /**
     * Connectors between step icons; for step n, view_aun and view_aunn are switched between
     * VISIBLE and GONE as the flow passes that step.
     */
    private View view_au1, view_au2, view_au3, view_au22, view_au33, view_au11;
    /**
     * Step panels: mView binds the phone, mName the real name, mPassword the trade password and
     * inc_bindcar the bank card; each success hides one and shows the next.
     */
    private View mView, mName, mPassword, inc_bindcar;
    private LinearLayout rl_bank;
    private ListViewForScrollView list_bank;
    /**
     * Start and stop the two countdown services; built once in initView and reused, so Back and
     * onDestroy stop the same services the code buttons started.
     */
    private Intent mIntent;
    private Intent mTradeCodeIntent;
    private String realname;
    /**
     * The isSetPayPassword success flag from getUerInfo, null until that reply is parsed. Only "0"
     * sends a newly verified real name to the password step; null or any other value sends it to
     * the card step.
     */
    String isSetPayPassSu;
    /**
     * Index-aligned with list: listKey.get(i) is the bank key passed to the server and to
     * PayAccountTypeEnum, list.get(i) its display name. Both hold 11 entries after inData.
     */
    ArrayList<String> listKey = new ArrayList<>();
    ArrayList<String> list = new ArrayList<>();
    /**
     * Index of the bank picked in onItemClick; starts at 0 and is read by the card-binding
     * request, which is refused while tv_car still shows the prompt text.
     */
    int pos;
    String phone = "";

    /**
     * Shows the countdown from the phone-binding code timer on bt_yanzhen. IN_RUNNING carries each
     * tick's label. END_RUNNING enables the button again, after onClick disabled it before starting
     * the timer service; a failed code request (bindPhone) does so too.
     */
    @SuppressLint("HandlerLeak")
    Handler mCodeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == RegisterCodeTimer.IN_RUNNING) {
                bt_yanzhen.setText(msg.obj.toString());
            } else if (msg.what == RegisterCodeTimer.END_RUNNING) {
                bt_yanzhen.setEnabled(true);
                bt_yanzhen.setText(msg.obj.toString());
            }
        }
    };
    /**
     * Counterpart of mCodeHandler for the trade-password code button bt_yanzhenjiaoyi, fed by
     * RegisterCodeTimerService3; onClick disables the button, and it is enabled again here on
     * END_RUNNING or by requestTradePasswordCode on failure.
     */
    Handler mTradeCodeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == RegisterCodeTimer3.IN_RUNNING) {
                bt_yanzhenjiaoyi.setText(msg.obj.toString());
            } else if (msg.what == RegisterCodeTimer3.END_RUNNING) {
                bt_yanzhenjiaoyi.setEnabled(true);
                bt_yanzhenjiaoyi.setText(msg.obj.toString());
            }
        }
    };

    /**
     * Order matters: initView must bind every view and register the timer handlers before inData
     * attaches the adapter and initStype restyles the steps. getUerInfo returns at once and its
     * reply arrives later, so its im_au3 update can override the icon initStype set.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // 初始化Activity
        super.onCreate(savedInstanceState);
        setContentView(R.layout.information_layout);
        // 初始化
        initView();
        //获取用户验证信息
        getUerInfo();
        //银行列表
        inData();
        //验证方式
        initStype();
    }

    /**
     * Fills the two parallel bank lists in the same order, so index 0 pairs icbc with 工商银行 and
     * index 10 pairs abc with 农业银行; adding a bank means appending to both lists at the same
     * position.
     */
    private void inData() {
        listKey.add("icbc");
        listKey.add("boc");
        listKey.add("ccb");
        listKey.add("ceb");
        listKey.add("cmb");
        listKey.add("eci");
        listKey.add("gdb");
        listKey.add("psbc");
        listKey.add("spdb");
        listKey.add("bc");
        listKey.add("abc");
        list.add("工商银行");
        list.add("中国银行");
        list.add("建设银行");
        list.add("光大银行");
        list.add("招商银行");
        list.add("中信银行");
        list.add("广发银行");
        list.add("邮政储蓄");
        list.add("浦发银行");
        list.add("交通银行");
        list.add("农业银行");
        // The adapter reads listKey and list directly, so both are filled before it is attached;
        // row taps go to onItemClick.
        list_bank.setAdapter(new SelectBankAdapter());
        list_bank.setOnItemClickListener(this);


    }

    /**
     * Restyles the step tabs, icons and panels for the step named by an intent extra. The extras
     * are tested in the order phone, shimin, mima, car; each must equal its own key, and the first
     * match wins. With none, the layout's own state stays.
     */
    public void initStype() {
        // Phone step: shows the phone panel and marks the name, password and card tabs as not yet
        // reached.
        if (getIntent().getStringExtra("phone") != null && getIntent().getStringExtra("phone").equals("phone")) {
            mView.setVisibility(View.VISIBLE);
            view_au11.setVisibility(View.VISIBLE);
            view_au1.setVisibility(View.GONE);
            re_name.setBackgroundResource(R.drawable.backandi);
            name_text.setTextColor(getResources().getColor(R.color.keyi));
            re_pass.setBackgroundResource(R.drawable.backandi);
            pass_text.setTextColor(getResources().getColor(R.color.keyi));
            re_car.setBackgroundResource(R.drawable.backandi);
            car_text.setTextColor(getResources().getColor(R.color.keyi));

            view_au2.setBackgroundResource(R.color.list_checked);
            view_au3.setBackgroundResource(R.color.list_checked);
            im_au2.setImageResource(R.drawable.an2);
            im_au3.setImageResource(R.drawable.an3);
            im_au4.setImageResource(R.drawable.an4);
        } else if (getIntent().getStringExtra("shimin") != null && getIntent().getStringExtra("shimin").equals("shimin")) {
            view_au11.setVisibility(View.GONE);
            view_au1.setVisibility(View.VISIBLE);
            view_au22.setVisibility(View.VISIBLE);
            view_au2.setVisibility(View.GONE);

            mName.setVisibility(View.VISIBLE);
            mView.setVisibility(View.GONE);
            re_name.setBackgroundResource(R.drawable.backxian);
            name_text.setTextColor(getResources().getColor(R.color.bfooo8));
            re_pass.setBackgroundResource(R.drawable.backandi);
            pass_text.setTextColor(getResources().getColor(R.color.keyi));
            re_car.setBackgroundResource(R.drawable.backandi);
            car_text.setTextColor(getResources().getColor(R.color.keyi));

            view_au1.setBackgroundResource(R.color.bfooo8);
            view_au2.setBackgroundResource(R.color.bfooo8);
            view_au3.setBackgroundResource(R.color.list_checked);

            im_au1.setImageResource(R.drawable.bindsuc);
            im_au2.setImageResource(R.drawable.au2);
            im_au3.setImageResource(R.drawable.an3);
            im_au4.setImageResource(R.drawable.an4);
        } else if (getIntent().getStringExtra("mima") != null && getIntent().getStringExtra("mima").equals("mima")) {
            view_au22.setVisibility(View.GONE);
            view_au2.setVisibility(View.VISIBLE);
            view_au33.setVisibility(View.VISIBLE);
            view_au3.setVisibility(View.GONE);

            mName.setVisibility(View.GONE);
            mPassword.setVisibility(View.VISIBLE);
            re_name.setBackgroundResource(R.drawable.backxian);
            name_text.setTextColor(getResources().getColor(R.color.bfooo8));
            re_pass.setBackgroundResource(R.drawable.backxian);
            pass_text.setTextColor(getResources().getColor(R.color.bfooo8));
            re_car.setBackgroundResource(R.drawable.backandi);
            car_text.setTextColor(getResources().getColor(R.color.keyi));
            im_au1.setImageResource(R.drawable.bindsuc);
            im_au2.setImageResource(R.drawable.bindsuc);
            im_au3.setImageResource(R.drawable.au3);
            im_au4.setImageResource(R.drawable.an4);
            view_au1.setBackgroundResource(R.color.bfooo8);
            view_au2.setBackgroundResource(R.color.bfooo8);
            view_au3.setBackgroundResource(R.color.bfooo8);
        } else if (getIntent().getStringExtra("car") != null && getIntent().getStringExtra("car").equals("car")) {
            view_au33.setVisibility(View.GONE);
            view_au3.setVisibility(View.VISIBLE);

            re_name.setBackgroundResource(R.drawable.backxian);
            name_text.setTextColor(getResources().getColor(R.color.bfooo8));
            re_pass.setBackgroundResource(R.drawable.backxian);
            pass_text.setTextColor(getResources().getColor(R.color.bfooo8));
            re_car.setBackgroundResource(R.drawable.backxian);
            car_text.setTextColor(getResources().getColor(R.color.bfooo8));
            im_au1.setImageResource(R.drawable.bindsuc);
            im_au2.setImageResource(R.drawable.bindsuc);
            im_au3.setImageResource(R.drawable.bindsuc);
            im_au4.setImageResource(R.drawable.au4);
            mPassword.setVisibility(View.GONE);
            inc_bindcar.setVisibility(View.VISIBLE);


        }
    }

    /**
     * Binds every view field, colors the hint text, wires click listeners and prepares the captcha
     * and countdown services; the other methods here assume these fields are set.
     */
    private void initView() {
        EtNumJiaoyi = findViewById(R.id.EtNumJiaoyi);
        bt_yanzhenjiaoyi = findViewById(R.id.bt_hanjianguo);
        re_car = findViewById(R.id.re_car);
        re_pass = findViewById(R.id.re_pass);
        re_name = findViewById(R.id.re_name);
        car_text = findViewById(R.id.car_text);
        pass_text = findViewById(R.id.pass_text);
        name_text = findViewById(R.id.name_text);
        bind_text = findViewById(R.id.bind_text);
        view_au33 = findViewById(R.id.view_au33);
        view_au22 = findViewById(R.id.view_au22);
        view_au11 = findViewById(R.id.view_au11);
        im_au4 = findViewById(R.id.im_au4);
        bt_bindcar = findViewById(R.id.bt_bindcar);
        et_binddizhi = findViewById(R.id.et_binddizhi);
        et_bindcar = findViewById(R.id.et_bindcar);
        holdCar = findViewById(R.id.holdCar);
        im_au3 = findViewById(R.id.im_au3);
        bind_passwordsu = findViewById(R.id.bind_passwordsu);
        bind_password = findViewById(R.id.bind_password);
        im_au2 = findViewById(R.id.im_au2);
        im_au1 = findViewById(R.id.im_au1);
        bind_shiming_num = findViewById(R.id.bind_shiming_num);
        bind_shiming = findViewById(R.id.bind_shiming);
        bt_yanzhen = findViewById(R.id.bt_yanzhen);
        im_tu = findViewById(R.id.im_tu);
        EtNum = findViewById(R.id.EtNum);
        EtTu = findViewById(R.id.EtTu);
        EtPhone = findViewById(R.id.EtPhone);
        im_car = findViewById(R.id.im_car);
        list_bank = findViewById(R.id.list_bank);
        bt_renzhen = findViewById(R.id.bt_renzhen);
        mButton = findViewById(R.id.info_phone);
        bt_set = findViewById(R.id.bt_set);
        mView = findViewById(R.id.inc_bind);
        mName = findViewById(R.id.inc_name);
        mPassword = findViewById(R.id.inc_password);
        inc_bindcar = findViewById(R.id.inc_bindcar);
        view_au1 = findViewById(R.id.view_au1);
        view_au2 = findViewById(R.id.view_au2);
        view_au3 = findViewById(R.id.view_au3);
        re_bind = findViewById(R.id.re_bind);
        rl_bank = findViewById(R.id.rl_bank);
        iv_showCode = findViewById(R.id.iv_show);
        tv_car = findViewById(R.id.tv_car);
        TextView wenxin = findViewById(R.id.wenxin);

        // Each span colors a range [start, end): 0–6 covers 温馨提示 plus the space and colon, 11–15
        // covers 真实姓名 and 19–23 covers 身份证号. Changing the text means recounting these offsets.
        SpannableString ss = new SpannableString("温馨提示 :请务必填写真实姓名和对应的身份证号以免影响后续提现业务");
        ForegroundColorSpan span1 = new ForegroundColorSpan(getResources().getColor(R.color.bfooo8));
        ss.setSpan(span1, 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan span2 = new ForegroundColorSpan(getResources().getColor(R.color.bfooo8));
        ss.setSpan(span2, 11, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan span3 = new ForegroundColorSpan(getResources().getColor(R.color.bfooo8));
        ss.setSpan(span3, 19, 23, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        wenxin.setText(ss);


        re_bind.setOnClickListener(this);
        mButton.setOnClickListener(this);
        bt_renzhen.setOnClickListener(this);
        bt_set.setOnClickListener(this);
        rl_bank.setOnClickListener(this);
        bt_yanzhen.setOnClickListener(this);
        bt_bindcar.setOnClickListener(this);
        bt_yanzhenjiaoyi.setOnClickListener(this);


        // The services report ticks through static handlers, so the handlers are registered here
        // before any code button can start a service.
        RegisterCodeTimerService.setHandler(mCodeHandler);
        RegisterCodeTimerService3.setHandler(mTradeCodeHandler);
        mIntent = new Intent(this, RegisterCodeTimerService.class);
        mTradeCodeIntent = new Intent(this, RegisterCodeTimerService3.class);
        // 产生验证码
        realCode = Code.getInstance();
        // The first captcha is drawn now and a new one on each tap of the image; onClick compares
        // the typed text with realCode.getCode().
        im_tu.setImageBitmap(realCode.createBitmap());
        im_tu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                im_tu.setImageBitmap(realCode.createBitmap());
            }
        });

    }

    @Override
    public void onClick(View v) {
        // Dispatches every registered button. Each case checks its inputs in order and returns
        // after the first failed check with a toast, so no request is sent until all checks pass.
        switch (v.getId()) {
            case R.id.bt_bindcar://绑定银行卡
                if (et_bindcar.getText().toString().trim().isEmpty()) {
                    ToastUtil.show(InformationActivity.this, "银行卡号不能为空");
                    return;
                }
                if (et_binddizhi.getText().toString().trim().isEmpty()) {
                    ToastUtil.show(InformationActivity.this, "开户行地址不能为空");
                    return;
                }
                // Blocks submission while tv_car still holds the prompt text; onItemClick replaces
                // it with the chosen bank's name, so past this check pos points at a bank the user
                // picked.
                if (tv_car.getText().equals("请选择您的开户行")) {
                    ToastUtil.show(InformationActivity.this, "请选择您的开户行");
                    return;
                }
                // Sends the user id, the chosen bank's display name and key (both at pos), the
                // card number and the address, plus a fixed text argument. The callback expects
                // JSON with message and success fields.
                Unifiedauthentication.userValidbindCar(ShareUserInfo.getInstance(InformationActivity.this).getUserId(), list.get(pos), "开户行缺少", et_bindcar.getText().toString().trim(), et_binddizhi.getText().toString().trim(), listKey.get(pos), new Unifiedauthentication.InVilidInterface() {
                    @Override
                    public void success(String msg) {
                        try {
                            JSONObject js = new JSONObject(msg);
                            String message = js.getString("message");
                            // success must be the string "1"; org.json getString turns a numeric 1
                            // into "1", so either JSON form matches.
                            if (js.getString("success").equals("1")) {

                                //显示绑定成功
                                final Dialog mDialog = new Dialog(InformationActivity.this, R.style.CustomDialogUnBindTheme);
                                LayoutInflater inflater = LayoutInflater.from(InformationActivity.this);
                                View v = inflater.inflate(R.layout.isucdaiog, null);
                                mDialog.setContentView(v);
                                // The success dialog cannot be closed by touching outside; only
                                // the dailog_suc row dismisses it and finishes the activity, which
                                // ends the flow.
                                mDialog.setCanceledOnTouchOutside(false);

                                mDialog.show();

                                RelativeLayout pay_suc = (RelativeLayout) v.findViewById(R.id.dailog_suc);
                                pay_suc.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        mDialog.dismiss();
                                        finish();
                                    }
                                });

                                // On failure only the toast appears and the card panel stays for
                                // another try.
                                ToastUtils.show(InformationActivity.this, message);


                            } else {
                                ToastUtils.show(InformationActivity.this, message);

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
                break;
            // Requests the trade-password SMS code only after both password fields are filled and
            // identical, the same checks bt_set repeats before submitting.
            case R.id.bt_hanjianguo://获取交易密码验证码
                if (bind_password.getText().toString().trim().isEmpty()) {
                    ToastUtil.show(InformationActivity.this, "新交易密码不能为空");
                    return;
                }
                if (bind_passwordsu.getText().toString().trim().isEmpty()) {
                    ToastUtil.show(InformationActivity.this, "确认密码密码不能为空");
                    return;
                }
                if (!bind_password.getText().toString().trim().equals(bind_passwordsu.getText().toString().trim())) {
                    ToastUtil.show(InformationActivity.this, "两次密码不一致");
                    return;
                }


                /**
                 *发送交易密码短信验证码
                 * */
                bt_yanzhenjiaoyi.setEnabled(false);
                // The button was disabled just above so repeated taps cannot start a second
                // countdown; the service's END_RUNNING message or a failed request enables it
                // again.
                startService(mTradeCodeIntent);
                requestTradePasswordCode();
                break;
            case R.id.bt_renzhen://绑定实名
                // Name rules, in order: not empty, at most 16 characters after trim, no character
                // from the punctuation class below, and no space. Trim removes edge spaces, so the
                // space loop rejects only inner ones: "A B" fails, while " AB " passes as "AB".
                if (bind_shiming.getText().toString().trim().isEmpty()) {
                    ToastUtil.show(InformationActivity.this, "姓名不能为空");
                    return;
                }
                if (bind_shiming.getText().toString().trim().length() > 16) {
                    ToastUtil.show(InformationActivity.this, "姓名输入不能大于16个字符");
                    return;
                }
                // One match anywhere rejects the name; the class mixes ASCII and full-width
                // punctuation.
                Pattern p1 = Pattern.compile("[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]");
                Matcher m1 = p1.matcher(bind_shiming.getText().toString().trim());
                if (m1.find()) {
                    ToastUtil.show(InformationActivity.this, "姓名不能为特殊字符");
                    return;
                }
                boolean hasSpace = false;
                String name = bind_shiming.getText().toString().trim();
                // Checks one character at a time for an inner ASCII space; the flag stays true
                // once set.
                for (int i = 0; i < name.length(); i++) {
                    String s = name.substring(i, i + 1);
                    if (s.equals(" ")) {
                        hasSpace = true;
                    }
                }
                if (hasSpace == true) {
                    ToastUtil.show(InformationActivity.this, "姓名格式不正确");
                    return;
                }

                if (bind_shiming_num.getText().toString().trim().isEmpty()) {
                    ToastUtil.show(InformationActivity.this, "身份证号不能为空");
                    return;
                }
                // Sends name, user id and ID number. The server's message is toasted on both
                // outcomes; on success the name is saved locally, and the next step depends on
                // isSetPayPassSu.
                Unifiedauthentication.userValids(bind_shiming.getText().toString().trim(), ShareUserInfo.getInstance(InformationActivity.this).getUserId(), bind_shiming_num.getText().toString().trim(), new Unifiedauthentication.InVilidInterface() {
                    @Override
                    public void success(String msg) {
                        try {
                            JSONObject js = new JSONObject(msg);
                            String message = js.getString("message");
                            Toast.makeText(InformationActivity.this, message, Toast.LENGTH_SHORT).show();
                            if (js.getString("success").equals("1")) {
                                ShareUserInfo.getInstance(InformationActivity.this).addBindShiming(bind_shiming.getText().toString().trim());
                                // A "0" flag means no trade password yet, so the password step
                                // opens; a null flag, meaning getUerInfo has not parsed its reply
                                // yet, falls to the else branch just as "1" does.
                                if (isSetPayPassSu != null && isSetPayPassSu.equals("0")) {
                                    im_au1.setImageResource(R.drawable.bindsuc);
                                    im_au2.setImageResource(R.drawable.bindsuc);
                                    im_au3.setImageResource(R.drawable.au3);

                                    view_au3.setBackgroundResource(R.color.bfooo8);

                                    view_au22.setVisibility(View.GONE);
                                    view_au2.setVisibility(View.VISIBLE);
                                    view_au33.setVisibility(View.VISIBLE);
                                    view_au3.setVisibility(View.GONE);

                                    re_name.setBackgroundResource(R.drawable.backxian);
                                    name_text.setTextColor(getResources().getColor(R.color.bfooo8));
                                    re_pass.setBackgroundResource(R.drawable.backxian);
                                    pass_text.setTextColor(getResources().getColor(R.color.bfooo8));
                                    re_car.setBackgroundResource(R.drawable.backandi);
                                    car_text.setTextColor(getResources().getColor(R.color.keyi));


                                    realname = bind_shiming.getText().toString().trim();
                                    Intent intent = new Intent();
                                    intent.putExtra("relname", realname);
                                    intent.setClass(InformationActivity.this, OnlineActivity.class);
                                    mName.setVisibility(View.GONE);
                                    mPassword.setVisibility(View.VISIBLE);

                                } else {
                                    // Password already set: skip to the card step, with the same
                                    // styling as the card branch of initStype.
                                    im_au1.setImageResource(R.drawable.bindsuc);
                                    im_au2.setImageResource(R.drawable.bindsuc);
                                    im_au3.setImageResource(R.drawable.bindsuc);
                                    im_au4.setImageResource(R.drawable.au4);
                                    re_name.setBackgroundResource(R.drawable.backxian);
                                    name_text.setTextColor(getResources().getColor(R.color.bfooo8));
                                    re_pass.setBackgroundResource(R.drawable.backxian);
                                    pass_text.setTextColor(getResources().getColor(R.color.bfooo8));
                                    re_car.setBackgroundResource(R.drawable.backxian);
                                    car_text.setTextColor(getResources().getColor(R.color.bfooo8));


                                    view_au33.setVisibility(View.GONE);
                                    view_au3.setVisibility(View.VISIBLE);
                                    mPassword.setVisibility(View.GONE);
                                    inc_bindcar.setVisibility(View.VISIBLE);


                                    mName.setVisibility(View.GONE);
                                    view_au22.setVisibility(View.GONE);
                                    view_au2.setVisibility(View.VISIBLE);
                                }

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
                break;
            case R.id.bt_set://绑定交易密码
                // Same password checks as the code request, plus a non-empty SMS code; the
                // confirmation field, equal to the first by then, is the one sent.
                if (bind_password.getText().toString().trim().isEmpty()) {
                    ToastUtil.show(InformationActivity.this, "新交易密码不能为空");
                    return;
                }
                if (bind_passwordsu.getText().toString().trim().isEmpty()) {
                    ToastUtil.show(InformationActivity.this, "确认密码密码不能为空");
                    return;
                }
                if (!bind_password.getText().toString().trim().equals(bind_passwordsu.getText().toString().trim())) {
                    ToastUtil.show(InformationActivity.this, "两次密码不一致");
                    return;
                }
                if (EtNumJiaoyi.getText().toString().trim().isEmpty()) {
                    ToastUtil.show(InformationActivity.this, "短信验证码不能为空");
                    return;
                }
                // Submits SMS code, password and user id. On success getUerInfo runs again so
                // isSetPayPassSu and the holder text refresh, and the card step opens.
                Unifiedauthentication.userValidpassword(EtNumJiaoyi.getText().toString().trim(),
                        bind_passwordsu.getText().toString().trim(),
                        ShareUserInfo.getInstance(InformationActivity.this).getUserId(), new Unifiedauthentication.InVilidInterface() {
                    @Override
                    public void success(String msg) {
                        try {
                            JSONObject js = new JSONObject(msg);
                            String message = js.getString("message");
                            if (js.getString("success").equals("1")) {
                                getUerInfo();
                                re_name.setBackgroundResource(R.drawable.backxian);
                                name_text.setTextColor(getResources().getColor(R.color.bfooo8));
                                re_pass.setBackgroundResource(R.drawable.backxian);
                                pass_text.setTextColor(getResources().getColor(R.color.bfooo8));
                                re_car.setBackgroundResource(R.drawable.backxian);
                                car_text.setTextColor(getResources().getColor(R.color.bfooo8));
                                im_au1.setImageResource(R.drawable.bindsuc);
                                im_au2.setImageResource(R.drawable.bindsuc);
                                im_au3.setImageResource(R.drawable.bindsuc);
                                im_au4.setImageResource(R.drawable.au4);

                                view_au33.setVisibility(View.GONE);
                                view_au3.setVisibility(View.VISIBLE);
                                mPassword.setVisibility(View.GONE);
                                inc_bindcar.setVisibility(View.VISIBLE);
                                // The holder name comes from the relname extra when the caller
                                // passed one, otherwise from the name typed in this session; a
                                // later getUerInfo reply whose isbcid success is "1" overwrites
                                // it.
                                if (getIntent().getStringExtra("relname") == null) {
                                    holdCar.setText("持卡人：" + bind_shiming.getText().toString().trim());
                                } else {
                                    holdCar.setText("持卡人：" + getIntent().getStringExtra("relname"));

                                }
                                ToastUtils.show(InformationActivity.this, message);

                            } else {
                                ToastUtils.show(InformationActivity.this, message);

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

                break;
            case R.id.bt_yanzhen://验证码

                // Phone code request: the phone format and the graphic captcha are checked before
                // any SMS is sent.
                if (EtPhone.getText().toString().trim().isEmpty()) {
                    ToastUtil.show(InformationActivity.this, "手机号不能为空");
                    return;
                }
                if (!isMobileNO(EtPhone.getText().toString().trim())) {
                    ToastUtil.show(InformationActivity.this, "手机号格式不正确");
                    return;
                }
                if (EtTu.getText().toString().trim().isEmpty()) {
                    ToastUtil.show(InformationActivity.this, "图形验证不能为空");
                    return;
                }
                // Both the typed text and the generated code pass through StrignToSamll.toD before
                // comparison, so the match is made on the converted forms.
                String code = StrignToSamll.toD(EtTu.getText().toString().trim());
                if (!code.equals(StrignToSamll.toD(realCode.getCode()))) {
                    ToastUtil.show(InformationActivity.this, "图形验证错误");
                    return;
                }


                /**
                 *绑定手机界面验证
                 * */
                bt_yanzhen.setEnabled(false);
                // Countdown first, then the request; if bindPhone fails, its onFail stops this
                // service and restores the button.
                startService(mIntent);
                bindPhone();
                break;

            // Submits the phone binding. The phone and captcha are checked again because the code
            // request does not keep its checks, and the SMS code in EtNum must also be present.
            case R.id.info_phone:
                /**
                 * 手机绑定
                 * */
                if (EtPhone.getText().toString().trim().isEmpty()) {
                    ToastUtil.show(InformationActivity.this, "手机号不能为空");
                    return;
                }
                if (!isMobileNO(EtPhone.getText().toString().trim())) {
                    ToastUtil.show(InformationActivity.this, "手机号格式不正确");
                    return;
                }
                if (EtTu.getText().toString().trim().isEmpty()) {
                    ToastUtil.show(InformationActivity.this, "图形验证不能为空");
                    return;
                }
                String j = StrignToSamll.toD(EtTu.getText().toString().trim());
                if (!j.equals(StrignToSamll.toD(realCode.getCode()))) {
                    ToastUtil.show(InformationActivity.this, "图形验证错误");
                    return;
                }
                if (EtNum.getText().toString().trim().isEmpty()) {
                    ToastUtil.show(InformationActivity.this, "手机验证码不能为空");
                    return;
                }
                // Sends phone, user id and SMS code. On success the phone is saved locally and the
                // real-name step opens, matching the shimin branch of initStype; the message is
                // toasted either way.
                Unifiedauthentication.userValid(EtPhone.getText().toString().trim(), ShareUserInfo.getInstance(InformationActivity.this).getUserId(), EtNum.getText().toString().trim(), new Unifiedauthentication.InVilidInterface() {
                    @Override
                    public void success(String msg) {
                        try {
                            JSONObject js = new JSONObject(msg);
                            String message = js.getString("message");
                            if (js.getString("success").equals("1")) {
//显示绑定成功
                                view_au11.setVisibility(View.GONE);
                                view_au1.setVisibility(View.VISIBLE);
                                view_au22.setVisibility(View.VISIBLE);
                                view_au2.setVisibility(View.GONE);
                                ShareUserInfo.getInstance(InformationActivity.this).addBindPhone(EtPhone.getText().toString().trim());
                                mName.setVisibility(View.VISIBLE);
                                mView.setVisibility(View.GONE);
                                im_au1.setImageResource(R.drawable.bindsuc);
                                im_au2.setImageResource(R.drawable.au2);
                                view_au2.setBackgroundResource(R.color.bfooo8);
                                re_name.setBackgroundResource(R.drawable.backxian);
                                name_text.setTextColor(getResources().getColor(R.color.bfooo8));
                                re_pass.setBackgroundResource(R.drawable.backandi);
                                pass_text.setTextColor(getResources().getColor(R.color.keyi));
                                re_car.setBackgroundResource(R.drawable.backandi);
                                car_text.setTextColor(getResources().getColor(R.color.keyi));
                                Toast.makeText(InformationActivity.this, message, Toast.LENGTH_SHORT).show();


                            } else {
                                Toast.makeText(InformationActivity.this, message, Toast.LENGTH_SHORT).show();


                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
                break;
            //选择银行卡
            case R.id.rl_bank:
                // A tap opens a hidden list and switches the arrow icon, and a tap on an open list
                // closes it; item records which state is current.
                if (!item) {
                    list_bank.setVisibility(View.VISIBLE);
                    item = true;
                    iv_showCode.setImageResource(R.drawable.im_shou);

                } else {
                    list_bank.setVisibility(View.GONE);
                    item = false;
                    iv_showCode.setImageResource(R.drawable.up_zhankai);

                }
                break;
            default:
                break;
        }
    }


    /**
     * True while list_bank is shown through the picker toggle; rl_bank clicks and onItemClick both
     * flip it.
     */
    boolean item = false;

    /**
     * Converts dp to pixels with the display density; the cast truncates, so 10dp at density 1.5
     * gives 15 and 3dp at 1.5 gives 4 (from 4.5).
     */
    private int dip2px(Context context, float dpValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue,
                context.getResources().getDisplayMetrics());
    }

    /**
     * Closes the screen and stops both countdown services; stopService on a service that is not
     * running just returns false, so this also works when no code was requested.
     */
    public void Back(View v) {
        finish();
        stopService(mIntent);
        stopService(mTradeCodeIntent);

    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {




        // Records the chosen index and shows that bank's name and icon. The list was opened
        // through rl_bank, so item is true here and the toggle below takes the else branch: the
        // list stays hidden, item becomes false and the arrow resets.
        pos = position;

        list_bank.setVisibility(View.GONE);
        tv_car.setText(list.get(pos));
        // The key, not the display name, is looked up in PayAccountTypeEnum; getLabel gives the
        // drawable used as the icon background.
        PayAccountTypeEnum payAccountTypeEnum = PayAccountTypeEnum.getPayAccountTypeEnumByValue(listKey.get(pos));
        im_car.setBackgroundResource(payAccountTypeEnum.getLabel());
        if (!item) {
            list_bank.setVisibility(View.VISIBLE);
            item = true;
            iv_showCode.setImageResource(R.drawable.im_shou);

        } else {
            list_bank.setVisibility(View.GONE);
            item = false;
            iv_showCode.setImageResource(R.drawable.up_zhankai);

        }

    }

    /**
     * Serves one row per bank key; rows are recycled through ViewHolder, so AutoUtils.autoSize
     * runs only when a row is first inflated.
     */
    class SelectBankAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return listKey.size();
        }

        @Override
        public Object getItem(int position) {
            return listKey.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(InformationActivity.this).inflate(R.layout.item_list_select_bank, parent, false);
                holder = new ViewHolder();
                holder.ivBankIcon = (ImageView) convertView.findViewById(R.id.iv_icon);
                holder.txtBankName = (TextView) convertView.findViewById(R.id.tv_bank_name);
                convertView.setTag(holder);
                AutoUtils.autoSize(convertView);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Icon and name are set on every bind, including recycled rows, so a reused view never
            // keeps the previous bank's data.
            PayAccountTypeEnum payAccountTypeEnum = PayAccountTypeEnum.getPayAccountTypeEnumByValue(listKey.get(position));
            holder.ivBankIcon.setBackgroundResource(payAccountTypeEnum.getLabel());
            holder.txtBankName.setText(list.get(position));

            return convertView;
        }
    }

    /**
     * Caches a row's icon and name views as the row tag so getView skips findViewById on recycled
     * rows.
     */
    class ViewHolder {
        ImageView ivBankIcon;
        TextView txtBankName;
    }

    /**
     * Needs exactly 11 digits: a 1, then 3, 5, 8 or 7, then nine more, since String.matches must
     * cover the whole input. "13812345678" passes; "12812345678" and the ten-digit "1381234567"
     * fail; null or empty returns false first.
     */
    public static boolean isMobileNO(String mobiles) {
        if (TextUtils.isEmpty(mobiles)) return false;
        return mobiles.matches("[1][3587]\\d{9}");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops both countdowns when the activity goes away, which covers exits other than Back.
        stopService(mIntent);
        stopService(mTradeCodeIntent);

    }

    /**
     * Requests the SMS code for setting the trade password. The phone is sent empty and the server
     * is given only the user id. The reply is parsed but not shown. On failure the countdown is
     * stopped, the button is enabled again and the user is told.
     */
    public void requestTradePasswordCode() {
        RequestParams params = new RequestParams("https://www.school-api.example//api/v2/sendCapBF.jspx");
        params.addBodyParameter("phone", "");
        // A missing user id is sent as an empty string rather than left out.
        if (ShareUserInfo.getInstance(InformationActivity.this).getUserId() != null) {
            params.addBodyParameter("userid", ShareUserInfo.getInstance(InformationActivity.this).getUserId());
        } else {
            params.addBodyParameter("userid", "");
        }
        MyXtulis.getInstance().post(params, new MyXtulis.XCallBack<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    JSONObject js = new JSONObject(s);
                    String message = js.getString("message");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String error) {
                stopService(mTradeCodeIntent);
                bt_yanzhenjiaoyi.setEnabled(true);
                bt_yanzhenjiaoyi.setText("获取验证码");
                ToastUtil.show(InformationActivity.this, "验证码发送失败");
            }
        });

    }

    /**
     * Requests the SMS code for binding the typed phone number. As with requestTradePasswordCode, the reply is
     * not shown, and on failure the countdown is stopped and the user is told.
     */
    public void bindPhone() {
        RequestParams params = new RequestParams("https://www.school-api.example//api/v2/sendCapBF.jspx");
        params.addBodyParameter("phone", EtPhone.getText().toString().trim());
        // The typed phone is sent trimmed, with the same endpoint and user id handling as
        // requestTradePasswordCode.
        if (ShareUserInfo.getInstance(InformationActivity.this).getUserId() != null) {
            params.addBodyParameter("userid", ShareUserInfo.getInstance(InformationActivity.this).getUserId());
        } else {
            params.addBodyParameter("userid", "");
        }
        MyXtulis.getInstance().post(params, new MyXtulis.XCallBack<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    JSONObject js = new JSONObject(s);
                    String message = js.getString("message");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String error) {
                stopService(mIntent);
                bt_yanzhen.setEnabled(true);
                bt_yanzhen.setText("获取验证码");
                ToastUtil.show(InformationActivity.this, "验证码发送失败");
            }
        });

    }

    /**
     * 获取个人验证信息
     */

    public void getUerInfo() {
        // The reply's body array must hold at least one object, whose isSetPayPassword and isbcid
        // entries are read. A missing key or malformed JSON throws JSONException, which is printed
        // and stops parsing at that point, leaving later fields unchanged.
        RequestParams params = new RequestParams("https://www.school-api.example//api/v2/getUinfo.jspx");
        params.addBodyParameter("userid", ShareUserInfo.getInstance(InformationActivity.this).getUserId());
        MyXtulis.getInstance().post(params, new MyXtulis.XCallBack<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    JSONArray ja = new JSONObject(s).getJSONArray("body");
                    JSONObject js = ja.getJSONObject(0);
                    js.getJSONObject("isBoundCard").getString("success");
                    //是否设置交易密码
                    JSONObject jsonObject1 = js.getJSONObject("isSetPayPassword");
                    // Stored for the real-name callback in onClick. "1" marks the password icon as
                    // done; otherwise the icon is highlighted when any mima extra is present,
                    // whatever its value, and greyed when it is absent.
                    isSetPayPassSu = jsonObject1.getString("success");
                    if (isSetPayPassSu.equals("1")){
                        im_au3.setImageResource(R.drawable.bindsuc);
                    }else {
                        if (getIntent().getStringExtra("mima")!=null){
                            im_au3.setImageResource(R.drawable.au3);
                        }else {
                            im_au3.setImageResource(R.drawable.an3);
                        }
                    }
                    //持卡人信息

                    JSONObject jsonObjectc = js.getJSONObject("isbcid");
                    // Only when success is "1" does the message become the holder name; otherwise
                    // holdCar keeps its current text.
                    String cardSucess = jsonObjectc.getString("success");
                    if (cardSucess.equals("1")) {
                        String message = jsonObjectc.getString("message");
                        holdCar.setText("持卡人：" + message);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String error) {

            }
        });

    }

    /**
     * Supplies the screen title through the AutoLayoutActivity hook this overrides.
     */
    @Override
    protected String getActivtyTitle() {
        return "鉴权统一入口";
    }

}
