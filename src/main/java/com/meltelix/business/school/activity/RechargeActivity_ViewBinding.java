/*
 * Connects RechargeActivity to its layout. The constructor looks up each view by id, stores it in
 * the activity's fields, and attaches debounced click listeners that forward to the activity's
 * handler methods. unbind reverses this, clearing the activity fields and detaching the listeners.
 * The views must already be in the activity's window when the constructor runs, and unbind can
 * succeed only once.
 */
package com.meltelix.business.school.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatRadioButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltelix.business.school.R;

public class RechargeActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which is how a second unbind is detected.
   */
  private RechargeActivity target;

  /**
   * Clickable views are kept here so unbind can remove their listeners after the activity's fields
   * are cleared.
   */
  private View llWcharRechargeView;

  private View llBankRechargeView;

  private View sureRecView;

  private View tvUseOtherBankView;

  private View ivAddBankCardView;

  private View ivBackView;

  /**
   * Uses the window's decor view as the root, so lookups cover the whole activity layout.
   */
  @UiThread
  public RechargeActivity_ViewBinding(RechargeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RechargeActivity_ViewBinding(final RechargeActivity target, View source) {
    this.target = target;

    View view;
    target.tvShowPrice = Utils.findRequiredViewAsType(source, R.id.tv_show_price, "field 'tvShowPrice'", TextView.class);
    target.tvNoticePrice = Utils.findRequiredViewAsType(source, R.id.tv_notice_price, "field 'tvNoticePrice'", TextView.class);
    target.tvPriceIcon = Utils.findRequiredViewAsType(source, R.id.tv_price_icon, "field 'tvPriceIcon'", TextView.class);
    target.etRechargePrice = Utils.findRequiredViewAsType(source, R.id.et_recharge_price, "field 'etRechargePrice'", EditText.class);
    target.rvWcharRecharge = Utils.findRequiredViewAsType(source, R.id.rv_wchar_recharge, "field 'rvWcharRecharge'", AppCompatRadioButton.class);
    view = Utils.findRequiredView(source, R.id.ll_wchar_recharge, "field 'llWcharRecharge' and method 'onWcharRecharge'");
    target.llWcharRecharge = Utils.castView(view, R.id.ll_wchar_recharge, "field 'llWcharRecharge'", LinearLayout.class);
    llWcharRechargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWcharRecharge();
      }
    });
    target.rvBankRecharge = Utils.findRequiredViewAsType(source, R.id.rv_bank_recharge, "field 'rvBankRecharge'", AppCompatRadioButton.class);
    view = Utils.findRequiredView(source, R.id.ll_bank_recharge, "field 'llBankRecharge' and method 'onBankRecharge'");
    target.llBankRecharge = Utils.castView(view, R.id.ll_bank_recharge, "field 'llBankRecharge'", LinearLayout.class);
    llBankRechargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBankRecharge();
      }
    });
    target.ivBankIcon = Utils.findRequiredViewAsType(source, R.id.iv_bank_icon, "field 'ivBankIcon'", ImageView.class);
    target.tvBankName = Utils.findRequiredViewAsType(source, R.id.tv_bank_name, "field 'tvBankName'", TextView.class);
    target.tvBankNotice = Utils.findRequiredViewAsType(source, R.id.tv_bank_notice, "field 'tvBankNotice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sureRec, "field 'sureRec' and method 'onSureRecClicked'");
    target.sureRec = Utils.castView(view, R.id.sureRec, "field 'sureRec'", Button.class);
    sureRecView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSureRecClicked();
      }
    });
    target.ll_bank_info = Utils.findRequiredViewAsType(source, R.id.ll_bank_info, "field 'll_bank_info'", LinearLayout.class);
    // tv_use_other_bank and iv_add_bank_card both call onBankCardPage, giving two entry points to
    // the card list.
    view = Utils.findRequiredView(source, R.id.tv_use_other_bank, "field 'tv_use_other_bank' and method 'onBankCardPage'");
    target.tv_use_other_bank = Utils.castView(view, R.id.tv_use_other_bank, "field 'tv_use_other_bank'", TextView.class);
    tvUseOtherBankView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBankCardPage();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_add_bank_card, "field 'iv_add_bank_card' and method 'onBankCardPage'");
    target.iv_add_bank_card = Utils.castView(view, R.id.iv_add_bank_card, "field 'iv_add_bank_card'", ImageView.class);
    ivAddBankCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBankCardPage();
      }
    });
    // The back arrow has no field in the activity, so only its click is wired.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onIvBackClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIvBackClicked();
      }
    });
  }

  /**
   * Overriding subclasses must call this. It throws if the bindings were already cleared;
   * otherwise it nulls every view field, then detaches each listener so the views no longer
   * reference the activity through the click handlers.
   */
  @Override
  @CallSuper
  public void unbind() {
    RechargeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvShowPrice = null;
    target.tvNoticePrice = null;
    target.tvPriceIcon = null;
    target.etRechargePrice = null;
    target.rvWcharRecharge = null;
    target.llWcharRecharge = null;
    target.rvBankRecharge = null;
    target.llBankRecharge = null;
    target.ivBankIcon = null;
    target.tvBankName = null;
    target.tvBankNotice = null;
    target.sureRec = null;
    target.ll_bank_info = null;
    target.tv_use_other_bank = null;
    target.iv_add_bank_card = null;

    llWcharRechargeView.setOnClickListener(null);
    llWcharRechargeView = null;
    llBankRechargeView.setOnClickListener(null);
    llBankRechargeView = null;
    sureRecView.setOnClickListener(null);
    sureRecView = null;
    tvUseOtherBankView.setOnClickListener(null);
    tvUseOtherBankView = null;
    ivAddBankCardView.setOnClickListener(null);
    ivAddBankCardView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
