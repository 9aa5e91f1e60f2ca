/*
 * Fills a catalog content row holder's icon, title and time views from its row view, and empties
 * them again in unbind. CourseCatalogAdapter reaches this class through ButterKnife.bind in the
 * holder constructor.
 */
package com.meltelix.business.school.activity.course;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltelix.business.school.R;

public class CourseCatalogAdapter$CourseCatalogContentViewHolder_ViewBinding implements Unbinder {
  private CourseCatalogAdapter.CourseCatalogContentViewHolder target;

  @UiThread
  public CourseCatalogAdapter$CourseCatalogContentViewHolder_ViewBinding(CourseCatalogAdapter.CourseCatalogContentViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the row layout lacks the id or holds a different view type, so
    // course_catalog_item_content must contain all three views.
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvCatalogTitle = Utils.findRequiredViewAsType(source, R.id.tv_catalog_title, "field 'tvCatalogTitle'", TextView.class);
    target.tvCourseTime = Utils.findRequiredViewAsType(source, R.id.tv_course_time, "field 'tvCourseTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseCatalogAdapter.CourseCatalogContentViewHolder target = this.target;
    // Calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIcon = null;
    target.tvCatalogTitle = null;
    target.tvCourseTime = null;
  }
}
