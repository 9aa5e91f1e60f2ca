/*
 * Lets the user top up an account balance: on start and on every resume it fetches the user's
 * default bank card and current balance and fills the header and the bank row. The amount field is
 * limited by InputMoney to at most two decimals, and through the TextWatcher callbacks it decides
 * whether the confirm button is enabled. On confirm the amount is validated. The bank-card path
 * then opens SureRecharge after an authentication check, while the WeChat path chains sendRecord,
 * commitWx and toPayWx, each step starting only after the previous server response reports
 * success. my_price, filled by getBalance, is the balance text later handed to SureRecharge.
 */
package com.meltelix.business.school.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatRadioButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.module.base.frame.BaseActivity;
import com.socks.library.KLog;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.meltelix.business.school.MyApplication;
import com.meltelix.business.school.R;
import com.meltelix.business.school.net.MyXtulis;
import com.meltelix.business.school.utils.BankUtils;
import com.meltelix.business.school.utils.ShareBankInfo;
import com.meltelix.business.school.utils.ShareUserInfo;
import com.meltelix.business.school.utils.ToastUtil;
import com.meltelix.business.school.value.AuthenticationProvider;

import java.text.NumberFormat;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 用户充值
 */
@Route(path = "/module_integral/RechargeActivity")
public class RechargeActivity extends BaseActivity<RechargePresenter> implements TextWatcher {
    /**
     * Views from activity_recharge are assigned to these fields by RechargeActivity_ViewBinding,
     * and its unbind sets them back to null.
     */
    @BindView(R.id.tv_show_price)
    TextView tvShowPrice;
    @BindView(R.id.tv_notice_price)
    TextView tvNoticePrice;
    @BindView(R.id.tv_price_icon)
    TextView tvPriceIcon;
    @BindView(R.id.et_recharge_price)
    EditText etRechargePrice;
    @BindView(R.id.rv_wchar_recharge)
    AppCompatRadioButton rvWcharRecharge;
    @BindView(R.id.ll_wchar_recharge)
    LinearLayout llWcharRecharge;
    @BindView(R.id.rv_bank_recharge)
    AppCompatRadioButton rvBankRecharge;
    @BindView(R.id.ll_bank_recharge)
    LinearLayout llBankRecharge;
    @BindView(R.id.iv_bank_icon)
    ImageView ivBankIcon;
    @BindView(R.id.tv_bank_name)
    TextView tvBankName;
    @BindView(R.id.tv_bank_notice)
    TextView tvBankNotice;
    @BindView(R.id.sureRec)
    Button sureRec;
    @BindView(R.id.ll_bank_info)
    LinearLayout ll_bank_info;
    @BindView(R.id.tv_use_other_bank)
    TextView tv_use_other_bank;
    @BindView(R.id.iv_add_bank_card)
    ImageView iv_add_bank_card;
    /**
     * Last amount parsed in onSureRecClicked; it is only used there for the minimum-amount check.
     */
    private double rechargePrice;
    /**
     * Balance text written by getBalance ("0.00" for zero) and passed to SureRecharge as the money
     * extra; it stays null until a balance response with success "1" arrives.
     */
    private String my_price;

    @Override
    protected int createPageLayout() {
        return R.layout.activity_recharge;
    }
    @OnClick(R.id.iv_back)
    public void onIvBackClicked() {
        finish();
    }
    /**
     * The bank and WeChat rows act as one radio group: each click checks its own button and
     * unchecks the other, and unchecking the bank button also hides ll_bank_info through the
     * listener set in initEvent.
     */
    @OnClick(R.id.ll_bank_recharge)
    public void onBankRecharge() {
        rvBankRecharge.setChecked(true);
        rvWcharRecharge.setChecked(false);

    }

    @OnClick(R.id.ll_wchar_recharge)
    public void onWcharRecharge() {
        rvBankRecharge.setChecked(false);
        rvWcharRecharge.setChecked(true);
    }

    /**
     * Both the add-card icon and the use-another-card text open the card list page.
     */
    @OnClick({R.id.iv_add_bank_card,R.id.tv_use_other_bank})
    public void onBankCardPage(){
        Intent intent=new Intent(this,BindCardListActivity.class);
        startActivity(intent);
    }

