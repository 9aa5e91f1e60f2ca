/*
 * Lets the user withdraw part of their balance to a bound bank card. Each onResume asks
 * ExtractPresenter for the balance. onRequestFinish treats tag 1 as the balance, tag 2 as bank
 * card details and tag 3 as an accepted withdrawal. The confirm button checks the amount against
 * the stored balance and then opens a PayPassDialog; the password entered there is DES-encrypted,
 * URL-encoded and submitted with the amount. The confirm button is enabled only while the amount
 * field holds non-blank text.
 */
package com.meltelix.business.school.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.socks.library.KLog;
import com.meltelix.business.school.R;
import com.meltelix.business.school.adapter.ExtractPresenter;
import com.meltelix.business.school.api.BusConstants;
import com.meltelix.business.school.bean.BankInfoBean;
import com.meltelix.business.school.pop.PayPassDialog;
import com.meltelix.business.school.pop.PayPassView;
import com.meltelix.business.school.utils.BankUtils;
import com.meltelix.business.school.utils.DesUtil;
import com.meltelix.business.school.utils.EmptyLayout;
import com.meltelix.business.school.utils.ShareBankInfo;
import com.meltelix.business.school.utils.ShareUserInfo;
import com.meltelix.business.school.utils.ToastUtil;

import java.net.URLEncoder;

/**
 * ARouter opens this screen by this path string.
 */
