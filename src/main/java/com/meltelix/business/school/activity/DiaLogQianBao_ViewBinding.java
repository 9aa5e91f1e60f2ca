/*
 * Binds a DiaLogQianBao screen to its views. The constructor finds the checkbox and the clickable
 * layout under the given root, stores them in the target's fields, and routes taps on the layout
 * to onViewClicked. unbind undoes all three steps.
 */
package com.meltelix.business.school.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltelix.business.school.R;

public class DiaLogQianBao_ViewBinding implements Unbinder {
  private DiaLogQianBao target;

  /**
   * Kept separately so unbind can still remove the click listener after the target's field has
   * been cleared.
   */
  private View doenView;

  @UiThread
  public DiaLogQianBao_ViewBinding(DiaLogQianBao target) {
    // Uses the window's decor view as the root, so both ids are looked up across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DiaLogQianBao_ViewBinding(final DiaLogQianBao target, View source) {
    this.target = target;

    View view;
    target.cbxieyiCb = Utils.findRequiredViewAsType(source, R.id.cbxieyi_cb, "field 'cbxieyiCb'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.doen, "field 'doen' and method 'onViewClicked'");
    target.doen = Utils.castView(view, R.id.doen, "field 'doen'", LinearLayout.class);
    doenView = view;
    // The debouncing listener ignores a tap that arrives right after another, so a quick double
    // tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DiaLogQianBao target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cbxieyiCb = null;
    target.doen = null;

    doenView.setOnClickListener(null);
    doenView = null;
  }
}