    /**
     * Filters run before each edit is applied, so InputMoney can reject characters before they
     * reach the text and before onTextChanged sees them.
     */
    @Override
    protected void initView() {
        etRechargePrice.addTextChangedListener(this);
        etRechargePrice.setFilters(new InputFilter[]{new InputMoney()});
    }

    /**
     * Checks run in order: empty text, unparsable text, then an amount below 1, so "0.5" parses
     * but is refused with the under-1 toast. If neither payment button is checked, nothing more
     * happens after the checks.
     */
    @OnClick(R.id.sureRec)
    public void onSureRecClicked() {
        if (etRechargePrice.getText().toString().trim().isEmpty()) {
            Toast.makeText(this, "请输入充值金额", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            rechargePrice = Double.parseDouble(etRechargePrice.getText().toString().trim());
        } catch (NumberFormatException e) {
            Toast.makeText(this, "请输入正确的充值金额", Toast.LENGTH_SHORT).show();
            return;
        }
        if (rechargePrice < 1) {
            Toast.makeText(this, "输入的金额不能小于1元", Toast.LENGTH_SHORT).show();
            return;
        }
        // The bank path waits for the authentication provider to call back before opening
        // SureRecharge; the WeChat path starts the server chain at once.
        if (rvBankRecharge.isChecked()) {
            AuthenticationProvider provider = (AuthenticationProvider) ARouter.getInstance().build("/common_provsssider/valid").navigation();
            provider.authenticationInfo(this, () -> {
                Intent intent = new Intent();
                // money carries the header balance, not the amount; the typed amount goes under
                // chongzhi.
                intent.putExtra("money", my_price);
                intent.putExtra("chongzhi", etRechargePrice.getText().toString().trim());
                intent.setClass(this, SureRecharge.class);
                startActivity(intent);
                MyApplication myApplication = (MyApplication) getApplication();
                myApplication.addActivity(this);
            });
        } else if (rvWcharRecharge.isChecked()) {
           KLog.e("微信支付选中哦");
                    sendRecord(etRechargePrice.getText().toString().trim());
                    MyApplication myApplication = (MyApplication) getApplication();
                    myApplication.addActivity(this);
        }
    }
    @Override
    protected void initEvent() {
        super.initEvent();
        // Keeps the bank info row visible only while the bank option is checked; initData applies
        // the same rule when a card comes back from the server.
        rvBankRecharge.setOnCheckedChangeListener((CompoundButton buttonView, boolean isChecked) -> {
            ll_bank_info.setVisibility(isChecked?View.VISIBLE:View.GONE);
        });
    }

    /**
     * Re-queries the default card and the balance. The user id comes from the info preferences
     * file and is sent as an empty string if none is stored.
     */
    @Override
    protected void initData() {
        SharedPreferences sharedPreferences = getSharedPreferences("info", 0);
        String user = sharedPreferences.getString("user", "");
        RequestParams params = new RequestParams("https://school.example//api/v2/getDefaultBank.jspx");
        params.addBodyParameter("userid", user);
        MyXtulis.getInstance().post(params, new MyXtulis.XCallBack<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    KLog.e("TAG", response);
                    JSONObject object = new JSONObject(response);
                    // A success value of "0" means no card, so only the add-card icon is shown.
                    // Any other value is treated as having a card, and a missing success key
                    // throws and is only logged.
                    if ("0".equals(object.getString("success"))) {
                        KLog.e("银行卡请求失败了");
                        iv_add_bank_card.setVisibility(View.VISIBLE);
                        tv_use_other_bank.setVisibility(View.GONE);
                        ll_bank_info.setVisibility(View.GONE);
                    } else {
                        KLog.e("银行卡请求成功了  我进来了");
                        iv_add_bank_card.setVisibility(View.GONE);
                        ll_bank_info.setVisibility(rvBankRecharge.isChecked() ? View.VISIBLE : View.GONE);
                        tv_use_other_bank.setVisibility(View.VISIBLE);
                        JSONArray jsonArray = object.getJSONArray("body");
                        // Each entry overwrites the same views, so with several cards the last
                        // array element is the one displayed. Per-transaction and daily limits are
                        // looked up by bank name in ShareBankInfo.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject j = jsonArray.getJSONObject(i);
                            String bankname = j.getString("bankName");
                            String bankNum = j.getString("nextcode");
                            KLog.e(bankname);
                            KLog.e(bankNum);
                            tvBankName.setText(bankname + " | " + "尾号：" + bankNum);
                            KLog.e(tvBankName.getText());
                            ShareBankInfo shareBankInfo = ShareBankInfo.getInstance(RechargeActivity.this);
                            String BRANK = shareBankInfo.getBANK_RANK(bankname);
                            String BDAY = shareBankInfo.getBANK_DAY(bankname);
                            tvBankNotice.setText("每笔限额" + BRANK + "元每日限额" + BDAY + "元");
                            BankUtils.showBankCard(ll_bank_info,ivBankIcon,bankname);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    KLog.e("请求直接Carsh" + e.toString());
                }
            }

            @Override
            public void onFail(String errMsg) {

            }
        });
        getBalance();
    }
    /**
     * Reloading here refreshes the card row and the balance after the user comes back, for example
     * from BindCardListActivity after binding or picking a card.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initData();
    }
    @Override
    protected RechargePresenter createPresenter() {
        return new RechargePresenter();
    }

    /**
     * Limits the amount text. It refuses a "." or "0" typed at position 0 with nothing selected
     * (showing the under-1 toast) and allows at most two digits after the point. Returning ""
     * drops the typed characters; returning null keeps them unchanged.
     */
    private class InputMoney implements InputFilter {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

            if (source.toString().equals(".")) {
                if (dstart == 0 && dend == 0) {
                    Toast.makeText(RechargeActivity.this, "输入的金额不能小于1元", Toast.LENGTH_SHORT).show();
                    return "";
                }
            }
            if (source.toString().equals("0")) {
                if (dstart == 0 && dend == 0) {
                    Toast.makeText(RechargeActivity.this, "输入的金额不能小于1元", Toast.LENGTH_SHORT).show();
                    return "";
                }
            }
            // Worked example: dest "12.34" has length 5 and the point at index 2, so 5-2=3>2 means
            // two decimals already exist. Typing at dstart 5 or 3 gives 5-dstart<3 and is refused,
            // while typing at dstart 2, before the point, gives 3 and is accepted. With "12.3",
            // 4-2=2 is not >2, so a second decimal is still allowed.
            if (dest.toString().indexOf(".") != -1) {

                if (dest.length() - dest.toString().indexOf(".") > 2 && dest.length() - dstart < 3) {
                    return "";
                }
            }
            return null;
        }
    }

    /**
     * First step of the WeChat path: creates a recharge record for price, sent as both num and
     * actualnum. On success "1" the returned serialno is stored and handed to commitWx. Otherwise
     * it shows the server message, or a generic failure toast on parse or network errors.
     */
    public void sendRecord(String price) {
        String url = "https://school.example//api/v2/charge/createchargerecordwx.jspx";
        RequestParams requestParams = new RequestParams(url);
        requestParams.addBodyParameter("userId", ShareUserInfo.getInstance(this).getUserId());
        requestParams.addBodyParameter("num", price);
        requestParams.addBodyParameter("productName", "recharge");
        requestParams.addBodyParameter("actualnum", price);
        requestParams.addBodyParameter("apptype", "1");
        x.http().post(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    KLog.e("TAG", result);
                    JSONObject jsonObject = new JSONObject(result);
                    String isSu = jsonObject.getString("success");
                    if (isSu.equals("1")) {
                        JSONObject body = jsonObject.getJSONObject("body");
                        serialno = body.getString("serialno");
                        commitWx(serialno);
                    } else {
                        Toast.makeText(RechargeActivity.this,jsonObject.getString("message"),Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(RechargeActivity.this, "充值失败，请稍后重试", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Toast.makeText(RechargeActivity.this, "充值失败，请稍后重试", Toast.LENGTH_SHORT).show();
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
     * Serial number of the last recharge record created by sendRecord.
     */
    private  String serialno=null;
    /**
     * Second step: asks the server to prepare a WeChat payment for the record. Only a success of
     * "1" continues to toPayWx with the signed fields from the response. A missing field throws
     * and is only logged, and a network error shows nothing beyond the earlier paying toast.
     */
    private void commitWx(String serialno) {

        ToastUtil.show(this, "正在支付中...");
        String url = "https://school.example//api/v2/charge/wechatcommit.jspx";
        RequestParams entity = new RequestParams(url);
        entity.addBodyParameter("rechargeID", serialno);
        x.http().post(entity, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {

                try {
                    KLog.e("TAG", result);
                    JSONObject jsonObject = new JSONObject(result);
                    String isSuccess = jsonObject.getString("success");
                    if (!"1".equals(isSuccess)) {
                        Toast.makeText(RechargeActivity.this, jsonObject.optString("message", "支付失败，请稍后重试"), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    String appId = jsonObject.getString("appid");
                    String prepayid = jsonObject.getString("prepayid");
                    String partnerId = jsonObject.getString("partnerid");
                    String pack = jsonObject.getString("package");
                    String noncestr = jsonObject.getString("noncestr");
                    String timestamp = jsonObject.getString("timestamp");
                    String sign = jsonObject.getString("sign");
                    toPayWx(appId, prepayid, partnerId, pack, noncestr, timestamp, sign);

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
     * Last step: registers the app id, builds a PayReq from the server-signed values and sends it
     * to the WeChat client through IWXAPI. packageValue is always set to the fixed Sign=WXPay
     * string.
     */
    private void toPayWx(String wxappid, String prepayid, String partnerid, String pack, String nonceStr, String timeStamp, String sign) {
        IWXAPI api = WXAPIFactory.createWXAPI(this, null);
        api.registerApp("WX_APP_ID_PLACEHOLDER");
        PayReq request = new PayReq();
        request.appId = wxappid;
        request.partnerId = partnerid;
        request.prepayId = prepayid;
        request.packageValue = "Sign=WXPay";
        request.nonceStr = nonceStr;
        request.timeStamp = timeStamp;
        request.sign = sign;
        api.sendReq(request);
    }

    /**
     * Fetches the balance for the header. NumberFormat uses the default locale with grouping off,
     * so 1234.5 shows as 1234.5 rather than 1,234.5 where the locale uses a dot, and zero is
     * written as 0.00 explicitly. Other success values and failures leave the previous text and
     * my_price unchanged.
     */
    public void getBalance() {

        String url = "https://school.example//api/v2/balance/getbalance.jspx";
        RequestParams requestParams = new RequestParams(url);
        requestParams.addBodyParameter("userId", ShareUserInfo.getInstance(this).getUserId());


        MyXtulis.getInstance().post(requestParams, new MyXtulis.XCallBack<String>() {
            @Override
            public void onResponse(String result) {
                try {
                    KLog.e("TAG", result);
                    JSONObject jsonObject = new JSONObject(result);
                    String isSu = jsonObject.getString("success");
                    if (isSu.equals("1")) {

                        JSONObject body = jsonObject.getJSONObject("body");
                        Double balance = body.getDouble("balance");

                        NumberFormat instance = NumberFormat.getInstance();
                        instance.setGroupingUsed(false);// 去除千位分隔符
                        if (balance == 0) {
                            my_price = "0.00";
                            tvShowPrice.setText("当前余额：¥0.00");
                        } else {
                            my_price = instance.format(balance.doubleValue()) + "";
                            tvShowPrice.setText("当前余额：¥" + instance.format(balance.doubleValue()));
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String errMsg) {

            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Empty or whitespace-only text disables the confirm button and switches it to the inactive
     * background with text size 17. Any other content enables it with the active background and
     * size 40.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (TextUtils.isEmpty(etRechargePrice.getText().toString().trim())) {
            sureRec.setBackgroundResource(R.drawable.button_background_xml);
            sureRec.setEnabled(false);
            etRechargePrice.setTextSize(17);
        } else {
            sureRec.setEnabled(true);

            sureRec.setBackgroundResource(R.drawable.button_backgrounds_xml);
            etRechargePrice.setTextSize(40);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
