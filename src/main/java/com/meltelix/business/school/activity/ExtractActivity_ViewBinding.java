/*
 * Binds ExtractActivity's views and click handlers by resource id through ButterKnife's Unbinder
 * interface. The constructor fills the seven view fields and wires the confirm button to
 * onViewClicked and the bank-info row to moreBankCard. unbind clears every field and listener, and
 * may run only once per binding.
 */
package com.meltelix.business.school.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltelix.business.school.R;

/**
 * 提现页面
 */

public class ExtractActivity_ViewBinding implements Unbinder {
    private ExtractActivity target;

    private View sureRecView;
    private View bankInfoView;

    @UiThread
    public ExtractActivity_ViewBinding(ExtractActivity target) {
        // The window's decor view is the root, so ids are looked up across the whole activity
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ExtractActivity_ViewBinding(final ExtractActivity target, View source) {
        this.target = target;

        // A missing id or a view of the wrong type makes the lookup fail with an exception; the
        // quoted text names the field in that message.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title,
                "field 'tvTitle'", TextView.class);
        target.ivBankIcon = Utils.findRequiredViewAsType(source, R.id.iv_bank_icon,
                "field 'ivBankIcon'", ImageView.class);
        target.tvBankName = Utils.findRequiredViewAsType(source, R.id.tv_bank_name,
                "field 'tvBankName'", TextView.class);
        target.etRechargePrice = Utils.findRequiredViewAsType(source, R.id.et_recharge_price,
                "field 'etRechargePrice'", EditText.class);
        target.tvMyBalance = Utils.findRequiredViewAsType(source, R.id.tv_my_balance,
                "field 'tvMyBalance'", TextView.class);

        View view;
        view = Utils.findRequiredView(source, R.id.sureRec, "field 'sureRec' and method 'onViewClicked'");
        target.sureRec = Utils.castView(view, R.id.sureRec, "field 'sureRec'", Button.class);
        // The view is kept so unbind can detach its listener later.
        sureRecView = view;
        // DebouncingOnClickListener drops rapid repeated clicks, so a double tap calls
        // onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.tv_bank_notice = Utils.findRequiredViewAsType(source, R.id.tv_bank_notice, "field 'tv_bank_notice'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_bank_info, "method 'moreBankCard'");
        bankInfoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.moreBankCard();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ExtractActivity target = this.target;
        // A second call finds target already null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvTitle = null;
        target.ivBankIcon = null;
        target.tvBankName = null;
        target.etRechargePrice = null;
        target.tvMyBalance = null;
        target.sureRec = null;
        target.tv_bank_notice = null;

        // Clearing the listeners removes the references from these views back to the activity.
        sureRecView.setOnClickListener(null);
        sureRecView = null;
        bankInfoView.setOnClickListener(null);
        bankInfoView = null;
    }
}
