/*
 * Connects the views of the music course layout to the fields of a MusicCourseActivity and routes
 * their clicks to its methods, after the base class has bound its own part. The constructor looks
 * up each view in the given root and casts it to its field type. For clickable views it also keeps
 * the view in a private field so unbind can later detach the listener. unbind reverses this: it
 * clears the activity's fields, removes each listener and then calls the base unbind, and it may
 * run only once per binding.
 */
package com.meltelix.business.school.activity.course;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.meltelix.business.school.R;

public class MusicCourseActivity_ViewBinding extends BaseCourseActivity_ViewBinding {
  private MusicCourseActivity target;

  private View ivPlayOrPauseView;
  private View tvPlaySpeedView;
  private View tvBuyOrStudyView;
  private View ivShareView;
  private View ivLeftBtnView;

  @UiThread
  public MusicCourseActivity_ViewBinding(MusicCourseActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MusicCourseActivity_ViewBinding(final MusicCourseActivity target, View source) {
    // The base binding runs first, so the fields it binds are set before this subclass adds its
    // own.
    super(target, source);

    this.target = target;

    target.iv_course_background = Utils.findRequiredViewAsType(source, R.id.iv_course_background, "field 'iv_course_background'", ImageView.class);
    target.musicSeekBar = Utils.findRequiredViewAsType(source, R.id.musicSeekBar, "field 'musicSeekBar'", SeekBar.class);
    View view;
    // A required lookup throws if the id is absent, and the description string names the field and
    // method for that error message.
    view = Utils.findRequiredView(source, R.id.ivPlayOrPause, "field 'ivPlayOrPause' and method 'onIvPlayOrPauseClicked'");
    target.ivPlayOrPause = Utils.castView(view, R.id.ivPlayOrPause, "field 'ivPlayOrPause'", ImageView.class);
    ivPlayOrPauseView = view;
    // The debouncing listener drops a further click that arrives before the previous one has been
    // handled, so rapid taps do not toggle playback twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIvPlayOrPauseClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_play_speed, "field 'tv_play_speed' and method 'onChangeSpeed'");
    target.tv_play_speed = Utils.castView(view, R.id.tv_play_speed, "field 'tv_play_speed'", TextView.class);
    tvPlaySpeedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangeSpeed();
      }
    });
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", XTabLayout.class);
    target.tv_course_name = Utils.findRequiredViewAsType(source, R.id.tv_course_name, "field 'tv_course_name'", TextView.class);
    target.ivDownload = Utils.findRequiredViewAsType(source, R.id.iv_download, "field 'ivDownload'", ImageView.class);
    target.iv_course_img = Utils.findRequiredViewAsType(source, R.id.iv_course_img, "field 'iv_course_img'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_buy_or_study, "field 'tv_buy_or_study' and method 'onTvBuyOrStudyClicked'");
    target.tv_buy_or_study = Utils.castView(view, R.id.tv_buy_or_study, "field 'tv_buy_or_study'", TextView.class);
    tvBuyOrStudyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvBuyOrStudyClicked();
      }
    });
    target.tvCurrentTime = Utils.findRequiredViewAsType(source, R.id.tvCurrentTime, "field 'tvCurrentTime'", TextView.class);
    target.tvTotalTime = Utils.findRequiredViewAsType(source, R.id.tvTotalTime, "field 'tvTotalTime'", TextView.class);
    // The share and back views are bound only for their clicks, so no activity field receives
    // them.
    view = Utils.findRequiredView(source, R.id.iv_share, "method 'onIvShareClicked'");
    ivShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIvShareClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_left_btn, "method 'onBackPressed' and method 'onReturnPage'");
    ivLeftBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both handlers run on one click, in this order: onBackPressed first, then onReturnPage.
        target.onBackPressed();
        target.onReturnPage();
      }
    });
  }

  @Override
  public void unbind() {
    MusicCourseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second call fail at the check above instead of touching state
    // that is already cleared.
    this.target = null;

    target.iv_course_background = null;
    target.musicSeekBar = null;
    target.ivPlayOrPause = null;
    target.tv_play_speed = null;
    target.viewpager = null;
    target.tabLayout = null;
    target.tv_course_name = null;
    target.ivDownload = null;
    target.iv_course_img = null;
    target.tv_buy_or_study = null;
    target.tvCurrentTime = null;
    target.tvTotalTime = null;

    // Removing the listeners drops the anonymous classes that hold the activity, so the views no
    // longer keep it reachable.
    ivPlayOrPauseView.setOnClickListener(null);
    ivPlayOrPauseView = null;
    tvPlaySpeedView.setOnClickListener(null);
    tvPlaySpeedView = null;
    tvBuyOrStudyView.setOnClickListener(null);
    tvBuyOrStudyView = null;
    ivShareView.setOnClickListener(null);
    ivShareView = null;
    ivLeftBtnView.setOnClickListener(null);
    ivLeftBtnView = null;

    // The base class is unbound last, after this subclass has released everything it set up.
    super.unbind();
  }
}
