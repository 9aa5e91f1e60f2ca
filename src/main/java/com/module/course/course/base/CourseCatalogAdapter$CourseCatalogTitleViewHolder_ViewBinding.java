/*
 * Fills the title field of a CourseCatalogTitleViewHolder from a header row's TextView, found by
 * id, and fails at once if that view is missing; unbind clears the field again.
 */
package com.module.course.course.base;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.module.course.R;

public class CourseCatalogAdapter$CourseCatalogTitleViewHolder_ViewBinding implements Unbinder {
    private CourseCatalogAdapter.CourseCatalogTitleViewHolder target;

    @UiThread
    public CourseCatalogAdapter$CourseCatalogTitleViewHolder_ViewBinding(CourseCatalogAdapter.CourseCatalogTitleViewHolder target, View source) {
        this.target = target;

        target.tvCatalogTitle = Utils.findRequiredViewAsType(source, R.id.tv_catalog_title, "field 'tvCatalogTitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CourseCatalogAdapter.CourseCatalogTitleViewHolder target = this.target;
        // Because target is cleared first, unbind can run only once, and a repeat call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvCatalogTitle = null;
    }
}
