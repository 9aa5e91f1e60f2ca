/*
 * Binds the back button and title text of DatiJiLuListActivity to its fields, and routes
 * back-button clicks through a debouncing listener to onViewClicked. The one-argument constructor
 * searches from the window's decor view. unbind clears the fields and the click listener, and a
 * second call throws IllegalStateException.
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

public class DatiJiLuListActivity_ViewBinding implements Unbinder {
  private DatiJiLuListActivity target;

  /**
   * The back-button view is kept so unbind can remove its listener.
   */
  private View view7f090004;

  @UiThread
  public DatiJiLuListActivity_ViewBinding(DatiJiLuListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DatiJiLuListActivity_ViewBinding(final DatiJiLuListActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, and the description string names the field
    // and method in that error.
    view = Utils.findRequiredView(source, R.id.BackAc, "field 'mBackAc' and method 'onViewClicked'");
    target.mBackAc = Utils.castView(view, R.id.BackAc, "field 'mBackAc'", RelativeLayout.class);
    view7f090004 = view;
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
    DatiJiLuListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackAc = null;
    target.mAppTitle = null;

    view7f090004.setOnClickListener(null);
    view7f090004 = null;
  }
}
