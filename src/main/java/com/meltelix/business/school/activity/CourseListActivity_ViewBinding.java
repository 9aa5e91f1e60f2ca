/*
 * Binds CourseListActivity's tab bar, pager and title view to its fields, and routes clicks on the
 * back icon to onViewClicked. unbind reverses each of these steps. The one-argument constructor
 * looks the views up under the window's decor view.
 */
package com.meltelix.business.school.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.meltelix.business.school.R;

public class CourseListActivity_ViewBinding implements Unbinder {
  private CourseListActivity target;

  /**
   * Kept so unbind can remove the click listener from the back icon.
   */
  private View view7f0902fd;

  @UiThread
  public CourseListActivity_ViewBinding(CourseListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CourseListActivity_ViewBinding(final CourseListActivity target, View source) {
    this.target = target;

    View view;
    // The findRequired lookups throw when an id is missing from source, so the layout must contain
    // all four ids.
    target.tbCourseType = Utils.findRequiredViewAsType(source, R.id.tb_course_type, "field 'tbCourseType'", XTabLayout.class);
    target.vpCourse = Utils.findRequiredViewAsType(source, R.id.vp_course, "field 'vpCourse'", ViewPager.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view7f0902fd = view;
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
    CourseListActivity target = this.target;
    // A second unbind call fails here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbCourseType = null;
    target.vpCourse = null;
    target.tv_title = null;

    view7f0902fd.setOnClickListener(null);
    view7f0902fd = null;
  }
}
