/*
 * Fills ActivitySuoDing's back bar, title and WebView fields from views found by id in a root
 * view, and routes back-bar clicks to onViewClicked through a DebouncingOnClickListener. The
 * one-argument constructor takes the window's decor view as that root. unbind clears all three
 * fields and the listener, and it works only once; calling it again throws IllegalStateException.
 */
package com.meltelix.business.school.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltelix.business.school.R;

public class ActivitySuoDing_ViewBinding implements Unbinder {
  private ActivitySuoDing target;

  /**
   * Held so unbind can detach the click listener; the other views need no listener cleanup.
   */
  private View view7f090004;

  @UiThread
  public ActivitySuoDing_ViewBinding(ActivitySuoDing target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivitySuoDing_ViewBinding(final ActivitySuoDing target, View source) {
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
    target.webSuo = Utils.findRequiredViewAsType(source, R.id.web_Suo, "field 'webSuo'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivitySuoDing target = this.target;
    // Clearing target first marks the binding as spent, which is what makes a repeated unbind
    // throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.BackAc = null;
    target.appTitle = null;
    target.webSuo = null;

    view7f090004.setOnClickListener(null);
    view7f090004 = null;
  }
}
