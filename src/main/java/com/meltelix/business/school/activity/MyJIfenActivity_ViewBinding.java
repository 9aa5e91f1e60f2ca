/*
 * Binds the activity's Tv_SuoDing view to its field and sends taps on it to onViewClicked through
 * a debouncing listener; unbind drops both links and may be called only once.
 */
package com.meltelix.business.school.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltelix.business.school.R;

public class MyJIfenActivity_ViewBinding implements Unbinder {
    private MyJIfenActivity target;

    private View suoDingView;

    @UiThread
    public MyJIfenActivity_ViewBinding(MyJIfenActivity target) {
        // Looks the view up under the window's decor view, so it finds any view in the activity's
        // content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyJIfenActivity_ViewBinding(final MyJIfenActivity target, View source) {
        this.target = target;

        View view;
        // Throws if the layout has no Tv_SuoDing; the description string names the field and the
        // method in that error.
        view = Utils.findRequiredView(source, R.id.Tv_SuoDing, "field 'TvSuoDing' and method 'onViewClicked'");
        target.TvSuoDing = Utils.castView(view, R.id.Tv_SuoDing, "field 'TvSuoDing'", TextView.class);
        suoDingView = view;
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
        MyJIfenActivity target = this.target;
        // A second unbind call fails here, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.TvSuoDing = null;

        suoDingView.setOnClickListener(null);
        suoDingView = null;
    }
}
