/*
 * Binds and releases CourseItemRelevantFragment's RecyclerView field. The constructor finds
 * rcy_relevant_course in the given view and assigns it, and fails if the view is missing or of
 * another type. unbind clears the field and drops the target, so a second unbind throws
 * IllegalStateException.
 */
package com.meltelix.business.school.fragment.course;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltelix.business.school.R;

public class CourseItemRelevantFragment_ViewBinding implements Unbinder {
  private CourseItemRelevantFragment target;

  @UiThread
  public CourseItemRelevantFragment_ViewBinding(CourseItemRelevantFragment target, View source) {
    this.target = target;

    target.rcyRelevantCourse = Utils.findRequiredViewAsType(source, R.id.rcy_relevant_course, "field 'rcyRelevantCourse'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseItemRelevantFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcyRelevantCourse = null;
  }
}