@Route(path = "/module_integral/ExtractActivity")
public class ExtractActivity extends com.module.base.frame.BaseActivity<ExtractPresenter> implements TextWatcher {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_bank_icon)
    ImageView ivBankIcon;
    @BindView(R.id.tv_bank_name)
    TextView tvBankName;
    @BindView(R.id.et_recharge_price)
    EditText etRechargePrice;
    @BindView(R.id.tv_my_balance)
    TextView tvMyBalance;
    @BindView(R.id.sureRec)
    Button sureRec;
    private EmptyLayout mEmptyLayout;

    /**
     * Stays null until the tag-1 response arrives. onViewClicked unboxes it, so a tap before then
     * throws, and its catch shows the generic error toast.
     */
    private Double balance;//当前账号余额
    private String bankName; //当前银行卡名称
    /**
     * Kept as a field because the password callback reads it after onViewClicked has returned.
     */
    private int extractAmount;//提现金额
    @BindView(R.id.tv_bank_notice)
    TextView tv_bank_notice;

    @OnClick(R.id.ll_bank_info)
    public void moreBankCard(){
        startActivity(new Intent(this, BindCardListActivity.class));
    }

    @Override
    protected ExtractPresenter createPresenter() {
        return new ExtractPresenter();
    }

    @Override
    protected int createPageLayout() {
        return R.layout.activity_extract;
    }

    @Override
    protected void initView() {
        super.initView();
        etRechargePrice.addTextChangedListener(this);
    }

    /**
     * Runs on every return to the screen, so the balance is fetched again after coming back from
     * the card list or password screens.
     */
    @Override
    protected void onResume() {
        super.onResume();
        String mUserId = ShareUserInfo.getInstance(ExtractActivity.this).getUserId();
        presenter.getBalanceInfo(mUserId);
    }

    @Override
    public void onRequestStart() {
    }

    @Override
    public void onRequestFinish(int tag, Object object) {
        if (1 == tag) {
            tvMyBalance.setText("当前余额：" + object + "元");
            // object arrives as the balance String; text that is not numeric makes parseDouble
            // throw NumberFormatException.
            balance = Double.parseDouble((String)object);
        } else if (2 == tag) {
            bankName = ((BankInfoBean) object).getBankName();
            ShareBankInfo instance = ShareBankInfo.getInstance(ExtractActivity.this);
            tvBankName.setText(bankName);
            BankUtils.showBankLogo(ivBankIcon, bankName);
            // The per-transaction and daily limits are looked up in ShareBankInfo by bank name.
            tv_bank_notice.setText("每笔限额" + instance.getBANK_RANK(bankName) + "元每日限额" + instance.getBANK_DAY(bankName) + "元");
        }else if (3 == tag){
            // The withdrawal was accepted: open RecordActivity and finish this screen, so going
            // back does not return to the filled form.
            startActivity(new Intent(this,RecordActivity.class));
            finish();
        }
    }

    @Override
    public void onRequestError(int tag, String error) {
        // Only withdrawal failures show a message; errors for tags 1 and 2 produce nothing here.
        if (3==tag){
            ToastUtil.show(this, error);
        }
    }

    @OnClick(R.id.sureRec)
    public void onViewClicked() {
        try {
            if (etRechargePrice.getText().toString().trim().isEmpty()) {
                Toast.makeText(ExtractActivity.this, "输入的金额不能为空", Toast.LENGTH_SHORT).show();
                return;
            } else if (etRechargePrice.getText().toString().trim().length() > 0 || !etRechargePrice.getText().toString().trim().equals("")) {
                // Integer.parseInt rejects text such as "10.5" or values beyond int range; the
                // exception reaches the outer catch and its toast.
                extractAmount = Integer.parseInt(etRechargePrice.getText().toString().trim());
            }
            // At least 5 yuan must remain. With a balance of 100, 95 is the most allowed; asking
            // 100 leaves 0 and is refused.
            double result = balance - extractAmount;
            if (result < 5) {
                Toast.makeText(ExtractActivity.this, "需要保留5元", Toast.LENGTH_SHORT).show();
                return;
            }
            // Zero is refused, and so is any amount not divisible by 5: 12 is refused, while 15
            // passes.
            if (extractAmount == 0 || extractAmount % 5 != 0) {
                Toast.makeText(ExtractActivity.this, "提现金额为5元的整数倍", Toast.LENGTH_SHORT).show();
                return;
            }
            final PayPassDialog dialog = new PayPassDialog(ExtractActivity.this);
            PayPassView payViewPass = dialog.getPayViewPass();
            payViewPass.setBank_name(bankName);
            // The dialog shows the trimmed input text, not the parsed int.
            payViewPass.setPrice(etRechargePrice.getText().toString().trim());
            //设置支付回调代码
            payViewPass.setPayClickListener(new PayPassView.OnPayClickListener() {
                @Override
                public void onPassFinish(String passContent) {
                    dialog.dismiss();
                    try {
                        // The password is DES-encrypted with BusConstants.des and URL-encoded as
                        // UTF-8. If that fails, "提现错误" is shown and nothing is sent; on success
                        // the result comes back as tag 3.
                        passContent = URLEncoder.encode(DesUtil.encryptDES(passContent, BusConstants.des), "utf-8");
                        String mUserId = ShareUserInfo.getInstance(ExtractActivity.this).getUserId();
                        String extractAmountStr = extractAmount + "";
                        presenter.submitExtractRequest(passContent, mUserId,extractAmountStr);
                    } catch (Exception e) {
                        e.printStackTrace();
                        KLog.e(e.toString());
                        ToastUtil.show(ExtractActivity.this, "提现错误");
                    }
                }

                @Override
                public void onPayClose() {
                    dialog.dismiss();
                }

                @Override
                public void onPayForget() {
                    // Choosing forgot-password closes the dialog without submitting and opens
                    // FoundPassActivity.
                    dialog.dismiss();
                    Intent intent = new Intent(ExtractActivity.this, FoundPassActivity.class);
                    startActivity(intent);
                }

                @Override
                public void onChangeBank() {
                    dialog.dismiss();
                    Intent intent = new Intent(ExtractActivity.this, BindCardListActivity.class);
                    startActivity(intent);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            KLog.e(e.toString());
            Toast.makeText(ExtractActivity.this, "提现错误，稍后重试", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Checked on each text change, so whitespace-only input such as "   " keeps the button
        // disabled.
        sureRec.setEnabled(!etRechargePrice.getText().toString().trim().isEmpty());
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
