/*
 * Binds the video_local view of a WatchVideoActivity to its videoView field, and clears the field
 * on unbind. The one-argument constructor searches the window's decor view. findRequiredViewAsType
 * throws if the view is missing or has another type.
 */
package com.meltelix.business.school.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.module.config.view.max.MaxVideoView;
import com.meltelix.business.school.R;

public class WatchVideoActivity_ViewBinding implements Unbinder {
  private WatchVideoActivity target;

  @UiThread
  public WatchVideoActivity_ViewBinding(WatchVideoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WatchVideoActivity_ViewBinding(WatchVideoActivity target, View source) {
    this.target = target;

    target.videoView = Utils.findRequiredViewAsType(source, R.id.video_local, "field 'videoView'", MaxVideoView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WatchVideoActivity target = this.target;
    // Unbinding works only once; a second call throws, because target was set to null the first
    // time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoView = null;
  }
}
