/*
 * Connects a MusicPackageActivity to its views. The constructor looks up each view by id in the
 * source view, stores it in the activity's fields, and attaches debounced click listeners that
 * call the activity's handlers; unbind reverses this. The base class binds its own fields first
 * and is unbound last. The five View fields keep the clickable views so their listeners can be
 * removed later.
 */
package com.module.course.course;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.module.course.R;
import com.module.course.course.base.BaseCourseActivity_ViewBinding;

public class MusicPackageActivity_ViewBinding extends BaseCourseActivity_ViewBinding {
  /**
   * Activity being bound; unbind sets it to null, which is how a second unbind is detected.
   */
  private MusicPackageActivity target;

  /**
   * Clickable views are kept here because some of them, such as the share and back buttons, are
   * not stored on the activity, yet unbind still has to clear their listeners.
   */
  private View ivPlayOrPauseView;

  private View tvPlaySpeedView;

  private View tvBuyOrStudyView;

  private View ivShareView;

  private View ivLeftBtnView;

  @UiThread
  public MusicPackageActivity_ViewBinding(MusicPackageActivity target) {
    // Binds against the window's decor view, so every id is searched across the activity's whole
    // view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MusicPackageActivity_ViewBinding(final MusicPackageActivity target, View source) {
    // Super binds the fields declared by the base course activity before this class adds its own.
    super(target, source);

    this.target = target;

    View view;
    // Required lookups fail when the id is absent from source or the view is not of the given
    // class; the quoted text names the field or method in that failure message.
    target.iv_course_background = Utils.findRequiredViewAsType(source, R.id.iv_course_background, "field 'iv_course_background'", ImageView.class);
    target.musicSeekBar = Utils.findRequiredViewAsType(source, R.id.musicSeekBar, "field 'musicSeekBar'", SeekBar.class);
    view = Utils.findRequiredView(source, R.id.ivPlayOrPause, "field 'ivPlayOrPause' and method 'onPlayOrPauseClicked'");
    target.ivPlayOrPause = Utils.castView(view, R.id.ivPlayOrPause, "field 'ivPlayOrPause'", ImageView.class);
    ivPlayOrPauseView = view;
    // A debouncing listener ignores rapid repeated clicks, so a quick double tap on play/pause is
    // handled once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlayOrPauseClicked();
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
    target.rl_shiting = Utils.findRequiredViewAsType(source, R.id.rl_shiting, "field 'rl_shiting'", RelativeLayout.class);
    // The share button has no activity field; only its click handler is bound.
    view = Utils.findRequiredView(source, R.id.iv_share, "method 'onIvShareClicked'");
    ivShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIvShareClicked();
      }
    });
    // The back button calls onBackPressed first and then onReturnPage on each click.
    view = Utils.findRequiredView(source, R.id.iv_left_btn, "method 'onBackPressed' and method 'onReturnPage'");
    ivLeftBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackPressed();
        target.onReturnPage();
      }
    });
  }

  @Override
  public void unbind() {
    // Copying target and nulling the field before clearing anything makes a repeated unbind throw
    // instead of running twice.
    MusicPackageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's view fields means the activity no longer refers to these views once
    // unbound.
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
    target.rl_shiting = null;

    // Listeners are removed because each one holds the activity as target; this relies on every
    // clickable View field still being set, which holds because unbind can pass the null check
    // only once.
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

    // Base bindings are cleared last, mirroring the constructor, where they were made first.
    super.unbind();
  }
}
