package com.meltelix.business.school.activity.course;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltelix.business.school.R;

public class WatchTextCourseActivity_ViewBinding implements Unbinder {
  private WatchTextCourseActivity target;

  @UiThread
  public WatchTextCourseActivity_ViewBinding(WatchTextCourseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WatchTextCourseActivity_ViewBinding(WatchTextCourseActivity target, View source) {
    this.target = target;

    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WatchTextCourseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webview = null;
  }
}
