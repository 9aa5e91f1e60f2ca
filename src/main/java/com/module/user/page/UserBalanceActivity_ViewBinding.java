/*
 * Binds UserBalanceActivity's header and balance text fields and attaches click handlers to three
 * views that have no activity fields. Those views are held here only so unbind can detach them. A
 * missing id or a mismatched type throws during construction. unbind clears everything once; a
 * second call throws IllegalStateException.
 */
package com.module.user.page;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.module.config.view.HeaderView;
import com.module.user.R;

public class UserBalanceActivity_ViewBinding implements Unbinder {
  private UserBalanceActivity target;

  private View transactionRecordClickView;
  private View rechargeClickView;
  private View withdrawClickView;

  @UiThread
  public UserBalanceActivity_ViewBinding(UserBalanceActivity target) {
    // Looks up views in the window decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserBalanceActivity_ViewBinding(final UserBalanceActivity target, View source) {
    this.target = target;

    View view;
    target.headerView = Utils.findRequiredViewAsType(source, R.id.headerView, "field 'headerView'", HeaderView.class);
    target.tvUserBalance = Utils.findRequiredViewAsType(source, R.id.tv_user_balance, "field 'tvUserBalance'", TextView.class);
    // Only the method name appears in the message because this view is not stored on the activity.
    view = Utils.findRequiredView(source, R.id.tv_transaction_record, "method 'onTransactionRecordClicked'");
    transactionRecordClickView = view;
    // The debouncing listener filters rapid repeat taps before the handler runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTransactionRecordClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_recharge, "method 'onRechargeClicked'");
    rechargeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRechargeClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_withdraw, "method 'onWithdrawClicked'");
    withdrawClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWithdrawClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserBalanceActivity target = this.target;
    // target is nulled before anything else, so a repeated call hits this guard.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerView = null;
    target.tvUserBalance = null;

    // The listeners capture the activity, so they are removed before the view references are
    // dropped.
    transactionRecordClickView.setOnClickListener(null);
    transactionRecordClickView = null;
    rechargeClickView.setOnClickListener(null);
    rechargeClickView = null;
    withdrawClickView.setOnClickListener(null);
    withdrawClickView = null;
  }
}
