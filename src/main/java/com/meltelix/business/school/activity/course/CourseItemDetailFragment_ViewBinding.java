/*
 * Connects each view field of CourseItemDetailFragment to the view with the matching id inside the
 * given root view. It also routes clicks on the teacher card to onViewClicked through a debouncing
 * listener. unbind nulls every field and removes that listener, and it may run only once. The
 * constructor has to finish before unbind is called, because unbind uses the stored card view.
 */
package com.meltelix.business.school.activity.course;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltelix.business.school.R;
import com.meltelix.business.school.weight.CircleImageView;

public class CourseItemDetailFragment_ViewBinding implements Unbinder {
    private CourseItemDetailFragment target;

    /**
     * Kept only so that unbind can take the click listener off the teacher card.
     */
    private View rlTeacherView;

    @UiThread
    public CourseItemDetailFragment_ViewBinding(final CourseItemDetailFragment target, View source) {
        this.target = target;

        // Each required lookup throws if the root view has no view with that id, or if the view
        // has a different type.
        target.tvTeacherDetail = Utils.findRequiredViewAsType(source, R.id.tv_teacher_detail, "field 'tvTeacherDetail'", TextView.class);
        target.imageViewTeacher = Utils.findRequiredViewAsType(source, R.id.imageView_teacher, "field 'imageViewTeacher'", CircleImageView.class);
        target.tvTeacherName = Utils.findRequiredViewAsType(source, R.id.tv_teacher_name, "field 'tvTeacherName'", TextView.class);
        target.tvCourseCount = Utils.findRequiredViewAsType(source, R.id.tv_course_count, "field 'tvCourseCount'", TextView.class);
        target.tvTeacherIntroduce = Utils.findRequiredViewAsType(source, R.id.tv_teacher_introduce, "field 'tvTeacherIntroduce'", TextView.class);
        target.ivTeacherDetail = Utils.findRequiredViewAsType(source, R.id.iv_teacher_detail, "field 'ivTeacherDetail'", ImageView.class);
        View view;
        // The teacher card is looked up once as a plain View, so the same reference can be cast
        // for the field and also receive the listener.
        view = Utils.findRequiredView(source, R.id.rl_teacher, "field 'rlTeacher' and method 'onViewClicked'");
        target.rlTeacher = Utils.castView(view, R.id.rl_teacher, "field 'rlTeacher'", RelativeLayout.class);
        rlTeacherView = view;
        // ButterKnife's debouncing listener drops a repeat click that arrives before the previous
        // one has been handled, so a quick double tap opens the lecturer page once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.tvCourseDetail = Utils.findRequiredViewAsType(source, R.id.tv_course_detail, "field 'tvCourseDetail'", TextView.class);
        target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.ns_group, "field 'scrollView'", NestedScrollView.class);
        target.llNothing = Utils.findRequiredViewAsType(source, R.id.ll_nothing, "field 'llNothing'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CourseItemDetailFragment target = this.target;
        if (target == null) {
            // A second unbind throws here, because the first one has already nulled target.
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is nulled before the fields are cleared, so any later unbind fails fast even
        // though the cleanup below still runs.
        this.target = null;

        target.tvTeacherDetail = null;
        target.imageViewTeacher = null;
        target.tvTeacherName = null;
        target.tvCourseCount = null;
        target.tvTeacherIntroduce = null;
        target.ivTeacherDetail = null;
        target.rlTeacher = null;
        target.tvCourseDetail = null;
        target.webview = null;
        target.scrollView = null;
        target.llNothing = null;

        // The listener holds the fragment, so it is removed before the card reference is dropped;
        // this keeps the card from holding on to a destroyed fragment.
        rlTeacherView.setOnClickListener(null);
        rlTeacherView = null;
    }
}
