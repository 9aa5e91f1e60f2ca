/*
 * Fills a course description page from router arguments. Once loading starts, the course content
 * is shown either as a full-width image in the WebView or as plain text. When teacher JSON is
 * given, it is parsed into a TeacherBean and shown in a teacher card. A placeholder appears only
 * when neither content view ends up visible. Tapping the card opens the lecturer detail route with
 * the teacher's id.
 */
package com.meltelix.business.school.activity.course;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.module.base.annotation.OnEnableFrame;
import com.module.base.annotation.RouterTransfer;
import com.module.base.frame.BaseLazyFragment;
import com.meltelix.business.school.R;
import com.meltelix.business.school.weight.CircleImageView;

@Route(path = "/module_course/CourseItemDetailFragment")
@OnEnableFrame(onEnable = false)
@RouterTransfer(onTransfer = true)
public class CourseItemDetailFragment extends BaseLazyFragment {
    @Autowired
    String coursecontent;
    @Autowired
    String teacherJson;
    @BindView(R.id.tv_teacher_detail)
    TextView tvTeacherDetail;
    @BindView(R.id.imageView_teacher)
    CircleImageView imageViewTeacher;
    @BindView(R.id.tv_teacher_name)
    TextView tvTeacherName;
    @BindView(R.id.tv_course_count)
    TextView tvCourseCount;
    @BindView(R.id.tv_teacher_introduce)
    TextView tvTeacherIntroduce;
    @BindView(R.id.iv_teacher_detail)
    ImageView ivTeacherDetail;
    @BindView(R.id.rl_teacher)
    RelativeLayout rlTeacher;
    @BindView(R.id.tv_course_detail)
    TextView tvCourseDetail;
    @BindView(R.id.webview)
    WebView webview;
    @BindView(R.id.ns_group)
    NestedScrollView scrollView;
    /**
     * Set only by parsing teacherJson; if later JSON is empty, the value from an earlier load
     * stays.
     */
    TeacherBean teacherBean;
    @BindView(R.id.ll_nothing)
    LinearLayout llNothing;
    @Autowired
    String ccimgpro;

    @Override
    protected int createPageLayout() {
        return R.layout.fragment_course_detail;
    }


    @Override
    protected void onStartLoad() {
        super.onStartLoad();
        // Any non-empty ccimgpro switches to image mode, but the image path itself is always read
        // from coursecontent.
        if (!TextUtils.isEmpty(ccimgpro)) {
            tvCourseDetail.setVisibility(View.GONE);
            webview.setVisibility(View.VISIBLE);
            // The image URL is the site root plus coursecontent, so a value of "a.png" gives the
            // root followed by "a.png".
            String effectUrl = "https://www.school.example/" + coursecontent;
            String html = "<HTML><Div align=\"center\"  margin=\"0px\"><IMG style=\"width:100%;height:auto\" align=\"center\" src=\"" + effectUrl + "\" margin=\"0px\"/></Div>";
            // The image URL also serves as the base URL, so relative references in the page
            // resolve against it.
            webview.loadDataWithBaseURL(effectUrl, html, "text/html", "utf-8", null);
        } else {
            tvCourseDetail.setVisibility(View.VISIBLE);
            tvCourseDetail.setText(TextUtils.isEmpty(coursecontent) ? "" : coursecontent);
            // Empty content hides the text view, which together with the hidden WebView brings up
            // the placeholder below.
            tvCourseDetail.setVisibility(TextUtils.isEmpty(coursecontent) ? View.GONE : View.VISIBLE);
            webview.setVisibility(View.GONE);
        }


        if (!TextUtils.isEmpty(teacherJson)) {
            // Malformed JSON makes Gson throw here, which stops the rest of the load.
            teacherBean = new Gson().fromJson(teacherJson, TeacherBean.class);
        }
        if (teacherBean != null) {
            rlTeacher.setVisibility(View.VISIBLE);
            tvTeacherDetail.setVisibility(View.VISIBLE);//有讲师的时候显示讲师详情
            String imgUrl = "https://www.school.example/" + teacherBean.getImg();
            Glide.with(getActivity()).load(imgUrl).into(imageViewTeacher);
            tvTeacherName.setText(teacherBean.getName());
            if (TextUtils.isEmpty(teacherBean.getPname())){
                tvTeacherIntroduce.setVisibility(View.GONE);
            }else {
                tvTeacherIntroduce.setVisibility(View.VISIBLE);
                tvTeacherIntroduce.setText(teacherBean.getPname());
            }
            // The count is joined to a fixed suffix, so 4 gives "4门课程".
            tvCourseCount.setText(teacherBean.getCounts() + "门课程");
        } else {
            tvTeacherDetail.setVisibility(View.GONE);
            rlTeacher.setVisibility(View.GONE);
        }
        // Read after both branches have set the visibilities, so it tells whether any content is
        // showing at all.
        boolean show = webview.getVisibility() == View.GONE && tvCourseDetail.getVisibility() == View.GONE;
        llNothing.setVisibility(show ? View.VISIBLE : View.GONE);
        // Scrolls back to the top 800 ms after loading.
        scrollView.postDelayed(() -> {
            scrollView.scrollTo(0,0);
        },800);
    }


    @OnClick(R.id.rl_teacher)
    public void onViewClicked() {
        // The card is visible only when teacherBean is set, so teacherBean is non-null whenever
        // this click can happen.
        ARouter.getInstance().build("/module_todo/LecturerDetailActivity")
                .withString("lecturer_id", teacherBean.getId()).navigation();
    }
}
