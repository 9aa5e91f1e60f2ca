/*
 * Binds OnlinerAdapter.ViewHolder's mQueryTitle field to the view with id OnlineImageView and
 * clears it again on unbind, following ButterKnife's Unbinder contract.
 */
package com.meltelix.business.school.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltelix.business.school.R;

public class OnlinerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private OnlinerAdapter.ViewHolder target;

  @UiThread
  public OnlinerAdapter$ViewHolder_ViewBinding(OnlinerAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if the id is missing from source or the
    // view is not an ImageView.
    target.mQueryTitle = Utils.findRequiredViewAsType(source, R.id.OnlineImageView, "field 'mQueryTitle'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OnlinerAdapter.ViewHolder target = this.target;
    // A second unbind throws, because the first one set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mQueryTitle = null;
  }
}
