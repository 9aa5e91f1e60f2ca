/*
 * Binds the fragment's RecyclerView field by id from the given source view, and clears it again in
 * unbind.
 */
package com.module.course.course;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.module.course.R;

public class PackageRelevantFragment_ViewBinding implements Unbinder {
  private PackageRelevantFragment target;

  @UiThread
  public PackageRelevantFragment_ViewBinding(PackageRelevantFragment target, View source) {
    this.target = target;

    target.rcyRelevantCourse = Utils.findRequiredViewAsType(source, R.id.rcy_relevant_course, "field 'rcyRelevantCourse'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PackageRelevantFragment target = this.target;
    // target is nulled on the first unbind, so a second call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcyRelevantCourse = null;
  }
}
