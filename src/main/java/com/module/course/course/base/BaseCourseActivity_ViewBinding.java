/*
 * Binds BaseCourseActivity's views and click handlers from a root view, and undoes the binding in
 * unbind. The constructor assigns each annotated field and fails if a required view is absent or
 * has the wrong type. It then attaches click listeners that call onMoreContentClicked and
 * onCollect. unbind reverses all of this and can run only once.
 */
package com.module.course.course.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.module.course.R;

public class BaseCourseActivity_ViewBinding implements Unbinder {
  private BaseCourseActivity target;

  /**
   * The click target views are kept only so that unbind can detach their listeners.
   */
  private View rlMoreContentView;

  private View rlCollectView;

  @UiThread
  public BaseCourseActivity_ViewBinding(BaseCourseActivity target) {
    // The window's decor view is the root, so each id is searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseCourseActivity_ViewBinding(final BaseCourseActivity target, View source) {
    this.target = target;

    View view;
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.appBarlayout = Utils.findRequiredViewAsType(source, R.id.app_barlayout, "field 'appBarlayout'", AppBarLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tvCourseInfo = Utils.findRequiredViewAsType(source, R.id.tv_course_info, "field 'tvCourseInfo'", TextView.class);
    target.ivMoreContent = Utils.findRequiredViewAsType(source, R.id.iv_more_content, "field 'ivMoreContent'", ImageView.class);
    target.tvCoursePerson = Utils.findRequiredViewAsType(source, R.id.tv_course_person, "field 'tvCoursePerson'", TextView.class);
    target.ivCollect = Utils.findRequiredViewAsType(source, R.id.iv_collect, "field 'ivCollect'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_more_content, "method 'onMoreContentClicked'");
    rlMoreContentView = view;
    // DebouncingOnClickListener ignores clicks that arrive before the main thread re-enables it
    // after a click, so a rapid double tap does not call the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMoreContentClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_collect, "method 'onCollect'");
    rlCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCollect();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseCourseActivity target = this.target;
    // A second unbind call fails here instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlTitle = null;
    target.appBarlayout = null;
    target.tv_title = null;
    target.tvCourseInfo = null;
    target.ivMoreContent = null;
    target.tvCoursePerson = null;
    target.ivCollect = null;

    // Detaching the listeners keeps these views from holding the activity through the anonymous
    // click listeners.
    rlMoreContentView.setOnClickListener(null);
    rlMoreContentView = null;
    rlCollectView.setOnClickListener(null);
    rlCollectView = null;
  }
}
