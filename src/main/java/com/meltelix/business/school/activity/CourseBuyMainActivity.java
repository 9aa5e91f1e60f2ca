/*
 * Shows a purchase screen for one course package and turns the payment options the user picks into
 * an order. onCreate reads the course bean and extras, then initView wires three checkboxes (AFCC
 * deduction, account balance, bank card) and starts network loads for package prices and referrer;
 * onCreate then loads the balance and phone binding, and onResume reloads the default bank card
 * and referrer. The checkbox listeners share the price strings filled by initPackData, the balance
 * string from getBalance and the payment code affZuhe. They enable the buy button only for a
 * combination the checks accept. Pressing buy leads, either directly or after a random delay
 * through the handler, to createOrder, which posts the order and opens SurePayClassActivity on
 * success.
 */
package com.meltelix.business.school.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.alibaba.android.arouter.launcher.ARouter;
import com.module.config.bean.CousrseData;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.socks.library.KLog;
import com.meltelix.business.school.MyApplication;
import com.meltelix.business.school.R;
import com.meltelix.business.school.api.NetConstant;
import com.meltelix.business.school.auto.AutoLayoutActivity;
import com.meltelix.business.school.net.MyXtulis;
import com.meltelix.business.school.utils.BankUtils;
import com.meltelix.business.school.utils.ShareBankInfo;
import com.meltelix.business.school.utils.ShareUserInfo;
import com.meltelix.business.school.utils.ToastUtil;
import com.meltelix.business.school.value.AuthenticationProvider;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * Implements View.OnClickListener so one onClick serves the buy button, the change-bank link and
 * the change-referrer link, dispatching on the view id.
 */
public class CourseBuyMainActivity extends AutoLayoutActivity implements View.OnClickListener {
    private Toolbar mToolbar;
    private ImageView iv_icon;
    private ImageView type_person;
    private TextView person_title;
    private TextView tv_money;
    private TextView jian_money;
    private TextView lt_text;
    private CheckBox cb_yh;
    private TextView tv_changeBank;
    private TextView tv_bank;
    private TextView tv_xe;
    private CheckBox cb_ye;
    private TextView tv_ye;
    private Button goumai_bt;
    /**
     * Course record passed in the launching intent under "data"; onCreate reads its pid,
     * getUserInfo its promotionid, and createOrder its id and promotionid.
     */
    private CousrseData mCourseDataBean;
    private ImageView img_bank;
    private TextView tv_code;
    private String coursetype;
    private CheckBox cb_afcc;
    private TextView text_hj;
    private TextView tv_change;
    private TextView tv_nameCourse;
    private LinearLayout ll_Course;
    /**
     * Loading view; the only place that touches it is createOrder's failure callback, which hides
     * it.
     */
    private View loding;
    private View viewafcc;
    private LinearLayout linAfCC;
    /**
     * Shown and hidden together with linAfCC: hidden when the AFCC deduction covers the whole
     * price (surplusprice of zero), shown again when AFCC is unchecked or some amount is still
     * due.
     */
    private View duoyuixian;
    /**
     * Result flag of the AFCC holding check. getUserAf's callback sets it true only when the
     * server reports at least afccprice AFCC, and false on a shortfall or a JSON error; getUserAf
     * returns its current value.
     */
    boolean isTrue = false;

    /**
     * Account balance as the raw string from getBalance; it stays null until that request
     * succeeds, and both balance checks then answer not enough.
     */
    private String balance;
    private LinearLayout ll_bank_info;

    @Override
    protected String getActivtyTitle() {
        // Title text meaning buy now, handed to the base activity for its toolbar.
        return "立即购买";
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coursebutmain_item);
        // Precondition: the launching intent carries a CousrseData under "data", since the pid
        // check below reads its field directly.
        mCourseDataBean = (CousrseData) getIntent().getSerializableExtra("data");
        coursetype = getIntent().getStringExtra("coursetype");

