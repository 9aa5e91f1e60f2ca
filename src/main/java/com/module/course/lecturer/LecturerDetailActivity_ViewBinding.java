/*
 * Connects LecturerDetailActivity's annotated view fields to views found by id under a root view,
 * and sends clicks on the more-content arrow and on both filter controls to the activity's
 * handlers. Every lookup is required, so a missing or wrongly typed view fails during binding
 * rather than later. unbind clears each bound field, removes the three click listeners and can run
 * only once.
 */
package com.module.course.lecturer;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.module.config.view.HeaderView;
import com.module.config.view.max.MaxGridView;
import com.module.config.view.max.MaxListView;
import com.module.course.R;

public class LecturerDetailActivity_ViewBinding implements Unbinder {
  private LecturerDetailActivity target;

  /**
   * The three clickable views are kept so that unbind can detach their listeners.
   */
  private View view7f0b00d3;

  private View view7f0b0199;

  private View view7f0b00d7;

  @UiThread
  public LecturerDetailActivity_ViewBinding(LecturerDetailActivity target) {
    // Binding against the window's decor view lets ids anywhere in the activity's layout be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LecturerDetailActivity_ViewBinding(final LecturerDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not of the stated class;
    // the quoted text names the field in that error.
    target.headerView = Utils.findRequiredViewAsType(source, R.id.headerView, "field 'headerView'", HeaderView.class);
    target.ivLecturerHead = Utils.findRequiredViewAsType(source, R.id.iv_lecturer_head, "field 'ivLecturerHead'", ImageView.class);
    target.tvLecturerName = Utils.findRequiredViewAsType(source, R.id.tv_lecturer_name, "field 'tvLecturerName'", TextView.class);
    target.tvLecturerTitle = Utils.findRequiredViewAsType(source, R.id.tv_lecturer_title, "field 'tvLecturerTitle'", TextView.class);
    target.tvLecturerLabel = Utils.findRequiredViewAsType(source, R.id.tv_lecturer_label, "field 'tvLecturerLabel'", TextView.class);
    // This view is both a field and a click target, so it is found once, cast for the field, and
    // then kept for the listener.
    view = Utils.findRequiredView(source, R.id.iv_more_content, "field 'ivMoreContent' and method 'onMoreContentClicked'");
    target.ivMoreContent = Utils.castView(view, R.id.iv_more_content, "field 'ivMoreContent'", ImageView.class);
    view7f0b00d3 = view;
    // ButterKnife's debouncing listener drops a click that arrives before the previous one has
    // been handled, so a quick double tap toggles the text only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMoreContentClicked();
      }
    });
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.gvTitle = Utils.findRequiredViewAsType(source, R.id.gv_title, "field 'gvTitle'", MaxGridView.class);
    target.gvLabel = Utils.findRequiredViewAsType(source, R.id.gv_label, "field 'gvLabel'", MaxGridView.class);
    target.lvCourseList = Utils.findRequiredViewAsType(source, R.id.lv_course_list, "field 'lvCourseList'", MaxListView.class);
    target.tv_course_num = Utils.findRequiredViewAsType(source, R.id.tv_course_num, "field 'tv_course_num'", TextView.class);
    target.srl_refresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srl_refresh'", ScrollView.class);
    // The filter text and the filter icon both open the same screen dialog through
    // onScreenClicked.
    view = Utils.findRequiredView(source, R.id.tv_screen, "field 'tv_screen' and method 'onScreenClicked'");
    target.tv_screen = Utils.castView(view, R.id.tv_screen, "field 'tv_screen'", TextView.class);
    view7f0b0199 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onScreenClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_screen, "field 'iv_screen' and method 'onScreenClicked'");
    target.iv_screen = Utils.castView(view, R.id.iv_screen, "field 'iv_screen'", ImageView.class);
    view7f0b00d7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onScreenClicked();
      }
    });
    // These two are plain View fields, so no cast is needed.
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    target.view_empty = Utils.findRequiredView(source, R.id.view_empty, "field 'view_empty'");
  }

  @Override
  @CallSuper
  public void unbind() {
    LecturerDetailActivity target = this.target;
    // A second unbind finds target null and throws, so each binding can be released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerView = null;
    target.ivLecturerHead = null;
    target.tvLecturerName = null;
    target.tvLecturerTitle = null;
    target.tvLecturerLabel = null;
    target.ivMoreContent = null;
    target.tvContent = null;
    target.gvTitle = null;
    target.gvLabel = null;
    target.lvCourseList = null;
    target.tv_course_num = null;
    target.srl_refresh = null;
    target.tv_screen = null;
    target.iv_screen = null;
    target.view = null;
    target.view_empty = null;

    // Removing the listeners keeps the views from holding on to the activity after unbinding.
    view7f0b00d3.setOnClickListener(null);
    view7f0b00d3 = null;
    view7f0b0199.setOnClickListener(null);
    view7f0b0199 = null;
    view7f0b00d7.setOnClickListener(null);
    view7f0b00d7 = null;
  }
}
