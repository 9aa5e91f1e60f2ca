/*
 * Wires DownActivity's views to its fields. The two-argument constructor looks up each required
 * view under source. checkss and comfirm also get debounced listeners that call
 * target.onViewClicked, and are kept so unbind can remove those listeners. unbind may run only
 * once: it nulls the target and every bound field, and a second call throws IllegalStateException.
 */
package com.meltelix.business.school.downloader;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltelix.business.school.R;

public class DownActivity_ViewBinding implements Unbinder {
  private DownActivity target;

  private View viewCheckss;

  private View viewComfirm;

  @UiThread
  public DownActivity_ViewBinding(DownActivity target) {
    // Uses the window's decor view, so ids are resolved across the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DownActivity_ViewBinding(final DownActivity target, View source) {
    this.target = target;

    View view;
    // Throws if checkss is missing; castView then throws if it is not a TextView.
    view = Utils.findRequiredView(source, R.id.checkss, "field 'checkss' and method 'onViewClicked'");
    target.checkss = Utils.castView(view, R.id.checkss, "field 'checkss'", TextView.class);
    viewCheckss = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // These views are required and type-checked but get no listener.
    target.surplus = Utils.findRequiredViewAsType(source, R.id.surplus, "field 'surplus'", TextView.class);
    target.progressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressbar'", ProgressBar.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.allSelect = Utils.findRequiredViewAsType(source, R.id.all_select, "field 'allSelect'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.comfirm, "field 'comfirm' and method 'onViewClicked'");
    target.comfirm = Utils.castView(view, R.id.comfirm, "field 'comfirm'", Button.class);
    viewComfirm = view;
    // doClick hands on the clicked view, so onViewClicked receives either the checkss view or the
    // comfirm view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rl_bottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rl_bottom'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DownActivity target = this.target;
    // A cleared target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checkss = null;
    target.surplus = null;
    target.progressbar = null;
    target.recycler = null;
    target.allSelect = null;
    target.comfirm = null;
    target.toolbar = null;
    target.rl_bottom = null;

    // Detaching the listeners drops the anonymous classes that hold target, so the views stop
    // referencing the activity.
    viewCheckss.setOnClickListener(null);
    viewCheckss = null;
    viewComfirm.setOnClickListener(null);
    viewComfirm = null;
  }
}
