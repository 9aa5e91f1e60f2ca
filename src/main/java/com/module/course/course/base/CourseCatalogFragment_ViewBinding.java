/*
 * Binds the fragment's chapterLv field to the MaxListView with id lv_catalog in the given view,
 * failing at once if that view is absent or of another type. unbind clears the field, and a second
 * unbind throws because target is already null.
 */
package com.module.course.course.base;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.module.config.view.max.MaxListView;
import com.module.course.R;

public class CourseCatalogFragment_ViewBinding implements Unbinder {
    private CourseCatalogFragment target;

    @UiThread
    public CourseCatalogFragment_ViewBinding(CourseCatalogFragment target, View source) {
        this.target = target;

        target.chapterLv = Utils.findRequiredViewAsType(source, R.id.lv_catalog, "field 'chapterLv'", MaxListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CourseCatalogFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.chapterLv = null;
    }
}
