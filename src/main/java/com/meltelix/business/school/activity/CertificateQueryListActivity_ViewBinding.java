/*
 * Wires CertificateQueryListActivity's back button and title view by id. The back button is looked
 * up, cast into mBackAc and given a DebouncingOnClickListener that calls onViewClicked, and
 * mAppTitle is looked up as a TextView. unbind clears both fields and the listener and may run
 * once; a second call throws IllegalStateException.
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

public class CertificateQueryListActivity_ViewBinding implements Unbinder {
  private CertificateQueryListActivity target;

  private View view2131296260;

  @UiThread
  public CertificateQueryListActivity_ViewBinding(CertificateQueryListActivity target) {
    // Uses the activity's decor view as the root for the id lookups, so the layout must already be
    // set when binding runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CertificateQueryListActivity_ViewBinding(final CertificateQueryListActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.BackAc, "field 'mBackAc' and method 'onViewClicked'");
    target.mBackAc = Utils.castView(view, R.id.BackAc, "field 'mBackAc'", RelativeLayout.class);
    // Kept so unbind can detach the click listener from this view.
    view2131296260 = view;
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
    CertificateQueryListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackAc = null;
    target.mAppTitle = null;

    view2131296260.setOnClickListener(null);
    view2131296260 = null;
  }
}
