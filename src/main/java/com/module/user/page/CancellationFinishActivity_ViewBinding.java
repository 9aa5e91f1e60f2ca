/*
 * ButterKnife binder for CancellationFinishActivity that assigns the header view and sends clicks
 * on the finish button, through a debouncing listener, to onBackPressed. unbind nulls the header
 * field, detaches that listener and throws if called a second time.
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

public class CancellationFinishActivity_ViewBinding implements Unbinder {
  private CancellationFinishActivity target;

  /**
   * The finish button has no field on the activity, so the binder keeps it here to detach its
   * listener.
   */
  private View btnFinishView;

  @UiThread
  public CancellationFinishActivity_ViewBinding(CancellationFinishActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CancellationFinishActivity_ViewBinding(final CancellationFinishActivity target,
      View source) {
    this.target = target;

    View view;
    target.headerView = Utils.findRequiredViewAsType(source, R.id.headerView, "field 'headerView'", HeaderView.class);
    // The button calls the same onBackPressed as the system back key, so both clear local data the
    // same way.
    view = Utils.findRequiredView(source, R.id.btn_finish, "method 'onBackPressed'");
    btnFinishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackPressed();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CancellationFinishActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerView = null;

    btnFinishView.setOnClickListener(null);
    btnFinishView = null;
  }
}
