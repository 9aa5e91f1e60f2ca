/*
 * Binds the activity's back button and title fields and routes back-button clicks to onViewClicked
 * through a debouncing listener. unbind clears the fields and the listener and refuses to run a
 * second time.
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

public class OnlineExaminationAvtivity_ViewBinding implements Unbinder {
  private OnlineExaminationAvtivity target;

  private View backAcView;

  @UiThread
  public OnlineExaminationAvtivity_ViewBinding(OnlineExaminationAvtivity target) {
    // Uses the window's decor view as the root in which both views are looked up.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OnlineExaminationAvtivity_ViewBinding(final OnlineExaminationAvtivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent; the description text is used in that error.
    view = Utils.findRequiredView(source, R.id.BackAc, "field 'mBackAc' and method 'onViewClicked'");
    target.mBackAc = Utils.castView(view, R.id.BackAc, "field 'mBackAc'", RelativeLayout.class);
    // Kept so unbind can detach the click listener.
    backAcView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mAppTitle = Utils.findRequiredViewAsType(source, R.id.appTitle, "field 'mAppTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OnlineExaminationAvtivity target = this.target;
    // Clearing target first makes a second unbind call throw instead of repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackAc = null;
    target.mAppTitle = null;

    backAcView.setOnClickListener(null);
    backAcView = null;
  }
}
