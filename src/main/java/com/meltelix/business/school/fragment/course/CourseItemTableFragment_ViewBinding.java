package com.meltelix.business.school.fragment.course;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltelix.business.school.R;
import com.meltelix.business.school.weight.ListViewForScrollView;

public class CourseItemTableFragment_ViewBinding implements Unbinder {
  private CourseItemTableFragment target;

  @UiThread
  public CourseItemTableFragment_ViewBinding(CourseItemTableFragment target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.chapter_lv, "field 'listView'", ListViewForScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseItemTableFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
  }
}
