/*
 * Binds the video player and header view of VideoHelpActivity by resource ID, taken either from
 * the window's decor view or from a given root view. unbind later clears both fields. Each lookup
 * is required and typed, so a missing view or one of the wrong class fails at bind time.
 */
package com.meltelix.business.school.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.module.config.view.HeaderView;
import com.module.function.video.view.MMVideoView;
import com.meltelix.business.school.R;

public class VideoHelpActivity_ViewBinding implements Unbinder {
  private VideoHelpActivity target;

  @UiThread
  public VideoHelpActivity_ViewBinding(VideoHelpActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoHelpActivity_ViewBinding(VideoHelpActivity target, View source) {
    this.target = target;

    target.mmVideoPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'mmVideoPlayer'", MMVideoView.class);
    target.headerView = Utils.findRequiredViewAsType(source, R.id.headerView, "field 'headerView'", HeaderView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoHelpActivity target = this.target;
    // The target is cleared before the fields, so a second unbind call throws instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mmVideoPlayer = null;
    target.headerView = null;
  }
}
