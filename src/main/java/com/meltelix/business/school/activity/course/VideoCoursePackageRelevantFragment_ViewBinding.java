/*
 * Binds and releases the fragment's RecyclerView for ButterKnife. The constructor looks up
 * rcy_relevant_course in the given root view and throws if it is missing or of the wrong type.
 * unbind nulls the field and the stored target, so a second unbind throws IllegalStateException.
 */
package com.meltelix.business.school.activity.course;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltelix.business.school.R;

/**
 * ButterKnife finds this class by its name, the fragment class name plus "_ViewBinding", so it
 * must not be renamed.
 */
public class VideoCoursePackageRelevantFragment_ViewBinding implements Unbinder {
  private VideoCoursePackageRelevantFragment target;

  @UiThread
  public VideoCoursePackageRelevantFragment_ViewBinding(VideoCoursePackageRelevantFragment target,
      View source) {
    this.target = target;

    target.rcyRelevantCourse = Utils.findRequiredViewAsType(source, R.id.rcy_relevant_course, "field 'rcyRelevantCourse'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoCoursePackageRelevantFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field is reset, so this instance no longer holds the fragment and cannot
    // unbind it twice.
    this.target = null;

    target.rcyRelevantCourse = null;
  }
}
