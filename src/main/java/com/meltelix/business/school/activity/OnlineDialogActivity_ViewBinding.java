/*
 * Connects OnlineDialogActivity's list and close area to its views. The constructor stores the
 * close view and gives it a debouncing listener that calls onViewClicked. unbind clears both
 * fields and removes that listener, and it can run only once.
 */
package com.meltelix.business.school.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltelix.business.school.R;

public class OnlineDialogActivity_ViewBinding implements Unbinder {
  private OnlineDialogActivity target;

  private View viewLlFinsh;

  @UiThread
  public OnlineDialogActivity_ViewBinding(OnlineDialogActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OnlineDialogActivity_ViewBinding(final OnlineDialogActivity target, View source) {
    this.target = target;

    View view;
    target.mLvOnlineDialog = Utils.findRequiredViewAsType(source, R.id.lv_onlineDialog, "field 'mLvOnlineDialog'", ListView.class);
    // The close view is kept raw as well as cast, so that unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.llFinsh, "field 'mLlFinsh' and method 'onViewClicked'");
    target.mLlFinsh = Utils.castView(view, R.id.llFinsh, "field 'mLlFinsh'", LinearLayout.class);
    viewLlFinsh = view;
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
    OnlineDialogActivity target = this.target;
    // A repeated unbind throws, because the first call cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLvOnlineDialog = null;
    target.mLlFinsh = null;

    // Detaching the listener drops the callback that refers back to the activity.
    viewLlFinsh.setOnClickListener(null);
    viewLlFinsh = null;
  }
}
