package com.meltelix.business.school.pop;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

import com.meltelix.business.school.R;

/**
 * 支付密码弹窗: shows itself at the bottom of the screen as soon as it is made, holding a
 * {@link PayPassView} whose listener decides what each of its actions does.
 */
public class PayPassDialog extends Dialog {

    private final PayPassView payPassView;

    public PayPassDialog(Context context) {
        super(context, R.style.CustomDialogUnBindTheme);
        payPassView = new PayPassView(context);
        setContentView(payPassView);
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        show();
    }

    public PayPassView getPayViewPass() {
        return payPassView;
    }
}
