/*
 * Binds LockingIntegralAc's BackAc and appTitle fields to views found under a root view, and sends
 * debounced clicks on BackAc to onViewClicked. unbind clears both fields and the click listener,
 * and it may run only once.
 */
package com.meltelix.business.school.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltelix.business.school.R;

public class LockingIntegralAc_ViewBinding implements Unbinder {
  private LockingIntegralAc target;

  private View view7f090004;

  @UiThread
  public LockingIntegralAc_ViewBinding(LockingIntegralAc target) {
    // Uses the window's decor view as root, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LockingIntegralAc_ViewBinding(final LockingIntegralAc target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.BackAc, "field 'BackAc' and method 'onViewClicked'");
    target.BackAc = Utils.castView(view, R.id.BackAc, "field 'BackAc'", RelativeLayout.class);
    // Kept so unbind can remove the click listener from this view.
    view7f090004 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.appTitle = Utils.findRequiredViewAsType(source, R.id.appTitle, "field 'appTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LockingIntegralAc target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.BackAc = null;
    target.appTitle = null;

    view7f090004.setOnClickListener(null);
    view7f090004 = null;
  }
}
