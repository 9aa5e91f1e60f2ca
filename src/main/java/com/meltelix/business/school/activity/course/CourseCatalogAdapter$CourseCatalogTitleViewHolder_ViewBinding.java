/*
 * Binds the single title view of a catalog section heading holder and clears it again in unbind.
 */
package com.meltelix.business.school.activity.course;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltelix.business.school.R;

public class CourseCatalogAdapter$CourseCatalogTitleViewHolder_ViewBinding implements Unbinder {
  private CourseCatalogAdapter.CourseCatalogTitleViewHolder target;

  @UiThread
  public CourseCatalogAdapter$CourseCatalogTitleViewHolder_ViewBinding(CourseCatalogAdapter.CourseCatalogTitleViewHolder target,
      View source) {
    this.target = target;

    // The heading layout needs only tv_catalog_title; a missing id throws here, when the holder is
    // built.
    target.tvCatalogTitle = Utils.findRequiredViewAsType(source, R.id.tv_catalog_title, "field 'tvCatalogTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseCatalogAdapter.CourseCatalogTitleViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind throw.
    this.target = null;

    target.tvCatalogTitle = null;
  }
}
