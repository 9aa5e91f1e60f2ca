/*
 * Looks up four views of an AcHtmlCourse under a root view, stores them in its ImWen, htmCourse,
 * chexClass and doBuy fields, and sends each of their clicks to the target's onViewClicked(View).
 * The constructor must run after the activity's layout is in place, because a missing id or a view
 * of the wrong type throws at once. unbind() reverses all of this, and a second call to it throws.
 */
package com.meltelix.business.school.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltelix.business.school.R;

public class AcHtmlCourse_ViewBinding implements Unbinder {
  private AcHtmlCourse target;

  private View imWenView;

  private View htmCourseView;

  private View chexClassView;

  private View doBuyView;

  @UiThread
  public AcHtmlCourse_ViewBinding(AcHtmlCourse target) {
    // Uses the window's decor view as the search root, so setContentView must already have run or
    // the required-view lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AcHtmlCourse_ViewBinding(final AcHtmlCourse target, View source) {
    this.target = target;

    View view;
    // All four views share one onViewClicked(View), so the activity has to tell them apart by the
    // clicked view's id.
    view = Utils.findRequiredView(source, R.id.ImWen, "field 'ImWen' and method 'onViewClicked'");
    target.ImWen = Utils.castView(view, R.id.ImWen, "field 'ImWen'", ImageView.class);
    // The found view is kept here as well as in the target field, so unbind can still clear its
    // listener after the field is nulled.
    imWenView = view;
    // The debouncing listener ignores quick repeat clicks, so a double tap reaches onViewClicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.htm_course, "field 'htmCourse' and method 'onViewClicked'");
    target.htmCourse = Utils.castView(view, R.id.htm_course, "field 'htmCourse'", WebView.class);
    htmCourseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.chexClass, "field 'chexClass' and method 'onViewClicked'");
    target.chexClass = Utils.castView(view, R.id.chexClass, "field 'chexClass'", TextView.class);
    chexClassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.doBuy, "field 'doBuy' and method 'onViewClicked'");
    target.doBuy = Utils.castView(view, R.id.doBuy, "field 'doBuy'", TextView.class);
    doBuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AcHtmlCourse target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind throw instead of touching views a second time.
    this.target = null;

    target.ImWen = null;
    target.htmCourse = null;
    target.chexClass = null;
    target.doBuy = null;

    // Listeners are removed through the kept views because the target fields were nulled just
    // above.
    imWenView.setOnClickListener(null);
    imWenView = null;
    htmCourseView.setOnClickListener(null);
    htmCourseView = null;
    chexClassView.setOnClickListener(null);
    chexClassView = null;
    doBuyView.setOnClickListener(null);
    doBuyView = null;
  }
}
