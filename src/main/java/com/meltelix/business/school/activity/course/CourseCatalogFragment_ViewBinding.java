/*
 * Connects the fragment's chapterLv field to the chapter_lv view inside the given root view, and
 * clears that field again on unbind. A second unbind throws.
 */
package com.meltelix.business.school.activity.course;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltelix.business.school.R;
import com.meltelix.business.school.weight.ListViewForScrollView;

public class CourseCatalogFragment_ViewBinding implements Unbinder {
    private CourseCatalogFragment target;

    @UiThread
    public CourseCatalogFragment_ViewBinding(CourseCatalogFragment target, View source) {
        this.target = target;
        target.chapterLv = Utils.findRequiredViewAsType(source, R.id.chapter_lv, "field 'chapterLv'", ListViewForScrollView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CourseCatalogFragment target = this.target;
        // The target is nulled below, so a second unbind lands here.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.chapterLv = null;
    }
}
