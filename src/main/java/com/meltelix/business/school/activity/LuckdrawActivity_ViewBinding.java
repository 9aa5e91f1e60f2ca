/*
 * Connects the BackAc view in LuckdrawActivity to onViewClicked through a debouncing click
 * listener, and removes that listener on unbind. The one-argument constructor searches from the
 * window's decor view. findRequiredView fails if the view is absent.
 */
package com.meltelix.business.school.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltelix.business.school.R;

public class LuckdrawActivity_ViewBinding implements Unbinder {
  private LuckdrawActivity target;

  private View backAcView;

  @UiThread
  public LuckdrawActivity_ViewBinding(LuckdrawActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LuckdrawActivity_ViewBinding(final LuckdrawActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.BackAc, "method 'onViewClicked'");
    backAcView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LuckdrawActivity target = this.target;
    // Because target is set to null here, a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    backAcView.setOnClickListener(null);
    backAcView = null;
  }
}
