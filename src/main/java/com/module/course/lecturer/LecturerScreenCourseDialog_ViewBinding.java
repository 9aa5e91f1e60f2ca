/*
 * Binds the dialog's three text views to its click handlers and can later undo that binding. Each
 * view must exist, or findRequiredView fails during construction. Each click goes through a
 * DebouncingOnClickListener to the matching dialog method. unbind detaches the listeners and
 * clears the target, and it may be called only once.
 */
package com.module.course.lecturer;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.module.course.R;

public class LecturerScreenCourseDialog_ViewBinding implements Unbinder {
  private LecturerScreenCourseDialog target;

  private View textview01View;

  private View textview02View;

  private View textview03View;

  @UiThread
  public LecturerScreenCourseDialog_ViewBinding(LecturerScreenCourseDialog target) {
    // Looks the views up under the dialog window's decor view, so the dialog's content must
    // already be set, as initView does.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LecturerScreenCourseDialog_ViewBinding(final LecturerScreenCourseDialog target,
      View source) {
    this.target = target;

    View view;
    // The description string names the handler, so the error for a missing view says which binding
    // failed.
    view = Utils.findRequiredView(source, R.id.textview01, "method 'onTextview01Clicked'");
    textview01View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTextview01Clicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.textview02, "method 'onTextview02Clicked'");
    textview02View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTextview02Clicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.textview03, "method 'onTextview03Clicked'");
    textview03View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTextview03Clicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A null target doubles as the "already unbound" flag, so a second call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    textview01View.setOnClickListener(null);
    textview01View = null;
    textview02View.setOnClickListener(null);
    textview02View = null;
    textview03View.setOnClickListener(null);
    textview03View = null;
  }
}
