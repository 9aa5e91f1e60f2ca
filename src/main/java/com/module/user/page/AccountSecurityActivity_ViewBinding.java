/*
 * ButterKnife binder for AccountSecurityActivity. The constructor looks up each annotated view in
 * the given root and assigns the header, the label and the three hidden rows to the activity's
 * fields. It attaches a debouncing click listener to each clickable view that forwards to the
 * matching handler. Those views are also kept here so unbind can detach their listeners after
 * nulling the activity's fields, and unbind may run only once.
 */
package com.module.user.page;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.module.config.view.HeaderView;
import com.module.user.R;

public class AccountSecurityActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value here is what marks the bindings as released.
   */
  private AccountSecurityActivity target;

  private View zhenshiView;

  private View ceshiView;

  private View houtaiView;

  /**
   * The cancellation row has no field on the activity, so this reference is the only handle unbind
   * has for removing its listener.
   */
  private View cancellationView;

  @UiThread
  public AccountSecurityActivity_ViewBinding(AccountSecurityActivity target) {
    // With no explicit root, views are searched from the window's decor view, so the content
    // layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountSecurityActivity_ViewBinding(final AccountSecurityActivity target, View source) {
    this.target = target;

    View view;
    // The required lookups throw IllegalStateException naming the field when the id is missing
    // from the layout or the view has another type.
    target.headerView = Utils.findRequiredViewAsType(source, R.id.headerView, "field 'headerView'", HeaderView.class);
    target.tvDomainName = Utils.findRequiredViewAsType(source, R.id.tv_domain_name, "field 'tvDomainName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_zhenshi, "field 'rlZhenshi' and method 'onRlZhenshiClicked'");
    target.rlZhenshi = Utils.castView(view, R.id.rl_zhenshi, "field 'rlZhenshi'", RelativeLayout.class);
    zhenshiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRlZhenshiClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_ceshi, "field 'rlCeshi' and method 'onRlCeshiClicked'");
    target.rlCeshi = Utils.castView(view, R.id.rl_ceshi, "field 'rlCeshi'", RelativeLayout.class);
    ceshiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRlCeshiClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_houtai, "field 'rlHoutai' and method 'onRlHoutaiClicked'");
    target.rlHoutai = Utils.castView(view, R.id.rl_houtai, "field 'rlHoutai'", RelativeLayout.class);
    houtaiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRlHoutaiClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_cancellation_account, "method 'onRlCancellationAccountClicked'");
    cancellationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRlCancellationAccountClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountSecurityActivity target = this.target;
    // A second unbind fails at once instead of touching views that are already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerView = null;
    target.tvDomainName = null;
    target.rlZhenshi = null;
    target.rlCeshi = null;
    target.rlHoutai = null;

    // Listeners are removed as well as fields, so the views no longer call into the released
    // activity.
    zhenshiView.setOnClickListener(null);
    zhenshiView = null;
    ceshiView.setOnClickListener(null);
    ceshiView = null;
    houtaiView.setOnClickListener(null);
    houtaiView = null;
    cancellationView.setOnClickListener(null);
    cancellationView = null;
  }
}
