/*
 * Binds the title bar, toolbar, course header texts, collect icon, tab strip and pager of a
 * VideoPackageActivity into its fields. It routes taps on the buy-or-study text, share icon and
 * trial-play layout to onPurchaseOrStudyCourse, onIvShareClicked and onLlPlayForTestClicked. Each
 * lookup searches the given root and throws when the id is missing or the view has another type.
 * The three clickable views are kept so that unbind can remove their listeners after nulling the
 * activity's fields, and the base binding is unwound last.
 */
package com.module.course.course;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.module.course.R;
import com.module.course.course.base.BaseVideoActivity_ViewBinding;

public class VideoPackageActivity_ViewBinding extends BaseVideoActivity_ViewBinding {
    /**
     * Non-null from construction until unbind; unbind treats null as a sign that it was already
     * called.
     */
    private VideoPackageActivity target;

    private View tvBuyOrStudyView;
    private View ivShareView;
    /**
     * No activity field is set from this view here; it is kept only so that its listener can be
     * removed.
     */
    private View llPlayForTestView;

    @UiThread
    public VideoPackageActivity_ViewBinding(VideoPackageActivity target) {
        // Uses the window's decor view as the search root.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VideoPackageActivity_ViewBinding(final VideoPackageActivity target, View source) {
        // The inherited player views are bound by the base class before this class binds its own.
        super(target, source);

        this.target = target;

        target.tvCourseName = Utils.findRequiredViewAsType(source, R.id.tv_course_name, "field 'tvCourseName'", TextView.class);
        target.tvCoursePerson = Utils.findRequiredViewAsType(source, R.id.tv_course_person, "field 'tvCoursePerson'", TextView.class);
        target.tvCourseInfo = Utils.findRequiredViewAsType(source, R.id.tv_course_info, "field 'tvCourseInfo'", TextView.class);
        target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", XTabLayout.class);
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
        target.ivCollect = Utils.findRequiredViewAsType(source, R.id.iv_collect, "field 'ivCollect'", ImageView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_buy_or_study, "field 'tvBuyOrStudy' and method 'onPurchaseOrStudyCourse'");
        // castView reuses the view found just above instead of searching again, and checks that it
        // is a TextView.
        target.tvBuyOrStudy = Utils.castView(view, R.id.tv_buy_or_study, "field 'tvBuyOrStudy'", TextView.class);
        tvBuyOrStudyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // onPurchaseOrStudyCourse runs through the login interceptor before any purchase
                // or study action.
                target.onPurchaseOrStudyCourse();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_share, "method 'onIvShareClicked'");
        ivShareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onIvShareClicked();
            }
        });
        // A tap here hides the trial button and plays the guide video set up during loading.
        view = Utils.findRequiredView(source, R.id.ll_play_for_test, "method 'onLlPlayForTestClicked'");
        llPlayForTestView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLlPlayForTestClicked();
            }
        });
    }

    @Override
    public void unbind() {
        VideoPackageActivity target = this.target;
        // Throws on a second unbind, because the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvCourseName = null;
        target.tvCoursePerson = null;
        target.tvCourseInfo = null;
        target.rlTitle = null;
        target.toolbar = null;
        target.tabLayout = null;
        target.viewpager = null;
        target.ivCollect = null;
        target.tvBuyOrStudy = null;

        // Each listener refers to the activity, so detaching them stops the views from keeping it
        // alive.
        tvBuyOrStudyView.setOnClickListener(null);
        tvBuyOrStudyView = null;
        ivShareView.setOnClickListener(null);
        ivShareView = null;
        llPlayForTestView.setOnClickListener(null);
        llPlayForTestView = null;

        // Base fields are cleared after this class's own.
        super.unbind();
    }
}