        Intent intent = getIntent();
        intent.getData();
        Scid = intent.getStringExtra("cid");
        // pa is set only for a non-empty pid; otherwise it stays null and initPackData sends that
        // as packageid.
        if (mCourseDataBean.pid != null && mCourseDataBean.pid.length() != 0) {
            pa = mCourseDataBean.pid;
        }
        // userId must be set before initView, because the requests initView starts (initPackData
        // and getUserInfo) send it.
        userId = ShareUserInfo.getInstance(this).getUserId();
        // initView runs before getBalance so tv_ye is already bound when the balance callback
        // writes to it.
        initView();
        getBalance();
        isBind();
    }

    /**
     * Price last compared by verification: oriprice when a promotion id exists, otherwise price.
     * Starts as 0 until that check runs.
     */
    String money = "0";

    /**
     * Binds the views, disables the buy button, attaches the three checkbox listeners and the
     * click handlers, and then starts the package and referrer requests whose callbacks fill the
     * price fields and texts.
     */
    private void initView() {
        ll_bank_info = (LinearLayout) findViewById(R.id.ll_bank_info);
        duoyuixian = findViewById(R.id.duoyuixian);
        ll_Course = (LinearLayout) findViewById(R.id.ll_Course);
        tv_nameCourse = (TextView) findViewById(R.id.tv_nameCourse);
        tv_change = (TextView) findViewById(R.id.tv_change);
        loding = findViewById(R.id.loadings);
        tv_xe = (TextView) findViewById(R.id.tv_xe);
        text_hj = (TextView) findViewById(R.id.text_hj);//合计
        iv_icon = (ImageView) findViewById(R.id.iv_icon);//课程图标
        type_person = (ImageView) findViewById(R.id.type_person);
        person_title = (TextView) findViewById(R.id.person_title);//课程名称
        tv_money = (TextView) findViewById(R.id.tv_money);//课程钱
        jian_money = (TextView) findViewById(R.id.jian_money);
        lt_text = (TextView) findViewById(R.id.lt_text);
        cb_yh = (CheckBox) findViewById(R.id.cb_yh);//银行卡选择
        tv_changeBank = (TextView) findViewById(R.id.tv_changeBank);//更换银行卡
        tv_bank = (TextView) findViewById(R.id.tv_bank);
        tv_xe = (TextView) findViewById(R.id.tv_xe);
        cb_ye = (CheckBox) findViewById(R.id.cb_ye);
        cb_afcc = (CheckBox) findViewById(R.id.cb_afcc);
        viewafcc = findViewById(R.id.viewafcc);
        tv_ye = (TextView) findViewById(R.id.tv_ye);
        goumai_bt = (Button) findViewById(R.id.goumai_bt);
        // Starts disabled; only the checkbox listeners and the AFCC holding callback enable it,
        // once a payment path passes its checks.
        goumai_bt.setEnabled(false);
        img_bank = (ImageView) findViewById(R.id.img_bank);//银行卡
        tv_code = (TextView) findViewById(R.id.tv_code);
        linAfCC = (LinearLayout) findViewById(R.id.linAfCC);
        // Sets affZuhe from the combination: 9 for AFCC alone, 8 with balance, 7 with bank card,
        // the last two only while some amount is still due. Example: surplusprice 20.00 with the
        // card box checked gives 7; surplusprice 0 leaves 9 and clears both other boxes.
        cb_afcc.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // surplusprice comes from initPackData, so the package must have loaded with a
                // numeric value before this box is touched; parseDouble throws on null or text.
                Double asprice = Double.parseDouble(surplusprice);
                if (isChecked) {
                    affZuhe = "9";
                }
                if (isChecked && cb_ye.isChecked() && asprice > 0) {
                    affZuhe = "8";
                }
                if (isChecked && cb_yh.isChecked() && asprice > 0) {
                    affZuhe = "7";
                }
                // With nothing left to pay, neither balance nor card is needed, so both are
                // unchecked. Unchecking a box that was checked runs its listener's else branch,
                // which disables the buy button; the AFCC holding callback is what enables it
                // again for a zero remainder.
                if (asprice == 0) {
                    cb_ye.setChecked(false);
                    cb_yh.setChecked(false);
                }
                if (isChecked) {
                    // getUserAf asks the server for the user's AFCC holding; its callback unchecks
                    // the box on a shortfall and sets the buy button. Calling setChecked with the
                    // current state does not call this listener again.
                    if (getUserAf()) {
                        cb_afcc.setChecked(isChecked);
                        if (asprice == 0) {
                            linAfCC.setVisibility(View.GONE);
                            duoyuixian.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // Unchecking AFCC drops back to needing a balance or card choice, so the
                    // button is disabled and the extra payment rows are shown again.
                    goumai_bt.setBackgroundResource(R.drawable.button_press_false_xml);
                    goumai_bt.setEnabled(false);
                    linAfCC.setVisibility(View.VISIBLE);
                    duoyuixian.setVisibility(View.VISIBLE);
                }
            }
        });
        //余额
        cb_ye.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // With AFCC on, the balance must cover only surplusprice (verifications); without
                // it, the full price (verification). On failure the box is unchecked and a
                // balance-too-low toast is shown. On success the card box is unchecked, since
                // balance and card exclude each other, and affZuhe becomes 8 with AFCC or 3 alone.
                if (cb_afcc.isChecked() && isChecked) {
                    if (verifications() == false) {
                        // Reverting the box calls this listener again with false, which takes the
                        // last branch and disables the button a second time.
                        cb_ye.setChecked(!isChecked);
                        ToastUtil.show(CourseBuyMainActivity.this, "余额不足！");
                        goumai_bt.setBackgroundResource(R.drawable.button_press_false_xml);
                        goumai_bt.setEnabled(false);
                    } else {
                        if (cb_afcc.isChecked() && isChecked) {
                            affZuhe = "8";
                        } else {
                            affZuhe = "3";
                        }
                        // Unchecking the card box runs its listener's else branch, which disables
                        // the button and hides the bank row; the two lines after it enable the
                        // button again, so this order matters.
                        cb_yh.setChecked(!isChecked);
                        goumai_bt.setBackgroundResource(R.drawable.buttonbg_xml);
                        goumai_bt.setEnabled(true);
                    }
                } else if (isChecked) {
                    if (verification() == false) {
                        cb_ye.setChecked(!isChecked);
                        ToastUtil.show(CourseBuyMainActivity.this, "余额不足！");
                        goumai_bt.setBackgroundResource(R.drawable.button_press_false_xml);
                        goumai_bt.setEnabled(false);
                    } else {
                        if (cb_afcc.isChecked() && isChecked) {
                            affZuhe = "8";
                        } else {
                            affZuhe = "3";
                        }
                        cb_yh.setChecked(!isChecked);
                        goumai_bt.setBackgroundResource(R.drawable.buttonbg_xml);
                        goumai_bt.setEnabled(true);
                    }
                } else {
                    goumai_bt.setBackgroundResource(R.drawable.button_press_false_xml);
                    goumai_bt.setEnabled(false);
                }
            }
        });
        // Choosing the card sets affZuhe to 7 with AFCC or 1 alone and unchecks balance. Unlike
        // balance, no amount check is made here, so the button is enabled as soon as the card box
        // is checked.
        cb_yh.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    if (cb_afcc.isChecked() && isChecked) {
                        affZuhe = "7";
                    } else {
                        affZuhe = "1";
                    }
                    // Unchecking balance fires its listener, which disables the button; enabling
                    // it right after restores the state for the card choice.
                    cb_ye.setChecked(!isChecked);
                    goumai_bt.setBackgroundResource(R.drawable.buttonbg_xml);
                    goumai_bt.setEnabled(true);
                    // The link reading add bank card marks that no card is bound, so the bank
                    // detail row stays hidden in that case.
                    if (!"添加银行卡".equals(tv_changeBank.getText().toString())) {
                        ll_bank_info.setVisibility(View.VISIBLE);
                    }
                } else {
                    goumai_bt.setBackgroundResource(R.drawable.button_press_false_xml);
                    goumai_bt.setEnabled(false);
                    ll_bank_info.setVisibility(View.GONE);
                }
            }
        });
        tv_changeBank.setOnClickListener(this);
        goumai_bt.setOnClickListener(this);
        tv_change.setOnClickListener(this);
        // initPackData fills price, afccprice, surplusprice, promotionids, oriprice and p, which
        // the listeners, the balance checks and createOrder all parse later.
        initPackData();
        getUserInfo();
    }

    /**
     * Posts the user id; when success is not 0 it compares the returned body amount with
     * afccprice, and the AFCC box stays checked only when the holding covers afccprice. Example:
     * afccprice 12.00 and body 15 pass, and the button is enabled if surplusprice is 0 or a
     * balance or card choice is already checked. The return value is isTrue as it stands when the
     * method returns; the callback is what writes isTrue.
     */
    private boolean getUserAf() {
        RequestParams params = new RequestParams("https://www.school.example//api/v2/getUserAf.jspx");
        params.addBodyParameter("userid", ShareUserInfo.getInstance(this).getUserId());
        MyXtulis.getInstance().post(params, new MyXtulis.XCallBack<String>() {
            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObjects = new JSONObject(res);
                    String message = jsonObjects.getString("body");
                    String message2 = jsonObjects.getString("message");
                    String success = jsonObjects.getString("success");
                    // A success of 0 is treated as too little AFCC whatever the body holds;
                    // unchecking then runs the AFCC listener's else branch, which disables the
                    // button.
                    if (success.equals("0")) {
                        ToastUtil.show(CourseBuyMainActivity.this, "你的AFCC数量不足");
                        cb_afcc.setChecked(false);
                    } else {
                        Double afcc = Double.parseDouble(afccprice);
                        Double mess = Double.parseDouble(message);
                        if (afcc <= mess) {
                            Double asprice = Double.parseDouble(surplusprice);
                            if (asprice == 0) {
                                linAfCC.setVisibility(View.GONE);
                                duoyuixian.setVisibility(View.GONE);
                                goumai_bt.setBackgroundResource(R.drawable.buttonbg_xml);
                                goumai_bt.setEnabled(true);
                            } else {
                                linAfCC.setVisibility(View.VISIBLE);
                                duoyuixian.setVisibility(View.VISIBLE);
                            }
                            // Nothing left to pay enables the button by itself; any remainder also
                            // needs a balance or card choice already checked, otherwise the button
                            // is disabled.
                            if (asprice > 0 && (cb_yh.isChecked() || cb_ye.isChecked())) {
                                goumai_bt.setBackgroundResource(R.drawable.buttonbg_xml);
                                goumai_bt.setEnabled(true);
                            } else if (asprice == 0) {
                                goumai_bt.setBackgroundResource(R.drawable.buttonbg_xml);
                                goumai_bt.setEnabled(true);
                            } else {
                                goumai_bt.setBackgroundResource(R.drawable.button_press_false_xml);
                                goumai_bt.setEnabled(false);
                            }
                            cb_afcc.setChecked(true);
                            isTrue = true;
                        } else {
                            ToastUtil.show(CourseBuyMainActivity.this, "你的AFCC数量不足");
                            cb_afcc.setChecked(false);
                            isTrue = false;
                        }
                    }
                } catch (JSONException e) {
                    // A malformed reply counts as not enough AFCC: the flag is cleared and the box
                    // unchecked.
                    isTrue = false;
                    cb_afcc.setChecked(false);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String msg) {
                cb_afcc.setChecked(false);
            }
        });
        return isTrue;
    }

    /**
     * Reads the first entry of the body array. If defaultReUserName.success is 1 the user already
     * has a referrer, whose name is shown and the change link hidden; otherwise the course's
     * promotionid, if any, is looked up by name, and without one the user is asked to add a
     * referrer. Called from initView and again from every onResume.
     */
    private void getUserInfo() {
        RequestParams params = new RequestParams("https://www.school.example//api/v2/getUinfo.jspx");
        params.addBodyParameter("userid", userId);
        MyXtulis.getInstance().post(params, new MyXtulis.XCallBack<String>() {
            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject1 = new JSONObject(res);
                    JSONArray list = jsonObject1.getJSONArray("body");
                    JSONObject jsonObjects = list.getJSONObject(0);
                    JSONObject defaultReUserName = jsonObjects.getJSONObject("defaultReUserName");
                    // Stored referrer flag, the same success value the branch below tests; it
                    // holds 1 when a referrer is already set.
                    Uer = defaultReUserName.getString("success");
                    JSONObject isCanSet = jsonObjects.getJSONObject("isCanSet");
                    //判断是否添加过推荐人
                    if (defaultReUserName.getString("success").equals("1")) {
                        tv_nameCourse.setText("推荐人:" + defaultReUserName.getString("message"));
                        tv_change.setVisibility(View.GONE);
                    } else {
                        if (mCourseDataBean.promotionid != null) {
                            initDataName(mCourseDataBean.promotionid);
                        } else {
                            tv_nameCourse.setText("推荐人:" + "请添加推荐人");
                            tv_change.setText("添加推荐人");
                            tv_change.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String msg) {

            }
        });
    }

    /**
     * Looks up the user name for a promotion id, shows it as the referrer and offers the change
     * link; a JSON error leaves the previous text unchanged.
     */
    private void initDataName(String promotionid) {
        RequestParams params = new RequestParams("https://www.school.example//api/v2/getUserName.jspx");
        params.addBodyParameter("userid", promotionid);
        MyXtulis.getInstance().post(params, new MyXtulis.XCallBack<String>() {
            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject1 = new JSONObject(res);
                    JSONObject body = jsonObject1.getJSONObject("body");
                    tv_nameCourse.setText("推荐人:" + body.getString("username"));
                    tv_change.setVisibility(View.VISIBLE);
                    tv_change.setText("更换推荐人");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String msg) {

            }
        });
    }

    /**
     * Package amounts kept as the server's strings; each stays null until initPackData succeeds,
     * and oriprice is read only when a promotion id exists.
     */
    String price, afccprice, surplusprice, promotionids, oriprice;

    /**
     * Requests the package with pagesize 1000 and page 1, and on success stores the amounts, loads
     * the image and fills the price lines. With a promotion id, oriprice is shown as the price and
     * price is struck through; without one only price is shown. The total line uses the same
     * choice.
     */
    private void initPackData() {
        RequestParams params = new RequestParams(NetConstant.getPackageCourse);
        params.addBodyParameter("packageid", pa);
        params.addBodyParameter("userid", userId);
        params.addBodyParameter("pagesize", "1000");
        params.addBodyParameter("pagenum", "1");
        MyXtulis.getInstance().post(params, new MyXtulis.XCallBack<String>() {
            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    String status = jsonObject.getString("success");
                    if (status.equals("1")) {
                        JSONObject jsonObjects = jsonObject.getJSONObject("body");
                        price = jsonObjects.getString("price");
                        afccprice = jsonObjects.getString("afccprice");
                        surplusprice = jsonObjects.getString("surplusprice");
                        promotionids = jsonObjects.getString("promotionid");
                        String img = jsonObjects.getString("img");
                        String name = jsonObjects.getString("name");
                        // oriprice stays null without a promotion id, so every later use of it
                        // checks promotionids first.
                        if (!promotionids.isEmpty()) {
                            oriprice = jsonObjects.getString("oriprice");
                        }
                        ImageLoader.getInstance().displayImage("https://www.school.example/" + img, iv_icon, ((MyApplication) getApplication()).getOptions());
                        person_title.setText(name);
                        if (!TextUtils.isEmpty(promotionids)) {
                            tv_money.setText("￥" + oriprice);
                            jian_money.setText("￥" + price);
                            //中划线
                            jian_money.setPaintFlags(jian_money.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中间横线
                        } else {
                            tv_money.setText("￥" + price);
                            jian_money.setVisibility(View.GONE);
                        }
                        if (!TextUtils.isEmpty(promotionids)) {
                            text_hj.setText("￥" + oriprice);
                        } else {
                            text_hj.setText("￥" + price);
                        }
                        // afccprice is formatted into p with the pattern .00; for 12.5 that gives
                        // 12.50, and for 0.5 it gives .50 with no leading zero.
                        Float afcccost = Float.parseFloat(afccprice);
                        float afccsprice = Float.parseFloat(afccprice);
                        DecimalFormat myformat = new DecimalFormat(".00");
                        p = myformat.format(afccsprice);
                        // The AFCC option is offered only without a promotion and with a positive
                        // AFCC price. Otherwise it is hidden, though its label is still filled the
                        // same way.
                        if (promotionids.isEmpty() && afcccost > 0) {
                            cb_afcc.setVisibility(View.VISIBLE);
                            viewafcc.setVisibility(View.VISIBLE);
                            cb_afcc.setText("  使用" + p + "个AFCC抵扣（还需付" + surplusprice + "元)");
                        } else {
                            cb_afcc.setVisibility(View.GONE);
                            viewafcc.setVisibility(View.GONE);
                            cb_afcc.setText("  使用" + p + "个AFCC抵扣（还需付" + surplusprice + "元)");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String msg) {

            }
        });
    }

    String afcc_balance;
    String afcc_money;

    public void Back(View view) {
        finish();
    }

    //判断余额够不够
    private boolean verifications() {
        // Compares the balance with surplusprice only, the amount left after AFCC. An unloaded
        // balance (null or empty) gives false. Example: balance 30 against surplusprice 20 passes,
        // 10 fails, and equal amounts pass.
        boolean isTru = false;
        if (!TextUtils.isEmpty(balance)) {
            if (Double.parseDouble(balance) < Double.parseDouble(surplusprice)) {
                isTru = false;
            } else {
                isTru = true;
            }
        }

        return isTru;
    }

    /**
     * Compares the balance with the full price, oriprice with a promotion and price without, and
     * records the choice in money. Example: balance 100 against price 99.9 passes; an unloaded
     * balance gives false.
     */
    private boolean verification() {
        boolean isTru = false;
        if (!TextUtils.isEmpty(balance)) {
            double basen = Double.parseDouble(balance);
            if (!TextUtils.isEmpty(promotionids)) {
                money = oriprice;
            } else {
                money = price;
            }
            double sp = Double.parseDouble(money);
            if (basen < sp) {
                isTru = false;
            } else {
                isTru = true;
            }
        }
        return isTru;
    }

    /**
     * Progress dialog shown before createOrder; createOrder's callbacks dismiss it, so it must be
     * set before that call.
     */
    ProgressDialog dialog;
    String userId;
    /**
     * Package id taken from the course pid; initPackData sends it as packageid.
     */
    String pa;
    String Scid;
    String Uer;
    /**
     * AFCC price formatted with two decimals, shown in the AFCC label and passed on to the pay
     * screen as afcc.
     */
    String p;

    /**
     * Buying when a card is involved (affZuhe 7 or 1) first goes through the authentication
     * provider found by route, whose callback shows the dialog and creates the order. Any other
     * choice shows the dialog and creates the order after a random wait through the handler.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.goumai_bt:
                if ("7".equals(affZuhe) || "1".equals(affZuhe)) {
                    ((AuthenticationProvider) ARouter.getInstance().build("/common_provsssider/valid").navigation()).authenticationInfo(this, () -> {
                        dialog = ProgressDialog.show(this, null, "正在加载...", true, false);
                        dialog.show();
                        createOrder();
                    });
                } else {
                    dialog = ProgressDialog.show(this, null, "正在加载...", true, false);
                    dialog.show();
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            Random random = new Random();
                            // nextInt(3) yields 0, 1 or 2, so the sleep below is 500, 1500 or 2500
                            // ms.
                            int i = random.nextInt(3);
                            SystemClock.sleep((long) ((i + 0.5) * 1000));
                            // The worker thread must not touch views, so it sends message 0 to the
                            // handler, whose handleMessage runs createOrder on the thread the
                            // handler belongs to.
                            handler.sendEmptyMessage(0);
                        }
                    }).start();//随机延迟后创建订单
                }
                break;
            case R.id.tv_changeBank:
                // Opens the card list; onResume reloads the default card when the user comes back.
                Intent intent = new Intent(this, BindCardListActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_change:
                Change();
                break;
        }
    }

    /**
     * Shows a dialog asking for the referrer user name. Blank input only shows a toast and keeps
     * the dialog open; otherwise the trimmed name is looked up and the dialog is closed.
     */
    private void Change() {
        final Dialog mDialog = new Dialog(this, R.style.CustomDialogUnBindTheme);
        View view = LayoutInflater.from(this).inflate(R.layout.diao_change, null);
        mDialog.setContentView(view);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.show();
        final EditText tv_tel = (EditText) view.findViewById(R.id.neck_name);
        Button neck_bt = (Button) view.findViewById(R.id.neck_bt);
        neck_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (tv_tel.getText().toString().trim().isEmpty()) {
                    ToastUtil.show(CourseBuyMainActivity.this, "请输入推荐人用户名");
                } else {
                    initData(tv_tel.getText().toString().trim());
                    mDialog.dismiss();
                }
            }
        });
    }

    /**
     * Finds the referrer by the entered name. A match whose id equals the user's own id is refused
     * with a toast, any other match opens QueryActivityy with the referrer's details, and a failed
     * lookup shows the server message.
     */
    private void initData(String msg) {
        RequestParams params = new RequestParams("https://www.school.example//api/v2/findReferId.jspx");
        params.addBodyParameter("userid", userId);
        params.addBodyParameter("referid", msg);
        MyXtulis.getInstance().post(params, new MyXtulis.XCallBack<String>() {
            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    String success = jsonObject.getString("success");
                    String message = jsonObject.getString("message");
                    if (success.equals("1")) {
                        JSONObject body = jsonObject.getJSONObject("body");
                        if (body.getString("id").equals(ShareUserInfo.getInstance(CourseBuyMainActivity.this).getUserId())) {
                            ToastUtil.show(CourseBuyMainActivity.this, "不可添加本人为推荐人");
                        } else {
                            KLog.e(res);
                            Intent intent = new Intent();
                            intent.setClass(CourseBuyMainActivity.this, QueryActivityy.class);
                            intent.putExtra("type", "type1");
                            intent.putExtra("useri", body.getString("id"));
                            intent.putExtra("sex", body.getString("sex"));
                            intent.putExtra("name", body.getString("name"));
                            intent.putExtra("moblie", body.getString("mobile"));
                            // The same id is passed under both useri and studentid.
                            intent.putExtra("studentid", body.getString("id"));
                            intent.putExtra("username", body.getString("username"));
                            startActivity(intent);
                        }
                    } else {
                        ToastUtil.show(CourseBuyMainActivity.this, message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String msg) {

            }
        });
    }

    /**
     * Built while the activity is constructed, so it uses the main thread's looper; any message,
     * whatever its what value, triggers createOrder.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            createOrder();
        }
    };

    /**
     * Asks the user to confirm the referrer uid: the confirm area posts it through initDatas and
     * then closes, the other area only closes the dialog.
     */
    private void Dialog(final String uid) {
        final Dialog mDialog = new Dialog(this, R.style.CustomDialogUnBindTheme);
        View view = LayoutInflater.from(this).inflate(R.layout.buy_item, null);
        mDialog.setContentView(view);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.show();
        RelativeLayout neck_bt = (RelativeLayout) view.findViewById(R.id.dailog_doit);
        neck_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initDatas(uid);
                mDialog.dismiss();
            }
        });
        RelativeLayout dailog_ikonw = (RelativeLayout) view.findViewById(R.id.dailog_ikonw);
        dailog_ikonw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
            }
        });
    }

    /**
     * Saves uid as the user's inserted referrer. On success it shows the progress dialog, creates
     * the order after the same random 0.5 to 2.5 second wait, registers the activity with the
     * application and shows the server message.
     */
    private void initDatas(String uid) {
        RequestParams params = new RequestParams("https://www.school.example//api/v2/doInsertUserId.jspx");
        params.addBodyParameter("userid", ShareUserInfo.getInstance(this).getUserId());
        params.addBodyParameter("insertid", uid);
        MyXtulis.getInstance().post(params, new MyXtulis.XCallBack<String>() {
            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    String status = jsonObject.getString("success");
                    String msg = jsonObject.getString("message");
                    if (status.equals("1")) {
                        dialog = ProgressDialog.show(CourseBuyMainActivity.this, null, "正在加载...", true, false);
                        dialog.show();
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                Random random = new Random();
                                int i = random.nextInt(3);
                                SystemClock.sleep((long) ((i + 0.5) * 1000));
                                handler.sendEmptyMessage(0);
                            }
                        }).start();//随机延迟后创建订单
                        ((MyApplication) getApplication()).addActivity(CourseBuyMainActivity.this);
                        ToastUtil.show(CourseBuyMainActivity.this, msg);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String msg) {

            }
        });
    }

    /**
     * Payment code sent as paytype when the AFCC price is not the string 0. The listeners set 1
     * for card, 3 for balance, 7 for card with AFCC, 8 for balance with AFCC and 9 for AFCC alone;
     * it is null until a choice is made.
     */
    String affZuhe;

    /**
     * Posts product id, referrer id, pay type and user id, plus the AFCC and remaining amounts
     * when AFCC is checked, or 0 for both otherwise. On success it forwards the order id, the
     * three box states, the payable amount, p, surplusprice and affZuhe to SurePayClassActivity; a
     * failed reply shows its message.
     */
    private void createOrder() {
        RequestParams params = new RequestParams(NetConstant.createMainProductOrder);
        //产品ID
        params.addBodyParameter("productid", mCourseDataBean.id);
        String rfid = mCourseDataBean.promotionid;
        params.addBodyParameter("referId", rfid);
        // Only an AFCC price of exactly the string 0 takes this branch; paytype then comes from
        // the balance box alone, 3 when checked and 1 otherwise, and affZuhe is ignored.
        if (afccprice.equals("0")) {
            params.addBodyParameter("paytype", cb_ye.isChecked() == true ? "3" : "1");
        } else {
            params.addBodyParameter("paytype", affZuhe);
        }
        params.addBodyParameter("userid", userId);
        if (cb_afcc.isChecked()) {
            params.addBodyParameter("afccPrice", afccprice);
            params.addBodyParameter("surplusPrice", surplusprice);
        } else {
            params.addBodyParameter("afccPrice", "0");
            params.addBodyParameter("surplusPrice", "0");
        }
        MyXtulis.getInstance().post(params, new MyXtulis.XCallBack<String>() {
            @Override
            public void onResponse(String res) {
                // dialog must already exist here; both the buy button and initDatas set it before
                // createOrder runs.
                dialog.dismiss();
                try {
                    JSONObject jt = new JSONObject(res);
                    String orderId = jt.optString("orderid");
                    String status = jt.getString("success");
                    if (status.equals("1")) {
                        Intent intent = new Intent(CourseBuyMainActivity.this, SurePayClassActivity.class);
                        intent.putExtra("isChecked", cb_ye.isChecked());
                        intent.putExtra("isCheckedafcc", cb_afcc.isChecked());
                        intent.putExtra("isCheckeYh", cb_yh.isChecked());
                        if (!TextUtils.isEmpty(promotionids)) {
                            intent.putExtra("money", oriprice);
                        } else {
                            intent.putExtra("money", price);
                        }
                        intent.putExtra("orderId", orderId);
                        intent.putExtra("afcc", p);
                        intent.putExtra("surplusprice", surplusprice);
                        intent.putExtra("affZuhe", affZuhe);
                        ((MyApplication) getApplication()).addActivity(CourseBuyMainActivity.this);
                        startActivity(intent);
                    } else {
                        ToastUtil.show(CourseBuyMainActivity.this, jt.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String msg) {
                dialog.dismiss();
                loding.setVisibility(View.GONE);
            }
        }, false, CourseBuyMainActivity.this);
    }

    String uid;
    String pid;
    String cid;

    /**
     * Reloads the bank card and referrer each time the screen returns, so changes made on the
     * screens opened from here show up.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getBankInfo();
        getUserInfo();
    }

    /**
     * Stores the raw balance string for the two balance checks and shows it. A zero balance prints
     * as the double plus an extra 0, so 0.0 reads 0.00; other values use NumberFormat without
     * grouping, so 1234.5 reads 1234.5 instead of 1,234.5.
     */
    public void getBalance() {
        RequestParams params = new RequestParams("https://www.school.example//api/v2/balance/getbalance.jspx");
        params.addBodyParameter("userId", userId);
        MyXtulis.getInstance().post(params, new MyXtulis.XCallBack<String>() {
            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    String status = jsonObject.getString("success");
                    if (status.equals("1")) {
                        JSONObject body = jsonObject.getJSONObject("body");
                        Double blca = body.getDouble("balance");
                        balance = body.getString("balance");
                        NumberFormat nf = NumberFormat.getInstance();
                        nf.setGroupingUsed(false);
                        if (blca == 0) {
                            tv_ye.setText("(当前可用余额：" + blca + "0元)");
                        } else {
                            tv_ye.setText("(当前可用余额：" + nf.format(blca) + "元)");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String msg) {
            }
        });
    }

    /**
     * Fills the card row from each entry of the body array in turn, so with several entries the
     * last one is what stays shown; the per-payment and daily limits come from ShareBankInfo for
     * that bank name.
     */
    private void getBankInfo() {
        RequestParams params = new RequestParams("https://www.school.example//api/v2/getDefaultBank.jspx");
        params.addBodyParameter("userid", userId);
        MyXtulis.getInstance().post(params, new MyXtulis.XCallBack<String>() {
            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject1 = new JSONObject(res);
                    JSONArray jsonArray = jsonObject1.getJSONArray("body");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObjects = jsonArray.getJSONObject(i);
                        String bankName = jsonObjects.getString("bankName");
                        String nextcode = jsonObjects.getString("nextcode");
                        tv_code.setText(nextcode);
                        tv_bank.setText(bankName);
                        BankUtils.showBankLogo(img_bank, bankName);
                        ShareBankInfo shareBankInfo = ShareBankInfo.getInstance(CourseBuyMainActivity.this);
                        tv_xe.setText("每笔限额" + shareBankInfo.getBANK_RANK(bankName) + "元每日限额" + shareBankInfo.getBANK_DAY(bankName) + "元");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String msg) {
            }
        });
    }

    /**
     * Asks whether the user has a bound mobile number; when success is 1 it stores the returned
     * message through ShareUserInfo.addBindPhone, and any other reply is ignored.
     */
    private void isBind() {
        RequestParams params = new RequestParams("https://www.school.example//api/v2/isBoundMobile.jspx");
        params.addBodyParameter("userid", userId);
        MyXtulis.getInstance().post(params, new MyXtulis.XCallBack<String>() {
            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject1 = new JSONObject(res);
                    String body = jsonObject1.getString("message");
                    String status = jsonObject1.getString("success");
                    if (status.equals("1")) {
                        ShareUserInfo.getInstance(CourseBuyMainActivity.this).addBindPhone(body);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String msg) {
            }
        });
    }
}
