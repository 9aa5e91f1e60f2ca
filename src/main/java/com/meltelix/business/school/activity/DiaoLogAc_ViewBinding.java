/*
 * Finds the views of a DiaoLogAc's layout, stores them in the target's fields, and sends clicks on
 * six of them to the target's single onViewClicked method through DebouncingOnClickListener. The
 * constructor does every lookup at once, so the layout must already be in place when it runs. The
 * six clickable views are also kept in this object's own fields only so that unbind can detach
 * their listeners later. unbind may run once per instance: it empties the target's fields, removes
 * the listeners and drops its own references, and a second call throws.
 */
package com.meltelix.business.school.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltelix.business.school.R;

public class DiaoLogAc_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; a null value is how unbind recognises that the
     * bindings were already cleared.
     */
    private DiaoLogAc target;

    /**
     * Clickable views are kept here rather than read back from target, because unbind nulls the
     * target's fields before it detaches these listeners.
     */
    private View view7f09039e;
    private View view7f090275;
    private View view7f090276;
    private View view7f090277;
    private View view7f090278;
    private View view7f0901aa;

    @UiThread
    public DiaoLogAc_ViewBinding(DiaoLogAc target) {
        // Searches from the window's decor view, so the activity's content view has to be set
        // before this runs or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DiaoLogAc_ViewBinding(final DiaoLogAc target, View source) {
        this.target = target;

        View view;
        // The quoted description goes into the exception Utils raises when the id is missing or
        // the view has the wrong type, which is why it names both the field and the method.
        view = Utils.findRequiredView(source, R.id.ll_body, "field 'llBody' and method 'onViewClicked'");
        target.llBody = Utils.castView(view, R.id.ll_body, "field 'llBody'", LinearLayout.class);
        view7f09039e = view;
        // All six listeners call the same onViewClicked, so that method must tell the sources
        // apart by the view it receives.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // These three are bound without listeners; tvCounts is typed EditText, so the layout view
        // with that id has to be an EditText or the cast check fails.
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.imQian = Utils.findRequiredViewAsType(source, R.id.imQian, "field 'imQian'", ImageView.class);
        target.tvCounts = Utils.findRequiredViewAsType(source, R.id.tv_counts, "field 'tvCounts'", EditText.class);
        view = Utils.findRequiredView(source, R.id.im1, "field 'im1' and method 'onViewClicked'");
        target.im1 = Utils.castView(view, R.id.im1, "field 'im1'", ImageView.class);
        view7f090275 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.im2, "field 'im2' and method 'onViewClicked'");
        target.im2 = Utils.castView(view, R.id.im2, "field 'im2'", ImageView.class);
        view7f090276 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.im3, "field 'im3' and method 'onViewClicked'");
        target.im3 = Utils.castView(view, R.id.im3, "field 'im3'", ImageView.class);
        view7f090277 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.im4, "field 'im4' and method 'onViewClicked'");
        target.im4 = Utils.castView(view, R.id.im4, "field 'im4'", ImageView.class);
        view7f090278 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.doJiaoyi, "field 'doJiaoyi' and method 'onViewClicked'");
        target.doJiaoyi = Utils.castView(view, R.id.doJiaoyi, "field 'doJiaoyi'", LinearLayout.class);
        view7f0901aa = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DiaoLogAc target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the view fields means any repeat call hits the check above, even
        // though the view fields are nulled only afterwards.
        this.target = null;

        target.llBody = null;
        target.tvName = null;
        target.imQian = null;
        target.tvCounts = null;
        target.im1 = null;
        target.im2 = null;
        target.im3 = null;
        target.im4 = null;
        target.doJiaoyi = null;

        // Detaching each listener stops the views from keeping the anonymous listeners, and
        // through them the target, reachable after unbind.
        view7f09039e.setOnClickListener(null);
        view7f09039e = null;
        view7f090275.setOnClickListener(null);
        view7f090275 = null;
        view7f090276.setOnClickListener(null);
        view7f090276 = null;
        view7f090277.setOnClickListener(null);
        view7f090277 = null;
        view7f090278.setOnClickListener(null);
        view7f090278 = null;
        view7f0901aa.setOnClickListener(null);
        view7f0901aa = null;
    }
}
