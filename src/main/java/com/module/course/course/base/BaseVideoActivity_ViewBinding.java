/*
 * Adds the video screen's bindings on top of the course bindings. The parent constructor binds the
 * shared views first, then this one binds the player, the play overlay and the back button. unbind
 * clears its own fields and listeners and then calls the parent's unbind.
 */
package com.module.course.course.base;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.module.course.R;
import com.module.function.video.view.MMVideoView;

public class BaseVideoActivity_ViewBinding extends BaseCourseActivity_ViewBinding {
  /**
   * This is kept separate from the parent's private target, so each level detects a repeated
   * unbind on its own.
   */
  private BaseVideoActivity target;

  private View llPlayForTestView;

  private View ivLeftBtnView;

  @UiThread
  public BaseVideoActivity_ViewBinding(BaseVideoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseVideoActivity_ViewBinding(final BaseVideoActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mmVideoPlayer = Utils.findRequiredViewAsType(source, R.id.mmVideoPlayer, "field 'mmVideoPlayer'", MMVideoView.class);
    // ll_play_for_test is both a field and a click target, so it is looked up once and then cast
    // to LinearLayout.
    view = Utils.findRequiredView(source, R.id.ll_play_for_test, "field 'llPlayForTest' and method 'onLlPlayForTestClicked'");
    target.llPlayForTest = Utils.castView(view, R.id.ll_play_for_test, "field 'llPlayForTest'", LinearLayout.class);
    llPlayForTestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLlPlayForTestClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_left_btn, "method 'onReturnPage'");
    ivLeftBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReturnPage();
      }
    });
  }

  @Override
  public void unbind() {
    BaseVideoActivity target = this.target;
    // A second call fails here, before the parent's unbind is reached.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mmVideoPlayer = null;
    target.llPlayForTest = null;

    llPlayForTestView.setOnClickListener(null);
    llPlayForTestView = null;
    ivLeftBtnView.setOnClickListener(null);
    ivLeftBtnView = null;

    super.unbind();
  }
}
