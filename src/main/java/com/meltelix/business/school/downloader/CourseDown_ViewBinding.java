/*
 * Finds each view CourseDown marks with @BindView inside a root view, casts it to the field's type
 * and assigns it. It also gives the manage, select-all and delete views debounced click listeners
 * that forward to onViewClicked. The one-argument constructor uses the window's decor view as the
 * root. unbind reverses all of this and may run only once.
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

public class CourseDown_ViewBinding implements Unbinder {
  private CourseDown target;

  /**
   * Views holding listeners are kept here so unbind can detach them after the target's fields are
   * nulled.
   */
  private View manageSource;

  private View allSelectSource;

  private View deleteSource;

  @UiThread
  public CourseDown_ViewBinding(CourseDown target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CourseDown_ViewBinding(final CourseDown target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException, naming this field and method, when the id is
    // absent from the layout.
    view = Utils.findRequiredView(source, R.id.manage, "field 'manage' and method 'onViewClicked'");
    target.manage = Utils.castView(view, R.id.manage, "field 'manage'", TextView.class);
    manageSource = view;
    // The debounced listener lets a burst of taps call onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.surplus = Utils.findRequiredViewAsType(source, R.id.surplus, "field 'surplus'", TextView.class);
    target.progressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressbar'", ProgressBar.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.all_select, "field 'allSelect' and method 'onViewClicked'");
    target.allSelect = Utils.castView(view, R.id.all_select, "field 'allSelect'", CheckBox.class);
    allSelectSource = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete, "field 'delete' and method 'onViewClicked'");
    target.delete = Utils.castView(view, R.id.delete, "field 'delete'", Button.class);
    deleteSource = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rlBottom'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseDown target = this.target;
    // A second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.manage = null;
    target.toolbar = null;
    target.surplus = null;
    target.progressbar = null;
    target.recycler = null;
    target.allSelect = null;
    target.delete = null;
    target.rlBottom = null;

    // Removes each listener so the views stop calling into the activity.
    manageSource.setOnClickListener(null);
    manageSource = null;
    allSelectSource.setOnClickListener(null);
    allSelectSource = null;
    deleteSource.setOnClickListener(null);
    deleteSource = null;
  }
}
