/*
 * Runs the purchase confirmation screen, where the user confirms a product's price, may offset
 * part of it with tradeable points, and chooses to pay by balance or by bank card. The price and
 * point limits come from intent extras when present, or else from server requests. The referrer
 * id, the default bank card, the user's phone and the balance are fetched in the background into
 * fields and into the shared liCaiInfo object. changed() recomputes the payable amount as the user
 * types. The confirm button leads to pay(), then doInsertOrder(), which posts the order and on
 * success opens SurePayActivity with liCaiInfo attached. All replies arrive asynchronously, so any
 * of these values may still be unset when the user presses confirm.
 */
package com.meltelix.business.school.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.meltelix.business.school.MyApplication;
import com.meltelix.business.school.R;
import com.meltelix.business.school.api.NetConstant;
import com.meltelix.business.school.auto.AutoLayoutActivity;
import com.meltelix.business.school.bean.LeiLiCaiInfo;
import com.meltelix.business.school.bean.PointBean;
import com.meltelix.business.school.bean.ProductBean;
import com.meltelix.business.school.net.MyXtulis;
import com.meltelix.business.school.utils.BankUtils;
import com.meltelix.business.school.utils.NoDoubleClickListener;
import com.meltelix.business.school.utils.ShareBankInfo;
import com.meltelix.business.school.utils.ShareUserInfo;
import com.meltelix.business.school.utils.ToastUtil;
import com.meltelix.business.school.weight.TitleView;

