/*
 * Connects a CourseCatalogContentViewHolder to the views of one inflated content row. The
 * constructor looks up the icon, title and time views by id and stores them in the holder's
 * fields, and unbind drops those references again. Each lookup fails at once if the row layout
 * lacks the id or has a different view type there.
 */
package com.module.course.course.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.module.course.R;

public class CourseCatalogAdapter$CourseCatalogContentViewHolder_ViewBinding implements Unbinder {
    private CourseCatalogAdapter.CourseCatalogContentViewHolder target;

    @UiThread
    public CourseCatalogAdapter$CourseCatalogContentViewHolder_ViewBinding(CourseCatalogAdapter.CourseCatalogContentViewHolder target, View source) {
        this.target = target;

        target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
        target.tvCatalogTitle = Utils.findRequiredViewAsType(source, R.id.tv_catalog_title, "field 'tvCatalogTitle'", TextView.class);
        target.tvCourseTime = Utils.findRequiredViewAsType(source, R.id.tv_course_time, "field 'tvCourseTime'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CourseCatalogAdapter.CourseCatalogContentViewHolder target = this.target;
        // A second unbind call finds target already null and throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivIcon = null;
        target.tvCatalogTitle = null;
        target.tvCourseTime = null;
    }
}
