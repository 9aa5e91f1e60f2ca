/*
 * Shows a lecturer's profile and a paged, filterable list of their courses. initData sends
 * lecturer_id, page and the filter flag to the presenter, which answers through onRequestFinish or
 * onRequestError. The first reply after the screen opens, or after a new intent, fills the profile
 * header; every reply then replaces the course list when page is 1 and appends to it otherwise.
 * Scrolling to the bottom asks for the next page, the filter dialog resets to page 1 with a new
 * flag, and sharing reads the last reply stored in packingBean.
 */
package com.module.course.lecturer;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.kongzue.dialog.v3.TipDialog;
import com.kongzue.dialog.v3.WaitDialog;
import com.module.base.annotation.RouterTransfer;
import com.module.base.frame.BaseActivity;
import com.module.config.provide.OpenCourseService;
import com.module.config.view.HeaderView;
import com.module.config.view.max.MaxGridView;
import com.module.config.view.max.MaxListView;
import com.module.course.R;
import com.module.course.bean.CourseBean;
import com.module.course.bean.LecturerDetailBean;
import com.module.course.bean.LecturerPackingBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Description: 讲师
 */
@Route(path = "/module_todo/LecturerDetailActivity")
@RouterTransfer(onTransfer = true)
public class LecturerDetailActivity extends BaseActivity<LecturerDetailPresenter>
        implements ViewTreeObserver.OnPreDrawListener ,LecturerScreenCourseDialog.OnScreenListener{

    @BindView(R.id.headerView)
    HeaderView headerView;

    /**
     * Filled by ARouter injection, then overwritten in initData whenever the intent carries a URI.
     */
    @Autowired
    String lecturer_id;

    @BindView(R.id.iv_lecturer_head)
    ImageView ivLecturerHead;
    @BindView(R.id.tv_lecturer_name)
    TextView tvLecturerName;
    @BindView(R.id.tv_lecturer_title)
    TextView tvLecturerTitle;
    @BindView(R.id.tv_lecturer_label)
    TextView tvLecturerLabel;
    @BindView(R.id.iv_more_content)
    ImageView ivMoreContent;
    @BindView(R.id.tv_content)
    TextView tvContent;

    @BindView(R.id.gv_title)
    MaxGridView gvTitle;
    @BindView(R.id.gv_label)
    MaxGridView gvLabel;

    @BindView(R.id.lv_course_list)
    MaxListView lvCourseList;
    @BindView(R.id.tv_course_num)
    TextView tv_course_num;
    @BindView(R.id.srl_refresh)
    ScrollView srl_refresh;
    @BindView(R.id.tv_screen)
    TextView tv_screen;
    @BindView(R.id.iv_screen)
    ImageView iv_screen;
    @BindView(R.id.view)
    View view;
    @BindView(R.id.view_empty)
    View view_empty;

    private LecturerTagAdapter lecturerLabelAdapter;
    private LecturerTagAdapter lecturerTitleAdapter;
    private LecturerCourseAdapter lecturerCourseAdapter;
    private List<String> lecturerLabelList = new ArrayList<>();
    private List<String> lecturerTitleList = new ArrayList<>();
    private List<CourseBean> lecturerCourseList = new ArrayList<>();

    /**
     * Resolved through ARouter; the course list's item clicks go through it to open a course page.
     */
    @Autowired
    OpenCourseService openCourseService;
    /**
     * Most recent reply from the presenter; sharing is refused until it holds at least one body
     * entry.
     */
    private LecturerPackingBean packingBean;
    private LecturerScreenCourseDialog screenCourseDialog;
    /**
     * Filter index chosen in the screen dialog and sent to the presenter as a string; it starts at
     * 0.
     */
    private int flag =0;
    /**
     * One-based page number; it rises on bottom scroll and is reduced again when a request fails
     * or returns no course list.
     */
    private int page = 1;
    /**
     * Keeps the profile header from being refilled on paging or filtering; only onNewIntent sets
     * it back to true.
     */
    private boolean isFirst=true;

    @Override
    protected int createPageLayout() {
        return R.layout.activity_lecturer_detail;
    }

    @Override
    protected LecturerDetailPresenter createPresenter() {
        return new LecturerDetailPresenter();
    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        immersionBar.fitsSystemWindows(true)
                .navigationBarEnable(false)
                .statusBarDarkFont(true,0.4f)
                .init();
        // The right share icon calls onShareClick, and the left back icon closes the screen
        // through onClickFinish.
        headerView
                .initLeftImage(R.mipmap.icon_back)
                .initCenterText("讲师详情")
                .initRightImage(R.mipmap.icon_black_share)
                .onRightClick(this::onShareClick)
                .onClickFinish();
    }

    /**
     * setIntent is needed so that initData's getIntent().getData() reads the new link, and isFirst
     * plus page 1 make the reply refill the header and replace the list; flag keeps its last
     * value.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        isFirst = true;
        page = 1;
        initData();
    }

    /**
     * View.setOnScrollChangeListener used below exists only from API 23, hence the API M
     * requirement.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void initView() {
        lecturerLabelAdapter = new LecturerTagAdapter(this, "擅长类型", lecturerLabelList);
        gvLabel.setAdapter(lecturerLabelAdapter);
        gvLabel.setSelector(new ColorDrawable(Color.TRANSPARENT));

        lecturerTitleAdapter = new LecturerTagAdapter(this, "技能类型", lecturerTitleList);
        gvTitle.setAdapter(lecturerTitleAdapter);
        gvTitle.setSelector(new ColorDrawable(Color.TRANSPARENT));

        lecturerCourseAdapter = new LecturerCourseAdapter(this, lecturerCourseList);
        lvCourseList.setAdapter(lecturerCourseAdapter);
        lvCourseList.setEmptyView(view_empty);
        // Position i indexes lecturerCourseList directly, which matches the adapter's rows because
        // the adapter shares that list.
        lvCourseList.setOnItemClickListener(( view, viewa, i, l) -> {
            String coursetype = lecturerCourseList.get(i).getCoursetype();
            String type = lecturerCourseList.get(i).getType();
            String id = lecturerCourseList.get(i).getId();
            openCourseService.openCoursePage(coursetype,type,id);
        });
        srl_refresh.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                View view = srl_refresh.getChildAt(0);
                // The bottom is reached when the scrolled child's height equals scrollY plus the
                // viewport height; for example, a 2000px child with an 800px viewport hits bottom
                // at scrollY 1200.
                if (view != null && view.getMeasuredHeight() == srl_refresh.getScrollY() + srl_refresh.getHeight()) {
                    // Another page is requested only when the count is a non-zero multiple of 30;
                    // for example, 30 rows leads to a request for page 2, while 45 rows means the
                    // last page was short, so nothing more is loaded.
                    if (lecturerCourseAdapter.getCount() % 30 == 0 && lecturerCourseList.size() != 0 ) {
                        page++;
                        initData();
                    }
                }
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // A launching URI takes priority, and its "cid" query parameter replaces the injected
        // lecturer_id.
        Uri data = getIntent().getData();
        if (data != null) {
            lecturer_id = data.getQueryParameter("cid");
        }
        // The wait dialog stays up until onRequestFinish or onRequestError dismisses it.
        WaitDialog.show(this,"");
        presenter.requestLecturerDetail(lecturer_id,page,flag+"");
    }

    /**
     * Sharing needs a loaded reply; the first body entry supplies the name, the image path on the
     * fixed base URL, and the id, which is sent both as tid and as courseid.
     */
    public void onShareClick(View view) {
        if (packingBean==null||packingBean.getBody()==null||packingBean.getBody().size()==0){
            TipDialog.show(LecturerDetailActivity.this, "分享出错,稍后重试", TipDialog.TYPE.WARNING);
            return;
        }
        ARouter.getInstance()
                .build("/common_function/ShareActivity")
                .withString("courseName",packingBean.getBody().get(0).getTeacherName())
                .withString("courseImagePathPc","https://www.course-site.example/"+packingBean.getBody().get(0).getTeacherImage())
                .withString("type", "Lecturerdetails")
                .withString("content","我正在使用示例课堂Android客户端学习《"+packingBean.getBody().get(0).getTeacherName()+"大师的》课程，快来跟我一起学习吧，示例课堂，中国首家金融黄埔军校，让我们来一场与互联网金融有关的自我革命。")
                .withString("tid",packingBean.getBody().get(0).getId())
                .withString("courseid",packingBean.getBody().get(0).getId())
                .navigation();
    }

    /**
     * Toggles by the current laid-out line count: a collapsed text of at most 2 lines is expanded
     * to 100 lines with an up arrow, and anything longer is cut back to 2 lines with an end
     * ellipsis and a down arrow.
     */
    @OnClick(R.id.iv_more_content)
    public void onMoreContentClicked() {
        if (tvContent.getLineCount() <= 2) {
            ivMoreContent.setImageDrawable(getResources().getDrawable(R.mipmap.icon_top_arrow));
            tvContent.setMaxLines(100);
        } else {
            ivMoreContent.setImageDrawable(getResources().getDrawable(R.mipmap.icon_down_arrow));
            tvContent.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
            tvContent.setMaxLines(2);
        }
    }

    /**
     * Runs before the next draw after new content is set, when the full line count is known; it
     * unregisters itself first so it runs only once per registration, then shows the arrow only if
     * the text exceeds 2 lines and collapses it to 2.
     */
    @Override
    public boolean onPreDraw() {
        tvContent.getViewTreeObserver().removeOnPreDrawListener(this);
        ivMoreContent.setImageDrawable(getResources().getDrawable(R.mipmap.icon_down_arrow));
        ivMoreContent.setVisibility(tvContent.getLineCount() > 2 ? View.VISIBLE : View.GONE);
        tvContent.setMaxLines(2);
        tvContent.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
        // Returning true lets the pending draw go ahead with the new settings.
        return true;
    }

    @OnClick({R.id.iv_screen,R.id.tv_screen})
    public void onScreenClicked() {
        // The dialog is built and wired to this activity once, then reused on later clicks.
        if(screenCourseDialog==null){
            screenCourseDialog = new LecturerScreenCourseDialog(this);
            screenCourseDialog.setOnScreenListener(this);
        }
        screenCourseDialog.show();
    }
    /**
     * Shows the chosen label, stores the new flag and restarts at page 1, so the reply replaces
     * the list; isFirst stays false, so the header is left as it is.
     */
    @Override
    public void onScreen(String trim, int i) {
        tv_screen.setText(trim);
        flag=i;
        page = 1;
        initData();
    }

    @Override
    public void onRequestFinish(Object data) {
        WaitDialog.dismiss();
        packingBean = (LecturerPackingBean) data;
        // An empty or missing body is treated as a failure: an error tip is shown and the activity
        // finishes when the tip is dismissed.
        if (packingBean==null||packingBean.getBody()==null||packingBean.getBody().size()==0) {
            TipDialog.show(LecturerDetailActivity.this, "网络错误", TipDialog.TYPE.ERROR).setOnDismissListener(this::finish);
            return;
        }
        LecturerDetailBean lecturerDetailBean = packingBean.getBody().get(0);
        if(isFirst){
            isFirst=false;
            //加载讲师头像，失败时显示占位图
            String imgUrl = "https://www.course-site.example/" + lecturerDetailBean.getTeacherImage();
            Glide.with(this)
                    .load(imgUrl)
                    .error(R.drawable.img_placeholder)
                    .into(ivLecturerHead);
            view.setVisibility(View.VISIBLE);
            tvLecturerName.setText(lecturerDetailBean.getTeacherName());
            // The honours and works sections are appended under their own headings only when
            // non-empty; otherwise they add nothing.
            String society = TextUtils.isEmpty(lecturerDetailBean.getGlory()) ? "" : "\n\n社会荣誉\n" + lecturerDetailBean.getGlory();
            String books = TextUtils.isEmpty(lecturerDetailBean.getWorks()) ? "" : "\n\n主要著作\n" + lecturerDetailBean.getWorks();
            tvContent.setText(lecturerDetailBean.getTeacherIntroduce() + society + books);
            // The line count is not known until layout, so the collapse decision is left to
            // onPreDraw.
            tvContent.getViewTreeObserver().addOnPreDrawListener(this);
            tvLecturerTitle.setText(lecturerDetailBean.getTeacherJob());

            // With no count, the filter stays visible under a plain heading; a count of "0" hides
            // the filter, and any other count, such as "12", gives "TA的课程(12)".
            if (TextUtils.isEmpty(packingBean.getCounts())) {
                tv_screen.setVisibility(View.VISIBLE);
                iv_screen.setVisibility(View.VISIBLE);
                tv_course_num.setText("TA的课程");
            } else {
                tv_screen.setVisibility("0".equals(packingBean.getCounts()) ? View.GONE : View.VISIBLE);
                iv_screen.setVisibility("0".equals(packingBean.getCounts()) ? View.GONE : View.VISIBLE);
                tv_course_num.setText("TA的课程(" + packingBean.getCounts() + ")");
            }
            //擅长类型
            if (packingBean.getExpends()!=null) {
                try {
                    if (!TextUtils.isEmpty(packingBean.getExpends().getIname())) {
                        String[] labels = packingBean.getExpends().getIname().split(",");
                        lecturerLabelList.clear();
                        lecturerLabelList.addAll(Arrays.asList(labels));
                        lecturerLabelAdapter.notifyDataSetChanged();
                    }
                    // When iname is empty the list is left untouched, so the grid shows only if
                    // the list already holds entries.
                    gvLabel.setVisibility(lecturerLabelAdapter.getCount() == 0 ? View.GONE : View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                    gvLabel.setVisibility(View.GONE);
                }
                //技能类别
                try {
                    if (!TextUtils.isEmpty(packingBean.getExpends().getDname())) {
                        String[] titles = packingBean.getExpends().getDname().split(",");
                        lecturerTitleList.clear();
                        lecturerTitleList.addAll(Arrays.asList(titles));
                        lecturerTitleAdapter.notifyDataSetChanged();
                    }
                    gvTitle.setVisibility(lecturerTitleAdapter.getCount() == 0 ? View.GONE : View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                    gvTitle.setVisibility(View.GONE);
                }
                //所属机构
                if (!TextUtils.isEmpty(packingBean.getExpends().getPname())) {
                    tvLecturerLabel.setVisibility(View.VISIBLE);
                    tvLecturerLabel.setText("示例机构" + packingBean.getExpends().getPname());
                } else {
                    tvLecturerLabel.setVisibility(View.GONE);
                }
            } else {
                tvLecturerLabel.setVisibility(View.GONE);
                gvTitle.setVisibility(View.GONE);
                gvLabel.setVisibility(View.GONE);
            }
        }
        // With page 1 the list is cleared before adding, so a filter change or a new intent
        // replaces the old rows, while later pages append to them.
        if (packingBean.getBody2()!=null) {
            if (page == 1) {
                lecturerCourseList.clear();
            }
            lecturerCourseList.addAll(packingBean.getBody2());
            lecturerCourseAdapter.notifyDataSetChanged();
        }else{
            // A missing course list undoes the page increment, so the next bottom scroll asks for
            // the same page again.
            page--;
        }
    }

    @Override
    public void onRequestError(int code, String msg) {
        // Undoes the page increment, then shows an error tip that closes the activity once
        // dismissed.
        page--;
        WaitDialog.dismiss();
        TipDialog.show(LecturerDetailActivity.this, "网络错误", TipDialog.TYPE.ERROR).setOnDismissListener(this::finish);
    }
}
