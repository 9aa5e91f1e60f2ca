/*
 * Binds ZhengShuListActivity's views. The constructor finds BackAc and appTitle under the source
 * view, casts them into the activity's fields and routes debounced BackAc clicks to onViewClicked.
 * unbind clears those fields and the listener, and a second call throws because target is already
 * null.
 */
package com.meltelix.business.school.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltelix.business.school.R;

public class ZhengShuListActivity_ViewBinding implements Unbinder {
    private ZhengShuListActivity target;

    private View backAcView;

    @UiThread
    public ZhengShuListActivity_ViewBinding(ZhengShuListActivity target) {
        // With only the activity given, its window's decor view is the root searched for both ids.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ZhengShuListActivity_ViewBinding(final ZhengShuListActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.BackAc, "field 'mBackAc' and method 'onViewClicked'");
        target.mBackAc = Utils.castView(view, R.id.BackAc, "field 'mBackAc'", RelativeLayout.class);
        backAcView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.mAppTitle = Utils.findRequiredViewAsType(source, R.id.appTitle, "field 'mAppTitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ZhengShuListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBackAc = null;
        target.mAppTitle = null;

        // Clearing the listener drops the anonymous class's reference to the activity.
        backAcView.setOnClickListener(null);
        backAcView = null;
    }
}
