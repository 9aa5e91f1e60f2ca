/*
 * Looks up AcMiner's BackAc and appTitle under a root view and sends BackAc clicks to the
 * no-argument onViewClicked. unbind clears both fields and the click listener, and throws if
 * called twice.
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

public class AcMiner_ViewBinding implements Unbinder {
  private AcMiner target;

  private View backAcView;

  @UiThread
  public AcMiner_ViewBinding(AcMiner target) {
    // Searches the window's decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AcMiner_ViewBinding(final AcMiner target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.BackAc, "field 'BackAc' and method 'onViewClicked'");
    target.BackAc = Utils.castView(view, R.id.BackAc, "field 'BackAc'", RelativeLayout.class);
    // Kept separately so unbind can remove the listener after the field is nulled.
    backAcView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    // appTitle has no click handler, so no extra reference to its view is kept.
    target.appTitle = Utils.findRequiredViewAsType(source, R.id.appTitle, "field 'appTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AcMiner target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw.
    this.target = null;

    target.BackAc = null;
    target.appTitle = null;

    backAcView.setOnClickListener(null);
    backAcView = null;
  }
}
