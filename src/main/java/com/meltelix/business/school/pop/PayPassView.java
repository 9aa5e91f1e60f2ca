package com.meltelix.business.school.pop;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltelix.business.school.R;
import com.meltelix.business.school.weight.PayPwdEditText;

/**
 * 支付密码面板: the amount, the bank card it goes to and a six-digit pay password. Filling the
 * last digit hands the password to the listener; the close, forgot-password and card rows each
 * have their own callback.
 */
public class PayPassView extends LinearLayout {

    public interface OnPayClickListener {
        void onPassFinish(String passContent);

        void onPayClose();

        void onPayForget();

        void onChangeBank();
    }

    private final TextView tvPrice;
    private final TextView tvBankName;
    private OnPayClickListener payClickListener;

    public PayPassView(Context context) {
        super(context);
        inflate(context, R.layout.view_pay_pass, this);
        setOrientation(VERTICAL);
        tvPrice = findViewById(R.id.tv_pay_price);
        tvBankName = findViewById(R.id.tv_pay_bank);
        PayPwdEditText password = findViewById(R.id.ppe_pay_pwd);
        password.initStyle(R.drawable.edit_num_bg, 6, 0.33f, R.color.black, R.color.gray, 20);
        password.setOnTextFinishListener(str -> {
            if (payClickListener != null) {
                payClickListener.onPassFinish(str);
            }
        });
        findViewById(R.id.tv_pay_close).setOnClickListener(v -> {
            if (payClickListener != null) {
                payClickListener.onPayClose();
            }
        });
        findViewById(R.id.tv_pay_forget).setOnClickListener(v -> {
            if (payClickListener != null) {
                payClickListener.onPayForget();
            }
        });
        tvBankName.setOnClickListener((View v) -> {
            if (payClickListener != null) {
                payClickListener.onChangeBank();
            }
        });
    }

    public void setBank_name(String bankName) {
        tvBankName.setText(bankName);
    }

    public void setPrice(String price) {
        tvPrice.setText("¥" + price);
    }

    public void setPayClickListener(OnPayClickListener listener) {
        payClickListener = listener;
    }
}
