/*
 * Binds CertificaterelatedActivity's back button, title and its two menu rows by id. Each
 * clickable view gets a DebouncingOnClickListener that forwards the clicked view to the activity's
 * single onViewClicked, which tells the views apart by id. Each clickable view is also kept in a
 * field so unbind can remove its listener. unbind nulls the activity's four view fields and the
 * three stored views, and throws IllegalStateException if called a second time.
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

public class CertificaterelatedActivity_ViewBinding implements Unbinder {
  private CertificaterelatedActivity target;

  private View view2131296260;

  private View view2131297538;

  private View view2131297574;

  @UiThread
  public CertificaterelatedActivity_ViewBinding(CertificaterelatedActivity target) {
    // Looks ids up under the activity's decor view, so setContentView must have run before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CertificaterelatedActivity_ViewBinding(final CertificaterelatedActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails at bind time if the layout lacks this id, rather than leaving the
    // field null.
    view = Utils.findRequiredView(source, R.id.BackAc, "field 'mBackAc' and method 'onViewClicked'");
    target.mBackAc = Utils.castView(view, R.id.BackAc, "field 'mBackAc'", RelativeLayout.class);
    view2131296260 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view p0 through so the activity can switch on its id.
        target.onViewClicked(p0);
      }
    });
    target.mAppTitle = Utils.findRequiredViewAsType(source, R.id.appTitle, "field 'mAppTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_dati, "field 'mRlDati' and method 'onViewClicked'");
    target.mRlDati = Utils.castView(view, R.id.rl_dati, "field 'mRlDati'", RelativeLayout.class);
    view2131297538 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_zhengshu, "field 'mRlZhengshu' and method 'onViewClicked'");
    target.mRlZhengshu = Utils.castView(view, R.id.rl_zhengshu, "field 'mRlZhengshu'", RelativeLayout.class);
    view2131297574 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CertificaterelatedActivity target = this.target;
    // target is cleared first, so a repeated unbind is rejected by this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackAc = null;
    target.mAppTitle = null;
    target.mRlDati = null;
    target.mRlZhengshu = null;

    // Listeners are detached so the views no longer call back into the activity after unbinding.
    view2131296260.setOnClickListener(null);
    view2131296260 = null;
    view2131297538.setOnClickListener(null);
    view2131297538 = null;
    view2131297574.setOnClickListener(null);
    view2131297574 = null;
  }
}
