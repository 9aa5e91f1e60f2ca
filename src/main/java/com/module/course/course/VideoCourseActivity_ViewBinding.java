/*
 * Binds the course header texts, collect icon, tab strip and pager of a VideoCourseActivity into
 * its fields, and sends taps on the buy-or-study text, share icon and download icon to the
 * activity's handlers. The constructor searches a root view and fails fast if an id is missing or
 * has the wrong type. It keeps the clickable views so that unbind can detach them. unbind clears
 * the activity's fields and listeners, then lets the base binding clear its own, and it works only
 * once.
 */
package com.module.course.course;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.module.course.R;
import com.module.course.course.base.BaseVideoActivity_ViewBinding;

public class VideoCourseActivity_ViewBinding extends BaseVideoActivity_ViewBinding {
    /**
     * Set in the constructor and nulled by unbind; unbind treats null as proof that it already
     * ran.
     */
    private VideoCourseActivity target;

    /**
     * Kept only so that unbind can remove the click listeners later.
     */
    private View tvBuyOrStudyView;
    private View ivShareView;
    private View ivDownloadView;

    @UiThread
    public VideoCourseActivity_ViewBinding(VideoCourseActivity target) {
        // With no explicit root, the window's decor view is searched.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VideoCourseActivity_ViewBinding(final VideoCourseActivity target, View source) {
        // The base binding binds the inherited video views before this class binds its own.
        super(target, source);

        this.target = target;

        target.tvCourseName = Utils.findRequiredViewAsType(source, R.id.tv_course_name, "field 'tvCourseName'", TextView.class);
        target.tvCoursePerson = Utils.findRequiredViewAsType(source, R.id.tv_course_person, "field 'tvCoursePerson'", TextView.class);
        target.tvCourseInfo = Utils.findRequiredViewAsType(source, R.id.tv_course_info, "field 'tvCourseInfo'", TextView.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", XTabLayout.class);
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
        target.ivCollect = Utils.findRequiredViewAsType(source, R.id.iv_collect, "field 'ivCollect'", ImageView.class);
        View view;
        // One lookup serves both the field and the click listener, and the description string
        // names both in any failure message.
        view = Utils.findRequiredView(source, R.id.tv_buy_or_study, "field 'tvBuyOrStudy' and method 'onPurchaseOrStudyCourse'");
        target.tvBuyOrStudy = Utils.castView(view, R.id.tv_buy_or_study, "field 'tvBuyOrStudy'", TextView.class);
        tvBuyOrStudyView = view;
        // Debouncing drops a second tap that arrives while the first is still being handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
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
        view = Utils.findRequiredView(source, R.id.iv_download, "method 'onIvDownloadClicked'");
        ivDownloadView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onIvDownloadClicked();
            }
        });
    }

    @Override
    public void unbind() {
        VideoCourseActivity target = this.target;
        // A second unbind call stops here, because the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvCourseName = null;
        target.tvCoursePerson = null;
        target.tvCourseInfo = null;
        target.tabLayout = null;
        target.viewpager = null;
        target.ivCollect = null;
        target.tvBuyOrStudy = null;

        // Each listener holds the activity, so removing it lets the activity be released.
        tvBuyOrStudyView.setOnClickListener(null);
        tvBuyOrStudyView = null;
        ivShareView.setOnClickListener(null);
        ivShareView = null;
        ivDownloadView.setOnClickListener(null);
        ivDownloadView = null;

        // Called last, after this class's own fields are cleared.
        super.unbind();
    }
}
