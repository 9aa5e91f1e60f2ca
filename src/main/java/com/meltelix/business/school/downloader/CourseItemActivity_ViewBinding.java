/*
 * Wires CourseItemActivity's views to its fields and handles their clicks. The two-argument
 * constructor looks up each required view under source and stores it on the target. It gives the
 * more, pause and delete views a debounced listener that forwards to target.onViewClicked, and
 * keeps those three views so unbind can detach the listeners. The activity's layout must be set
 * before construction. unbind may run only once: it nulls every bound field and listener, and a
 * second call throws IllegalStateException.
 */
package com.meltelix.business.school.downloader;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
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

public class CourseItemActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first in unbind, so a null here marks the binding as
   * already released.
   */
  private CourseItemActivity target;

  private View viewMore;

  private View viewPause;

  private View viewDelete;

  @UiThread
  public CourseItemActivity_ViewBinding(CourseItemActivity target) {
    // Binds against the window's decor view, so every id is searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CourseItemActivity_ViewBinding(final CourseItemActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent from source or the view is not of the given class;
    // the quoted text only names the field in that error.
    target.allTitle = Utils.findRequiredViewAsType(source, R.id.all_title, "field 'allTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.surplus = Utils.findRequiredViewAsType(source, R.id.surplus, "field 'surplus'", TextView.class);
    target.progressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressbar'", ProgressBar.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    // Clickable views are fetched untyped first, so the same reference can be cast into the field,
    // kept for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.more, "field 'more' and method 'onViewClicked'");
    target.more = Utils.castView(view, R.id.more, "field 'more'", RadioButton.class);
    viewMore = view;
    // doClick passes the clicked view on, so the single onViewClicked method receives whichever of
    // the three buttons was tapped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.pause, "field 'pause' and method 'onViewClicked'");
    target.pause = Utils.castView(view, R.id.pause, "field 'pause'", TextView.class);
    viewPause = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.rl_bottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rl_bottom'", LinearLayout.class);
    target.rl_bottom2 = Utils.findRequiredViewAsType(source, R.id.rl_bottom2, "field 'rl_bottom2'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.delete, "field 'delete' and method 'onViewClicked'");
    target.delete = Utils.castView(view, R.id.delete, "field 'delete'", Button.class);
    viewDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseItemActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields means a second unbind call fails at the null check
    // above.
    this.target = null;

    target.allTitle = null;
    target.toolbar = null;
    target.surplus = null;
    target.progressbar = null;
    target.recycler = null;
    target.more = null;
    target.pause = null;
    target.rl_bottom = null;
    target.rl_bottom2 = null;
    target.delete = null;

    // Removing the listeners drops the anonymous classes that capture target, so the views no
    // longer reach the activity.
    viewMore.setOnClickListener(null);
    viewMore = null;
    viewPause.setOnClickListener(null);
    viewPause = null;
    viewDelete.setOnClickListener(null);
    viewDelete = null;
  }
}
