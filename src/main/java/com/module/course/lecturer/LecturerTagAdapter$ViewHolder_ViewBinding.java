/*
 * Assigns the tag TextView into a LecturerTagAdapter view holder and clears it again on unbind.
 * Because a null target marks cleared bindings, a second unbind throws IllegalStateException.
 */
package com.module.course.lecturer;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.module.course.R;

public class LecturerTagAdapter$ViewHolder_ViewBinding implements Unbinder {
  private LecturerTagAdapter.ViewHolder target;

  @UiThread
  public LecturerTagAdapter$ViewHolder_ViewBinding(LecturerTagAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Fails if tv_tag is absent or is not a TextView.
    target.tvTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tvTag'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LecturerTagAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTag = null;
  }
}
