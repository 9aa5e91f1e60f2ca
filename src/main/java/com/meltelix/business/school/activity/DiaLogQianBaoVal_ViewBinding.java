/*
 * ButterKnife binding for DiaLogQianBaoVal. The constructor finds the required doen view, assigns
 * it to the target's field, and routes its clicks through a DebouncingOnClickListener to
 * onViewClicked. unbind clears the field and the listener and can be called only once; a second
 * call throws IllegalStateException.
 */
package com.meltelix.business.school.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltelix.business.school.R;

public class DiaLogQianBaoVal_ViewBinding implements Unbinder {
    private DiaLogQianBaoVal target;

    private View doenView;

    @UiThread
    public DiaLogQianBaoVal_ViewBinding(DiaLogQianBaoVal target) {
        // The one-argument form searches the activity window's decor view for the bound view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DiaLogQianBaoVal_ViewBinding(final DiaLogQianBaoVal target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws, using the given description, if the layout has no R.id.doen
        // view.
        view = Utils.findRequiredView(source, R.id.doen, "field 'doen' and method 'onViewClicked'");
        target.doen = Utils.castView(view, R.id.doen, "field 'doen'", LinearLayout.class);
        // The view is kept here so unbind can remove its click listener after target.doen has been
        // cleared.
        doenView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DiaLogQianBaoVal target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.doen = null;

        doenView.setOnClickListener(null);
        doenView = null;
    }
}
