/*
 * Binds AcSeriesCourse's back bar and title views, found by id in a root view, and routes back-bar
 * clicks to onViewClicked through a DebouncingOnClickListener. The one-argument constructor uses
 * the window's decor view as that root, so the content view must already be set for the lookups to
 * succeed. unbind clears the fields and the listener and may be called once; a second call throws
 * IllegalStateException.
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

public class AcSeriesCourse_ViewBinding implements Unbinder {
  private AcSeriesCourse target;

  /**
   * Kept only so unbind can remove the click listener set on it.
   */
  private View view7f090004;

  @UiThread
  public AcSeriesCourse_ViewBinding(AcSeriesCourse target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AcSeriesCourse_ViewBinding(final AcSeriesCourse target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.BackAc, "field 'BackAc' and method 'onViewClicked'");
    target.BackAc = Utils.castView(view, R.id.BackAc, "field 'BackAc'", RelativeLayout.class);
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
    AcSeriesCourse target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.BackAc = null;
    target.appTitle = null;

    view7f090004.setOnClickListener(null);
    view7f090004 = null;
  }
}
