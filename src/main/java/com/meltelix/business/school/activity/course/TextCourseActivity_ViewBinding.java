/*
 * ButterKnife binding for TextCourseActivity: the constructor finds each required view in the
 * source view, stores it in the activity's fields, and attaches debouncing click listeners that
 * call onWatchText, onReturnPage, onStudyCourse and onShareClicked, while unbind reverses all of
 * this. The base binding runs first in the constructor and last in unbind, so inherited fields are
 * bound before and cleared after this class's own.
 */
package com.meltelix.business.school.activity.course;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.meltelix.business.school.R;

public class TextCourseActivity_ViewBinding extends BaseCourseActivity_ViewBinding {
  /**
   * Bound activity; unbind sets it to null, so a second unbind throws IllegalStateException.
   */
  private TextCourseActivity target;

  /**
   * Clickable views are kept so unbind can remove their listeners.
   */
  private View llPlayForTestView;

  private View ivLeftBtnView;

  private View tvBuyOrStudyView;

  private View ivShareView;

  @UiThread
  public TextCourseActivity_ViewBinding(TextCourseActivity target) {
    // The activity form binds against the window's decor view, so every id is searched in the
    // whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TextCourseActivity_ViewBinding(final TextCourseActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type; the
    // description names the field in that message.
    target.tvCoursePerson = Utils.findRequiredViewAsType(source, R.id.tv_course_person, "field 'tvCoursePerson'", TextView.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    View view;
    // For a view that is both a field and a click target, it is found once and then cast, so an
    // error names both the field and the method.
    view = Utils.findRequiredView(source, R.id.ll_play_for_test, "field 'll_play_for_test' and method 'onWatchText'");
    target.ll_play_for_test = Utils.castView(view, R.id.ll_play_for_test, "field 'll_play_for_test'", LinearLayout.class);
    llPlayForTestView = view;
    // DebouncingOnClickListener ignores a click arriving before its re-enable runnable has run on
    // the main thread, limiting double taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWatchText();
      }
    });
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", XTabLayout.class);
    target.iv_course_background = Utils.findRequiredViewAsType(source, R.id.iv_course_background, "field 'iv_course_background'", ImageView.class);
    target.tv_course_name = Utils.findRequiredViewAsType(source, R.id.tv_course_name, "field 'tv_course_name'", TextView.class);
    target.tvPlayForTestContent = Utils.findRequiredViewAsType(source, R.id.tv_play_for_test_content, "field 'tvPlayForTestContent'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_left_btn, "field 'ivLeftBtn' and method 'onReturnPage'");
    target.ivLeftBtn = Utils.castView(view, R.id.iv_left_btn, "field 'ivLeftBtn'", ImageView.class);
    ivLeftBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReturnPage();
      }
    });
    target.appBarlayout = Utils.findRequiredViewAsType(source, R.id.app_barlayout, "field 'appBarlayout'", AppBarLayout.class);
    target.clContent = Utils.findRequiredViewAsType(source, R.id.cl_content, "field 'clContent'", CoordinatorLayout.class);
    target.ivDownload = Utils.findRequiredViewAsType(source, R.id.iv_download, "field 'ivDownload'", ImageView.class);
    target.rlBottomItem = Utils.findRequiredViewAsType(source, R.id.rl_bottom_item, "field 'rlBottomItem'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_buy_or_study, "field 'tv_buy_or_study' and method 'onStudyCourse'");
    target.tv_buy_or_study = Utils.castView(view, R.id.tv_buy_or_study, "field 'tv_buy_or_study'", TextView.class);
    tvBuyOrStudyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStudyCourse();
      }
    });
    // iv_share has no field in the activity; only its click listener is bound.
    view = Utils.findRequiredView(source, R.id.iv_share, "method 'onShareClicked'");
    ivShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareClicked();
      }
    });
  }

  @Override
  public void unbind() {
    TextCourseActivity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the activity's view fields so the old view tree is no longer held through them.
    target.tvCoursePerson = null;
    target.viewpager = null;
    target.ll_play_for_test = null;
    target.tabLayout = null;
    target.iv_course_background = null;
    target.tv_course_name = null;
    target.tvPlayForTestContent = null;
    target.tvTitle = null;
    target.rlTitle = null;
    target.ivLeftBtn = null;
    target.appBarlayout = null;
    target.clContent = null;
    target.ivDownload = null;
    target.rlBottomItem = null;
    target.tv_buy_or_study = null;

    // Listeners are detached so the views no longer reference the activity.
    llPlayForTestView.setOnClickListener(null);
    llPlayForTestView = null;
    ivLeftBtnView.setOnClickListener(null);
    ivLeftBtnView = null;
    tvBuyOrStudyView.setOnClickListener(null);
    tvBuyOrStudyView = null;
    ivShareView.setOnClickListener(null);
    ivShareView = null;

    // Parent bindings are cleared last, after this class's own fields.
    super.unbind();
  }
}