import java.text.DecimalFormat;
import java.text.NumberFormat;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class SureBuyActivity extends AutoLayoutActivity {

    @ViewInject(R.id.image_bindPhone)
    private ImageView imageView;

    @ViewInject(R.id.tv_bandCode_tv)
    private TextView tv_bandCode_tv;

    @ViewInject(R.id.title)
    private TitleView titleView;

    @ViewInject(R.id.bt_done)
    private Button btn_done;

    @ViewInject(R.id.tv_banknameCar)
    private TextView tv_banknameCar;

    @ViewInject(R.id.tv_xe)
    private TextView tv_xe;

    @ViewInject(R.id.find1)
    private ImageView ivProduct;

    @ViewInject(R.id.tv_name)
    private TextView tv_name;

    @ViewInject(R.id.tv_money)
    private TextView tv_money;

    @ViewInject(R.id.tv_price)
    private TextView tv_price;

    @ViewInject(R.id.cb_jy)
    private CheckBox check_jy;

    /**
     * Holds the number of points the user wants to spend; every edit re-runs changed(), and the
     * raw text is later sent as ordertradeponit.
     */
    @ViewInject(R.id.et_llcjy)
    private EditText etLeiLiCaiTransactionIntergral;

    @ViewInject(R.id.tv_description)
    private TextView tv_description;

    ProductBean productBean;

    @ViewInject(R.id.tv_amount)
    private TextView tv_amount;

    @ViewInject(R.id.tv_ye)
    private TextView tv_ye;

    /**
     * Accumulates order details from several places: the phone, referrer id and bank from the
     * request callbacks, and the amounts and pay type from pay() and doInsertOrder(). The whole
     * object is handed to SurePayActivity as the "data" extra.
     */
    private LeiLiCaiInfo liCaiInfo;

    /**
     * Read from the intent and used only when the product is fetched from the server: "A" selects
     * the first product of the list, and any other value selects the second.
     */
    String from;

    @ViewInject(R.id.tv_available)
    private TextView tv_available;

    @ViewInject(R.id.cb_yh)
    private RadioButton cb_yh;

    @ViewInject(R.id.cb_ye)
    private RadioButton cb_ye;

    /**
     * Product price as text. While it is empty, changed() returns early, so no point validation or
     * amount update happens.
     */
    private String totalAmount;

    @ViewInject(R.id.img)
    private ImageView img;

    @ViewInject(R.id.ll_bg)
    private LinearLayout ll_bg;

    private String profitpoint;

    /**
     * Upper bound on points in changed(). It is filled from the "bean" extra or by
     * getInfoLeiLicai().
     */
    private String withdrawpoint;

    /**
     * Amount still to pay after points, as text. It starts at "0", becomes the full price once the
     * price is known, and is sent as ordermoney.
     */
    private String currntAomount = "0";
    /**
     * Overwritten in onCreate with the "touserId" extra. When that extra is absent the value
     * becomes null, which makes doInsertOrder send flag 1 instead of flag 0.
     */
    String touserId = "";
    /**
     * Cap on points, set to half the product price.
     */
    Double available = 0.0;

    /**
     * liCaiInfo must exist before the requests start, because their callbacks write into it.
     * initView also sets totalAmount and the point limits before the listeners that read them are
     * attached.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sure_buy);
        x.view().inject(this);
        titleView.bindActivity(this);
        liCaiInfo = new LeiLiCaiInfo();
        touserId = getIntent().getStringExtra("touserId");
        initView();
        initData();
        getUserInviteid();
        getUerInfo();
        onEditextChangeListener();
        getBalance();
    }

    /**
     * Stores the user's phone in liCaiInfo, but only when the nested isbmobil.success equals "1".
     * Only the first element of body is read.
     */
    public void getUerInfo() {
        RequestParams params = new RequestParams("https://www.app.example//api/v2/getUinfo.jspx");
        params.addBodyParameter("userid", ShareUserInfo.getInstance(this).getUserId());
        MyXtulis.getInstance().post(params, new MyXtulis.XCallBack<String>() {
            @Override
            public void onResponse(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    JSONArray body = jsonObject.getJSONArray(("body"));
                    JSONObject object = body.getJSONObject(0);
                    JSONObject isbmobil = object.getJSONObject("isbmobil");
                    String success1 = isbmobil.getString(("success"));
                    if (success1.equals("1")) {
                        String message2 = isbmobil.getString(("message"));
                        liCaiInfo.phone = message2;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFail(String ex) {
            }
        });

    }


    /**
     * Wires the point field and the payment controls. The two radio buttons are kept mutually
     * exclusive by hand rather than by a group.
     */
    private void onEditextChangeListener() {

        etLeiLiCaiTransactionIntergral.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Re-validates on every keystroke, including the deletions that changed() itself
                // makes.
                changed();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        //类理财交易否选择事件
        check_jy.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Clearing the field drops the points to zero, and that also fires the text
                // watcher. Disabling the field when unchecked stops points from being entered
                // without the checkbox.
                etLeiLiCaiTransactionIntergral.setText("");
                etLeiLiCaiTransactionIntergral.setEnabled(check_jy.isChecked());
                changed();
            }
        });

        cb_ye.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Sets the other option to the opposite state. setChecked notifies only on an
                // actual change, so the two listeners settle after one round instead of looping.
                cb_yh.setChecked(!isChecked);
                // Choosing either payment option is what enables the confirm button.
                btn_done.setEnabled(true);
                btn_done.setBackgroundResource(R.drawable.button_backgrounds_xml);

            }
        });
        cb_yh.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                cb_ye.setChecked(!isChecked);
                btn_done.setEnabled(true);
                btn_done.setBackgroundResource(R.drawable.button_backgrounds_xml);
            }
        });
    }

    /**
     * Validates the typed points against three limits and updates the payable amount. Example:
     * price 3000 gives available 1500; with withdrawpoint 2000, typing 1200 shows 1800.0, while
     * typing 1600 exceeds 1500 and the last typed character is removed.
     */
    private void changed() {


        // Returns early while the price or the point balance has not loaded yet.
        if (TextUtils.isEmpty(totalAmount) || TextUtils.isEmpty(withdrawpoint)) {
            return;
        }
        Double total = Double.parseDouble(totalAmount);

        Double withdraw = Double.parseDouble(withdrawpoint); //当前可用积分
        double jy = 0;
        if (!TextUtils.isEmpty(etLeiLiCaiTransactionIntergral.getText().toString().trim())) {
            jy = Double.parseDouble(etLeiLiCaiTransactionIntergral.getText().toString().trim()); //实际交易积分
        }

        // Rejects points above half the price, then deletes the character just before the cursor,
        // e.g. "1600" becomes "160". That deletion triggers this check again.
        if (jy > available) {
            DecimalFormat df1 = new DecimalFormat("0");
            ToastUtil.show(SureBuyActivity.this, "类理财交易积分使用超出限额");
            etLeiLiCaiTransactionIntergral.getText().delete(etLeiLiCaiTransactionIntergral.getSelectionStart() - 1, etLeiLiCaiTransactionIntergral.getSelectionStart());
            return;
        }
        // Second limit: the user's own point balance, checked the same way.
        if (jy > withdraw) {
            ToastUtil.show(SureBuyActivity.this, "类理财交易积分积分不足");
            etLeiLiCaiTransactionIntergral.getText().delete(
                    etLeiLiCaiTransactionIntergral.getSelectionStart() - 1,
                    etLeiLiCaiTransactionIntergral
                            .getSelectionStart());
            return;
        }
        // Pattern that keeps one or two decimals, e.g. 1800 becomes "1800.0" and 1799.5 becomes
        // "1799.5".
        DecimalFormat df = new DecimalFormat("0.0#");

        // Third limit: the points may not exceed the total, so the payable amount stays at 0 or
        // above.
        if ((total - 0 - jy) < 0) {
            ToastUtil.show(SureBuyActivity.this, "应付金额应该大于等于0");
            etLeiLiCaiTransactionIntergral.getText().delete(
                    etLeiLiCaiTransactionIntergral.getSelectionStart() - 1,
                    etLeiLiCaiTransactionIntergral
                            .getSelectionStart());
            return;
        }
        // Only a value that passes all three checks reaches currntAomount.
        currntAomount = df.format((total - 0 - jy));
        tv_amount.setText("" + df.format((total - 0 - jy)));

    }

    /**
     * Loads the point limits and the product either from intent extras or from the server, then
     * installs the confirm handler.
     */
    private void initView() {
        from = getIntent().getStringExtra("from");

        PointBean pointBean = (PointBean) getIntent().getSerializableExtra("bean");
        // With a "bean" extra the point values come from it directly; otherwise getInfoLeiLicai()
        // fills them later.
        if (pointBean != null) {
            profitpoint = pointBean.profitpoint;
            withdrawpoint = pointBean.withdrawpoint;
            etLeiLiCaiTransactionIntergral.setHint("当前可用类理财交易积分：" + pointBean.withdrawpoint);
        } else {
            getInfoLeiLicai();
        }

        productBean = (ProductBean) getIntent().getSerializableExtra("product");

        // With a "product" extra the screen fills at once; otherwise getConverbilityProducts()
        // fetches a product and repeats this setup in its callback.
        if (productBean != null) {
            ImageLoader.getInstance().displayImage("https://www.app.example/" + productBean.img, img, ((MyApplication) getApplication()).getOptions());
            tv_name.setText(productBean.tv_name);
            tv_money.setText(productBean.tv_money);
            totalAmount = productBean.tv_money;
            tv_price.setText(productBean.tv_money);
            tv_amount.setText(productBean.tv_money);
            if (!TextUtils.isEmpty(productBean.tv_money)) {
                // Half of the price, e.g. 3000 gives 1500, which matches the example in the hint
                // text below.
                available = Double.parseDouble(productBean.tv_money) / 2.0;
                DecimalFormat df1 = new DecimalFormat("0");
                tv_available.setText("如3000元最高只能使用1500的类理财交易积分");
                currntAomount = productBean.tv_money;
            }
        } else {
            getConverbilityProducts();
        }

        btn_done.setOnClickListener(new NoDoubleClickListener(new NoDoubleClickListener.OnClickListenerNoDouble() {
            @Override
            public void onClick(View v) {
                // One of the two payment options must be checked before any order is built.
                if (!(cb_ye.isChecked() || cb_yh.isChecked())) {
                    ToastUtil.show(SureBuyActivity.this, "请选择支付方式");
                    return;
                }
                pay(v);
            }
        }));

    }

    /**
     * Maps the checkbox and radio state to a pay type code: 1 for bank card alone, 3 for balance
     * alone, 4 for bank card with points, and 5 for balance with points. Any other combination
     * keeps 1. The balance-paying types are checked against the balance first.
     */
    private void pay(View view) {
        if (check_jy.isChecked()) {
            String str = etLeiLiCaiTransactionIntergral.getText().toString().trim();
            if (!TextUtils.isEmpty(str)) {
                // Normalises the text through Double, e.g. "500" becomes "500.0". LLCJY is only
                // set when points are enabled.
                str = Double.parseDouble(str) + "";
            } else {
                str = "0";
            }
            liCaiInfo.LLCJY = str;
        }

        // String concatenation turns a null totalAmount into the text "null" rather than failing
        // here.
        liCaiInfo.totalAmout = "" + totalAmount;
        liCaiInfo.amount = "" + currntAomount;
        int type = 1;
        if (cb_yh.isChecked() && !check_jy.isChecked()) { //银行卡支付
            cb_ye.isChecked();
        }
        if (!cb_yh.isChecked() && !check_jy.isChecked() && cb_ye.isChecked()) {
            type = 3;
        }
        if (cb_yh.isChecked() && check_jy.isChecked()  && !cb_ye.isChecked()) { //银行卡支付
            type = 4;
        }
        if (!cb_yh.isChecked() && check_jy.isChecked() && cb_ye.isChecked()) {
            type = 5;
        }
        // For balance payments the balance must cover the price minus points. Example: price 3000
        // and 1000 points need a balance of at least 2000. A balance that has not loaded yet
        // (null) is also refused.
        if (type == 3 || type == 5) {
            Double total = Double.parseDouble(totalAmount);
            Double ljy = TextUtils.isEmpty(etLeiLiCaiTransactionIntergral.getText().toString()) ? 0 :
                    Double.parseDouble(etLeiLiCaiTransactionIntergral.getText().toString());
            if (balance == null || balance < (total - ljy)) {
                ToastUtil.show(SureBuyActivity.this, "余额不足！！！");
                return;
            }
        }
        doInsertOrder(type);
    }

    /**
     * 跳转到绑卡界面
     *
     * @param view
     */
    @Event(R.id.layout_bind)
    private void addBank(View view) {
        // After the user returns from the card screen, onResume reloads the default bank.
        startActivity(new Intent(this, BindCardListActivity.class));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the default bank card each time the screen returns to the front, so a newly
        // bound card shows up. On first start this runs in addition to the call in onCreate.
        initData();
    }

    /**
     * Fetches the referrer id for the user id stored in the "info" preferences and keeps the raw
     * body in liCaiInfo.TJRID. doInsertOrder later sends it as referuserid, so it is still null if
     * the reply has not arrived.
     */
    private void getUserInviteid() {
        SharedPreferences info = getSharedPreferences("info", Context.MODE_PRIVATE);
        String user1 = info.getString("user", ""); //注册人id
        RequestParams paramsz = new RequestParams(NetConstant.getUserInviteid);
        paramsz.addBodyParameter("userid", user1);

        MyXtulis.getInstance().post(paramsz, new MyXtulis.XCallBack<String>() {
            @Override
            public void onResponse(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String body = jsonObject.getString("body");
                    liCaiInfo.TJRID = body;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String ex) {

            }
        });
    }

    /**
     * Used only when no "bean" extra was passed. On success "1" it fills the two point fields from
     * the body and shows withdrawpoint, the limit that changed() checks, in the field's hint.
     */
    private void getInfoLeiLicai() {
        RequestParams paramsz = new RequestParams("https://www.app.example//api/v2/getUserExchangeInfo.jspx");
        paramsz.addBodyParameter("userid", ShareUserInfo.getInstance(this).getUserId());
        MyXtulis.getInstance().post(paramsz, new MyXtulis.XCallBack<String>() {
            @Override
            public void onResponse(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String success = jsonObject.getString("success");
                    JSONObject body = jsonObject.getJSONObject(("body"));

                    if (success.equals("1")) {
                        profitpoint = body.getString("withdrawpoint");
                        withdrawpoint = body.getString("profitpoint");
                        etLeiLiCaiTransactionIntergral.setHint("当前可用类理财交易积分：" + withdrawpoint);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String ex) {

            }
        }, true, this);
    }

    /**
     * Fetches the product list and builds productBean from one entry chosen by the from extra. It
     * then sets the same views and fields that initView sets for a passed product, and the price
     * text here gets a currency suffix.
     */
    private void getConverbilityProducts() {

        RequestParams paramsz = new RequestParams(NetConstant.getConverbilityProducts);
        MyXtulis.getInstance().post(paramsz, new MyXtulis.XCallBack<String>() {
            @Override
            public void onResponse(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    JSONArray body = jsonObject.getJSONArray(("body"));
                    JSONObject object;
                    if (from.equals("A")) {
                        object = (JSONObject) body.get(0);
                    } else {
                        object = (JSONObject) body.get(1);
                    }
                    productBean = new ProductBean();
                    productBean.tv_money = object.getString("price");
                    productBean.tv_name = object.getString("name");
                    productBean.tv_year = object.getString("cycle");
                    productBean.tv_description = object.getString("details");
                    productBean.id = object.getString("id");
                    // Setting totalAmount here is what lets changed() start validating.
                    totalAmount = productBean.tv_money;

                    tv_name.setText(productBean.tv_name);
                    tv_money.setText(productBean.tv_money + "元");
                    tv_description.setText(productBean.tv_description);
                    tv_amount.setText(productBean.tv_money);
                    tv_price.setText(productBean.tv_money);
                    if (!TextUtils.isEmpty(productBean.tv_money)) {
                        available = Double.parseDouble(productBean.tv_money) / 2.0;
                        DecimalFormat df1 = new DecimalFormat("0");
                        tv_available.setText("如3000元最高只能使用1500的类理财交易积分");
                        currntAomount = productBean.tv_money;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String ex) {

            }
        }, true, this);
    }

    /**
     * Posts the order using the pay type from pay(), the user id from preferences, the referrer,
     * the product id, the points and the two amounts. Points are always sent as trade points, with
     * the withdraw points fixed at "0".
     */
    private void doInsertOrder(int type) {
        liCaiInfo.type = type + "";
        SharedPreferences info = getSharedPreferences("info", Context.MODE_PRIVATE);
        String user1 = info.getString("user", ""); //注册人id
        RequestParams paramsz = new RequestParams(NetConstant.doInsertOrder);
        // A present touserid marks the order with flag 0 and names the recipient; without it flag
        // 1 is sent.
        if (touserId != null) {
            paramsz.addBodyParameter("touserid", touserId);
            paramsz.addBodyParameter("flag", "0");
        } else {
            paramsz.addBodyParameter("flag", "1");
        }
        paramsz.addBodyParameter("userid", user1);
        paramsz.addBodyParameter("referuserid", liCaiInfo.TJRID);
        paramsz.addBodyParameter("productid", productBean.id);
        paramsz.addBodyParameter("orderwithdrawponit", "0");
        paramsz.addBodyParameter("ordertradeponit", !TextUtils.isEmpty(etLeiLiCaiTransactionIntergral.getText().toString())
                ? etLeiLiCaiTransactionIntergral.getText().toString() : "0");

        paramsz.addBodyParameter("ordertotalprice", liCaiInfo.totalAmout); //订单总金额
        paramsz.addBodyParameter("ordermoney", liCaiInfo.amount); //应付金额

        paramsz.addBodyParameter("paytype", type + "");

        MyXtulis.getInstance().post(paramsz, new MyXtulis.XCallBack<String>() {
            @Override
            public void onResponse(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // The body is stored as the order id before success is checked, so a failed
                    // reply still overwrites it.
                    String body = jsonObject.getString("body");
                    liCaiInfo.orderId = body;
                    String success = jsonObject.getString("success");
                    // Only success "1" moves on to payment; any other value shows a toast and
                    // stays on this screen.
                    if (success.equals("1")) {
                        Intent intent = new Intent(SureBuyActivity.this, SurePayActivity.class);
                        intent.putExtra("data", liCaiInfo);
                        // Passes the "home" marker on when this screen itself was opened with it.
                        if (getIntent() != null && getIntent().getStringExtra("leilicia") != null && getIntent().getStringExtra("leilicia").equals("home")) {
                            intent.putExtra("leilicia", "home");
                        } //表明从首页进来


                        startActivity(intent);
                        ((MyApplication) getApplication()).addActivity(SureBuyActivity.this);
                    } else {
                        ToastUtil.show(SureBuyActivity.this, "生成订单失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String ex) {

            }
        }, true, this);
    }

    /**
     * Loads the user's default bank card. Every entry in body is applied in turn, so with several
     * entries the last one is what the views and liCaiInfo keep.
     */
    private void initData() {
        SharedPreferences info = getSharedPreferences("info", Context.MODE_PRIVATE);
        String user1 = info.getString("user", ""); //注册人id
        RequestParams paramsz = new RequestParams("https://www.app.example//api/v2/getDefaultBank.jspx");
        paramsz.addBodyParameter("userid", user1);
        MyXtulis.getInstance().post(paramsz, new MyXtulis.XCallBack<String>() {
            @Override
            public void onResponse(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    JSONArray body = jsonObject.getJSONArray(("body"));
                    for (int i = 0; i < body.length(); i++) {
                        JSONObject object1 = body.getJSONObject(i);
                        String bankName = object1.getString("bankName");
                        String nextcode = object1.getString("nextcode");
                        tv_bandCode_tv.setText(nextcode);
                        tv_banknameCar.setText(bankName);
                        liCaiInfo.bankName = bankName;
                        liCaiInfo.bankCode = nextcode;

                        BankUtils.showBankCardIcon(imageView, bankName);
                        ShareBankInfo instance = ShareBankInfo.getInstance(SureBuyActivity.this);
                        // Per-transaction and daily limits are looked up by bank name from
                        // ShareBankInfo.
                        tv_xe.setText("每笔限额" + instance.getBANK_RANK(bankName) + "元每日限额" + instance.getBANK_DAY(bankName) + "元");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String ex) {

            }
        });
    }

    /**
     * Stays null until getBalance succeeds; pay() treats null as not enough for balance payments.
     */
    Double balance;

    public void getBalance() {
        RequestParams params = new RequestParams("https://www.app.example//api/v2/balance/getbalance.jspx");
        params.addBodyParameter("userId", ShareUserInfo.getInstance(this).getUserId());
        MyXtulis.getInstance().post(params, new MyXtulis.XCallBack<String>() {
            @Override
            public void onResponse(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String success = jsonObject.getString("success");
                    if (success.equals("1")) {
                        JSONObject body1 = jsonObject.getJSONObject(("body"));
                        balance = body1.getDouble("balance");
                        NumberFormat formater = NumberFormat.getInstance();
                        formater.setGroupingUsed(false);//显示完整数字
                        // A zero balance prints as "0.0" plus the appended "0", giving "0.00".
                        // Other values are formatted without grouping, e.g. 12345.5 shows as
                        // "12345.5".
                        if (balance == 0) {
                            tv_ye.setText("(当前可用余额：" + balance + "0元)");
                        } else {
                            tv_ye.setText("(当前可用余额：" + formater.format(balance) + "元)");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String ex) {
            }
        });
    }

    @Override
    protected String getActivtyTitle() {
        return "确认购买";
    }


}
