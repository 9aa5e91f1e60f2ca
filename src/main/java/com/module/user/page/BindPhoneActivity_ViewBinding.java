/*
 * ButterKnife binder for BindPhoneActivity. It fills the header, both inputs and the obtain-code
 * label from the layout, and wires debouncing click listeners to the obtain-code and bind
 * handlers. Both clickable views are kept so unbind can remove their listeners after nulling the
 * activity's fields; unbind may run only once.
 */
package com.module.user.page;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.module.config.view.HeaderView;
import com.module.user.R;

public class BindPhoneActivity_ViewBinding implements Unbinder {
  private BindPhoneActivity target;

  private View tvObtainCodeView;

  /**
   * The bind button has no field on the activity; this is the only reference used to clear its
   * listener.
   */
  private View btnBindView;

  @UiThread
  public BindPhoneActivity_ViewBinding(BindPhoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindPhoneActivity_ViewBinding(final BindPhoneActivity target, View source) {
    this.target = target;

    View view;
    target.headerView = Utils.findRequiredViewAsType(source, R.id.headerView, "field 'headerView'", HeaderView.class);
    target.edPhone = Utils.findRequiredViewAsType(source, R.id.ed_phone, "field 'edPhone'", EditText.class);
    target.edCode = Utils.findRequiredViewAsType(source, R.id.ed_code, "field 'edCode'", EditText.class);
    // One lookup serves both the tvObtainCode field and the click binding, so the same view is
    // both the countdown label and the send button.
    view = Utils.findRequiredView(source, R.id.tv_obtain_code, "field 'tvObtainCode' and method 'onTvObtainCodeClicked'");
    target.tvObtainCode = Utils.castView(view, R.id.tv_obtain_code, "field 'tvObtainCode'", TextView.class);
    tvObtainCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvObtainCodeClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_bind, "method 'onBtnBindClicked'");
    btnBindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnBindClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BindPhoneActivity target = this.target;
    // Throws on a second call, since target is nulled just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerView = null;
    target.edPhone = null;
    target.edCode = null;
    target.tvObtainCode = null;

    tvObtainCodeView.setOnClickListener(null);
    tvObtainCodeView = null;
    btnBindView.setOnClickListener(null);
    btnBindView = null;
  }
}
