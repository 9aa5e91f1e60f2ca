/*
 * Binds the verify page for ButterKnife. It fills its four view fields and wires the obtain-code
 * and submit views to their click handlers, and unbind clears all of them. The obtain-code view is
 * both a field and a click source, so it is looked up once and used for both.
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

public class CancellationVerifyActivity_ViewBinding implements Unbinder {
  private CancellationVerifyActivity target;

  private View tvObtainCodeView;

  private View btnSubmitView;

  @UiThread
  public CancellationVerifyActivity_ViewBinding(CancellationVerifyActivity target) {
    // The decor view is the root, so every id in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CancellationVerifyActivity_ViewBinding(final CancellationVerifyActivity target,
      View source) {
    this.target = target;

    View view;
    target.headerView = Utils.findRequiredViewAsType(source, R.id.headerView, "field 'headerView'", HeaderView.class);
    target.tvUserPhone = Utils.findRequiredViewAsType(source, R.id.tv_user_phone, "field 'tvUserPhone'", TextView.class);
    target.edCode = Utils.findRequiredViewAsType(source, R.id.ed_code, "field 'edCode'", EditText.class);
    // The description names both the field and the method, so a missing id reports both.
    view = Utils.findRequiredView(source, R.id.tv_obtain_code, "field 'tvObtainCode' and method 'onTvObtainCodeClicked'");
    // The view found once is cast for the field, so the activity's tvObtainCode and the clicked
    // view are the same object, and the countdown updates the button the user taps.
    target.tvObtainCode = Utils.castView(view, R.id.tv_obtain_code, "field 'tvObtainCode'", TextView.class);
    tvObtainCodeView = view;
    // The debouncing listener drops a rapid second tap, so a double tap does not send two code
    // requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvObtainCodeClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onBtnSubmitClicked'");
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnSubmitClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CancellationVerifyActivity target = this.target;
    // Calling unbind twice throws, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerView = null;
    target.tvUserPhone = null;
    target.edCode = null;
    // tvObtainCode is cleared here, so a countdown tick that runs after unbind would find it null.
    target.tvObtainCode = null;

    // Clearing the listeners breaks the link from the views back to the activity.
    tvObtainCodeView.setOnClickListener(null);
    tvObtainCodeView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
  }
}
