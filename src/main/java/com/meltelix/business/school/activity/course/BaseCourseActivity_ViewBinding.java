/*
 * Binds BaseCourseActivity's views and click handlers from a root view, and undoes that in unbind.
 * The constructor looks up each required view by id and assigns it to the matching protected
 * field. It then attaches debounced click listeners that forward to onMoreContentClicked and
 * onCollect. The two clickable views are kept so that unbind can detach their listeners after
 * nulling the fields.
 */
package com.meltelix.business.school.activity.course;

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
import com.meltelix.business.school.R;

public class BaseCourseActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null target marks the binding as already released.
   */
  private BaseCourseActivity target;

  private View rlMoreContentView;
  private View rlCollectView;

  @UiThread
  public BaseCourseActivity_ViewBinding(BaseCourseActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseCourseActivity_ViewBinding(final BaseCourseActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.appBarlayout = Utils.findRequiredViewAsType(source, R.id.app_barlayout, "field 'appBarlayout'", AppBarLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tvCourseInfo = Utils.findRequiredViewAsType(source, R.id.tv_course_info, "field 'tvCourseInfo'", TextView.class);
    target.ivMoreContent = Utils.findRequiredViewAsType(source, R.id.iv_more_content, "field 'ivMoreContent'", ImageView.class);
    target.tvCoursePerson = Utils.findRequiredViewAsType(source, R.id.tv_course_person, "field 'tvCoursePerson'", TextView.class);
    target.ivCollect = Utils.findRequiredViewAsType(source, R.id.iv_collect, "field 'ivCollect'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.rl_more_content, "method 'onMoreContentClicked'");
    rlMoreContentView = view;
    // DebouncingOnClickListener drops further clicks until the main thread has processed the first
    // one, so a quick double tap triggers a single call.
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
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlTitle = null;
    target.appBarlayout = null;
    target.tv_title = null;
    target.tvCourseInfo = null;
    target.ivMoreContent = null;
    target.tvCoursePerson = null;
    target.ivCollect = null;

    // Removing the listeners drops their references to the activity.
    rlMoreContentView.setOnClickListener(null);
    rlMoreContentView = null;
    rlCollectView.setOnClickListener(null);
    rlCollectView = null;
  }
}
