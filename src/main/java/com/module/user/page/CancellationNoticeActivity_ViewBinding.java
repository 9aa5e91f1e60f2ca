/*
 * Binds the notice page for ButterKnife: it finds the header view and wires the return and
 * cancellation views to the activity's click handlers, and unbind undoes both.
 */
package com.module.user.page;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.module.config.view.HeaderView;
import com.module.user.R;

public class CancellationNoticeActivity_ViewBinding implements Unbinder {
  private CancellationNoticeActivity target;

  private View btnReturnView;

  private View tvCancellationView;

  @UiThread
  public CancellationNoticeActivity_ViewBinding(CancellationNoticeActivity target) {
    // The window's decor view is the root, so the ids resolve anywhere in the activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CancellationNoticeActivity_ViewBinding(final CancellationNoticeActivity target,
      View source) {
    this.target = target;

    View view;
    // The required lookups throw when an id is missing from the layout, and the text names the
    // field or method that needed it.
    target.headerView = Utils.findRequiredViewAsType(source, R.id.headerView, "field 'headerView'", HeaderView.class);
    view = Utils.findRequiredView(source, R.id.btn_return, "method 'onBtnReturnClicked'");
    btnReturnView = view;
    // The debouncing listener keeps a quick double tap from running the handler twice, which would
    // send two requests on the cancellation view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnReturnClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancellation, "method 'onTvCancellationClicked'");
    tvCancellationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvCancellationClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CancellationNoticeActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerView = null;

    // Removing the listeners stops the views from holding on to the activity through the handler
    // closures.
    btnReturnView.setOnClickListener(null);
    btnReturnView = null;
    tvCancellationView.setOnClickListener(null);
    tvCancellationView = null;
  }
}
