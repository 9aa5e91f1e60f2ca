/*
 * Wires ClearCacheActivity's two dialog views to its fields and routes their clicks to
 * onViewClicked, as ButterKnife.bind expects. The listeners and views are kept in fields so that
 * unbind can remove them and clear the target's references. The constructor must run after the
 * activity's layout is set. unbind may run only once.
 */
package com.meltelix.business.school.activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltelix.business.school.R;

public class ClearCacheActivity_ViewBinding implements Unbinder {
    private ClearCacheActivity target;

    private View dailogIkonwView;
    private View dailogDoitView;

    @UiThread
    public ClearCacheActivity_ViewBinding(ClearCacheActivity target) {
        // Searches the whole window from the decor view, so setContentView must have been called
        // first.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ClearCacheActivity_ViewBinding(final ClearCacheActivity target, View source) {
        this.target = target;

        View view;
        // Throws an exception naming the field and method if the id is absent from the layout, so
        // a bad layout fails at bind time rather than on first use.
        view = Utils.findRequiredView(source, R.id.dailog_ikonw, "field 'mDailogIkonw' and method 'onViewClicked'");
        target.mDailogIkonw = Utils.castView(view, R.id.dailog_ikonw, "field 'mDailogIkonw'", RelativeLayout.class);
        dailogIkonwView = view;
        // ButterKnife's DebouncingOnClickListener ignores clicks that arrive while an earlier
        // click is still being posted, so a quick double tap cannot trigger onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.dailog_doit, "field 'mDailogDoit' and method 'onViewClicked'");
        target.mDailogDoit = Utils.castView(view, R.id.dailog_doit, "field 'mDailogDoit'", RelativeLayout.class);
        dailogDoitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ClearCacheActivity target = this.target;
        // Clearing target below makes a second unbind throw here instead of quietly repeating the
        // cleanup.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mDailogIkonw = null;
        target.mDailogDoit = null;

        // Listeners are removed before the view references are dropped, so the views no longer
        // hold callbacks into the activity.
        dailogIkonwView.setOnClickListener(null);
        dailogIkonwView = null;
        dailogDoitView.setOnClickListener(null);
        dailogDoitView = null;
    }
}
