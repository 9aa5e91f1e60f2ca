/*
 * Shows one text course's detail page: a course id is taken from the Intent extra or a deep-link
 * "cid" query parameter, the presenter loads the course detail, and the callback fills the header,
 * sets the buy/study button label and builds catalog, details and related-course fragments in a
 * tabbed ViewPager. That button label later decides what a click does: the free label requires
 * sign-in, a label containing ¥ opens the purchase screen, and otherwise the reader opens. Catalog
 * item clicks arrive as EventBus events and open the reader only while this activity is resumed.
 * The study button's click passes through InterceptAspect before its body,
 * onStudyCourse_aroundBody0, runs.
 */
package com.meltelix.business.school.activity.course;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.superLei.aoparms.annotation.Intercept;
import cn.com.superLei.aoparms.aspect.InterceptAspect;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.androidkun.xtablayout.XTabLayout;
import com.bumptech.glide.Glide;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.kongzue.dialog.v3.TipDialog;
import com.kongzue.dialog.v3.WaitDialog;
import com.module.base.annotation.RouterTransfer;
import com.module.base.event.EventBean;
import com.module.base.event.EventTransfer;
import com.module.config.bean.CousrseData;
import com.meltelix.business.school.MyApplication;
import com.meltelix.business.school.R;
import com.meltelix.business.school.activity.CourseBuyActivity;
import com.meltelix.business.school.activity.Share2Other;
import com.meltelix.business.school.activity.SignInActivity;
import com.meltelix.business.school.adapter.FragmentPageChangeAdapter;
import com.meltelix.business.school.api.BusConstants;
import com.meltelix.business.school.utils.LeaningRecordHttp;
import com.meltelix.business.school.utils.ShareUserInfo;
import com.meltelix.business.school.utils.ToastUtils;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@EventTransfer(onTransfer = true)
@RouterTransfer(onTransfer = true)
@Route(path = "/module_course/TextCourseActivity")
public class TextCourseActivity extends BaseCourseActivity<CourseDetailPresenter> implements CourseDetailObserver{

    /**
     * Intercept annotation of onStudyCourse, fetched by reflection on the first click and reused
     * on later clicks.
     */
    private static Annotation ajc$anno$0;
    /**
     * Static join point for the onStudyCourse execution, built once in the static initializer and
     * passed to Factory.makeJP on each click.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;

    @BindView(R.id.tv_course_person)
    TextView tvCoursePerson;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.ll_play_for_test)
    LinearLayout ll_play_for_test;
    @BindView(R.id.tab_layout)
    XTabLayout tabLayout;
    @BindView(R.id.iv_course_background)
    ImageView iv_course_background;
    @BindView(R.id.tv_course_name)
    TextView tv_course_name;
    @BindView(R.id.tv_play_for_test_content)
    TextView tvPlayForTestContent;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.iv_left_btn)
    ImageView ivLeftBtn;
    @BindView(R.id.app_barlayout)
    AppBarLayout appBarlayout;
    @BindView(R.id.cl_content)
    CoordinatorLayout clContent;
    @BindView(R.id.iv_download)
    ImageView ivDownload;
    @BindView(R.id.rl_bottom_item)
    LinearLayout rlBottomItem;
    @BindView(R.id.tv_buy_or_study)
    TextView tv_buy_or_study;
    /**
     * Course id, first injected by ARouter from the "course_id" extra, then overwritten by a
     * deep-link "cid" query parameter in initData and onNewIntent; null if neither is present.
     */
    @Autowired
    String course_id;

    /**
     * Last detail result from the presenter; null until onCourseDetailRequestFinish runs, yet read
     * by the click handlers and the catalog event handler.
     */
    private CourseDetailBean courseDetailBean;

    static {
        // Must run at class initialization so ajc$tjp_0 is set before any onStudyCourse click can
        // use it.
        ajc$preClinit();
    }

    // join point description used by the woven @Intercept advice on onStudyCourse
    private static void ajc$preClinit() {
        Factory factory = new Factory("TextCourseActivity.java", TextCourseActivity.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onStudyCourse", "com.meltelix.business.school.activity.course.TextCourseActivity", "", "", "", "void"), 324);
    }

    @Override
    protected CourseDetailPresenter createPresenter() {
        return new CourseDetailPresenter();
    }

    @OnClick(R.id.iv_left_btn)
    public void onReturnPage() {
        finish();
    }

    @Override
    protected int createPageLayout() {
        return R.layout.activity_text_course_detail;
    }

    /**
     * Reuses this instance for a new launch: setIntent must come first so initData's getIntent
     * sees the new Intent and its data URI; the extra is read, replaced by the URI's cid when a
     * URI exists, and the detail is reloaded.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        course_id = getIntent().getStringExtra("course_id");
        Uri uri = getIntent().getData();
        if (uri != null) {
            course_id = uri.getQueryParameter("cid");
        }
        initData();
    }

    @Override
    protected void initData() {
        // A deep-link URI wins over the injected extra; e.g. a URI whose query holds cid=42 makes
        // course_id "42" whatever the extra held, and a URI without cid makes it null.
        Uri uri = getIntent().getData();
        if (uri != null) {
            course_id = uri.getQueryParameter("cid");
        }
        // The wait dialog stays until onCourseDetailRequestFinish or onCourseDetailRequestError
        // dismisses it; the user id is passed even when it is null.
        WaitDialog.show(this, "正在加载");
        presenter.getCourseDetail(ShareUserInfo.getInstance(this).getUserId(), course_id);
    }

    @Override
    protected View onComputeThresholdView() {
        return iv_course_background;
    }

    /**
     * Reports the flag that onCourseDetailRequestFinish sets from getIssub().
     */
    @Override
    protected boolean nowCollectState() {
        return is_collect;
    }

    @Override
    protected String obtainCourseId() {
        return course_id;
    }

    /**
     * Catalog item clicks posted over EventBus, handled on the main thread; only events whose
     * market tag is "1" are acted on.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCourseCatalogClick(EventBean eventBean) {
        if (!"1".equals(eventBean.getEvent_market())) {
            return;
        }
        // A free course needs a signed-in user; without one the sign-in screen opens and the event
        // stops here.
        if ("免费学习".equals(tv_buy_or_study.getText().toString())){
            if (ShareUserInfo.getInstance(this).getUserId() == null) {
                //未登录
                startActivity(new Intent(this, SignInActivity.class));
                return;
            }
        }
        // A paused instance ignores the event, so only the visible page opens the reader.
        if (isResume) {
            // The event object must be a CourseCatalogBean, otherwise the cast throws
            // ClassCastException.
            CourseCatalogBean courseCatalogBean = (CourseCatalogBean) eventBean.getEvent_object();
            boolean is_free = "1".equals(courseDetailBean.getBody().isfree);
            Postcard postcard = ARouter.getInstance().build("/module_course/WatchTextCourseActivity");
            postcard.withString("course_url", courseCatalogBean.mediasubpath);
            // is_buy is true for a free course and otherwise follows isIswatch(); e.g. isfree "0"
            // with isIswatch() false gives false.
            postcard.withBoolean("is_buy", is_free ? is_free : courseDetailBean.isIswatch());
            postcard.withSerializable("courseBean",courseDetailBean.getBody());
            postcard.withSerializable("sub_id",courseCatalogBean.getMediasubid());
            postcard.navigation();
        }
    }

    @Override
    public void onCourseDetailRequestFinish(CourseDetailBean courseDetailBean) {
        this.courseDetailBean = courseDetailBean;
        WaitDialog.dismiss();
        // Resets the app bar offset to 0 so the header shows fully expanded whenever new details
        // arrive, for instance after onNewIntent reloads while the page was scrolled.
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) appBarlayout.getLayoutParams();
        CoordinatorLayout.Behavior behavior = layoutParams.getBehavior();
        if (behavior instanceof AppBarLayout.Behavior) {
            int topAndBottomOffset = ((AppBarLayout.Behavior) behavior).getTopAndBottomOffset();
            if (topAndBottomOffset != 0) {
                ((AppBarLayout.Behavior) behavior).setTopAndBottomOffset(0);
            }
        }
        // Collected only when getIssub() is "1"; a null result counts as not collected.
        is_collect = courseDetailBean != null && "1".equals(courseDetailBean.getIssub()) ? true : false;
        ivCollect.setBackgroundResource(is_collect ? R.drawable.ic_coloected : R.drawable.icon_collect);

        // With no body, only the dialog and collect icon are updated and the tabs are left
        // unbuilt.
        if (courseDetailBean == null || courseDetailBean.getBody() == null) {
            return;
        }
        // Saves a learning record for the current user and the body's subid.
        LeaningRecordHttp.saveRecord(ShareUserInfo.getInstance(this).getUserId(),this.courseDetailBean.getBody().subid);
        //课程信息
        if (courseDetailBean != null && courseDetailBean.getBody() != null) {
            tv_course_name.setText(courseDetailBean.getBody().getName());
            tvCoursePerson.setText(courseDetailBean.getBody().getCounts() + "人已学习 | " + courseDetailBean.getBody().getState());
            tvCourseInfo.setVisibility(TextUtils.isEmpty(courseDetailBean.getBody().getInfo()) ? View.GONE : View.VISIBLE);
            tvCourseInfo.setText("简介:" + courseDetailBean.getBody().getInfo());
            // Line count is only known after layout, so the check runs on the next pre-draw: the
            // listener removes itself, shows the expand arrow only when the intro exceeds two
            // lines, clamps to two lines with an end ellipsis, and returns false to skip that
            // frame so the clamped text is drawn next.
            tvCourseInfo.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    tvCourseInfo.getViewTreeObserver().removeOnPreDrawListener(this);
                    ivMoreContent.setVisibility(tvCourseInfo.getLineCount() > 2 ? View.VISIBLE : View.GONE);
                    ivMoreContent.setBackgroundResource(R.drawable.jiantoudown);
                    tvCourseInfo.setMaxLines(2);
                    tvCourseInfo.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
                    return false;
                }
            });
            // The body's image path is appended to a fixed host; the same placeholder covers
            // loading and failure.
            String imgUrl = "https://www.course-host.example/" + courseDetailBean.getBody().getImg();
            Glide.with(this)
                    .load(imgUrl)
                    .placeholder(R.drawable.weichengg)
                    .error(R.drawable.weichengg)
                    .into(iv_course_background);
            // This label drives onStudyCourse_aroundBody0 and onCourseCatalogClick: free gives the
            // free label with no trial row, bought gives the go-study label, otherwise a price
            // label, e.g. price 99 gives a label ending in ¥99, and the trial row shows unless
            // firsturl is exactly empty.
            if ("1".equals(courseDetailBean.getBody().isfree)) {
                ll_play_for_test.setVisibility(View.GONE);
                tv_buy_or_study.setText("免费学习");
            } else {
                if (courseDetailBean.isIswatch()) {
                    ll_play_for_test.setVisibility(View.GONE);
                    tv_buy_or_study.setText("去学习");
                } else {
                    tv_buy_or_study.setText("学习\u00a5"+courseDetailBean.getBody().price);
                    if ("".equals(courseDetailBean.getBody().firsturl))
                        ll_play_for_test.setVisibility(View.GONE);
                    else
                        ll_play_for_test.setVisibility(View.VISIBLE);
                }
            }
        }
        // The catalog fragment gets the course id, type 1 and the same is_buy rule as the reader.
        Postcard postcard = ARouter.getInstance().build("/module_course/CourseCatalogFragment");
        postcard.withString("course_id", course_id);
        postcard.withInt("course_type", 1);
        boolean is_free = "1".equals(this.courseDetailBean.getBody().isfree);
        postcard.withBoolean("is_buy", is_free ? is_free : this.courseDetailBean.isIswatch());
        Fragment catalogFragment = (Fragment) postcard.navigation();
        Postcard postcard1 = ARouter.getInstance().build("/module_course/CourseItemDetailFragment");
        postcard1.withString("ccimgpro", courseDetailBean.getBody().getCcimgpro());
        postcard1.withString("coursecontent", courseDetailBean.getBody().getCoursecontent());
        // Only the first teacher is serialized to JSON; an absent or empty teacher list passes
        // null.
        postcard1.withString("teacherJson", (this.courseDetailBean == null || this.courseDetailBean.getBodyteachear() == null || this.courseDetailBean.getBodyteachear().size() == 0) ? null : new Gson().toJson(this.courseDetailBean.getBodyteachear().get(0)));
        Fragment detailFragment = (Fragment) postcard1.navigation();

        Postcard postcard2 = ARouter.getInstance().build("/module_course/CourseItemRelevantFragment");
        postcard2.withString("courseListJson",new Gson().toJson(courseDetailBean.getBodycourse()));
        Fragment relevantFragment = (Fragment) postcard2.navigation();
        // Fragment order must match the tab titles array below: catalog, details, related.
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(catalogFragment);
        fragmentList.add(detailFragment);
        fragmentList.add(relevantFragment);
        FragmentPageChangeAdapter adapter = new FragmentPageChangeAdapter(getSupportFragmentManager(), fragmentList, new String[]{"目录", "详情", "相关课程"});
        viewpager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewpager);
        // A limit of 2 keeps all three pages alive, so switching tabs never recreates a fragment.
        viewpager.setOffscreenPageLimit(2);
    }

    /**
     * Any load failure dismisses the wait dialog and shows an error tip; dismissing the tip
     * finishes the activity.
     */
    @Override
    public void onCourseDetailRequestError(String msg) {
        WaitDialog.dismiss();
        TipDialog.show(this, "网络异常", TipDialog.TYPE.ERROR).setOnDismissListener(() -> finish());
    }

    @OnClick(R.id.iv_share)
    public void onShareClicked() {
        // Sharing needs a loaded body with image, name and id; otherwise a toast is shown and
        // nothing opens.
        if (courseDetailBean==null||courseDetailBean.getBody()==null||courseDetailBean.getBody().img==null||courseDetailBean.getBody().name==null||courseDetailBean.getBody().id==null){
            ToastUtils.show(this,"网络不给力");
            return;
        }
        Intent intent = new Intent(this, Share2Other.class);
        intent.putExtra("courseName", courseDetailBean.getBody().name);
        intent.putExtra(Share2Other.PIC_VIDEO, courseDetailBean.getBody().img);
        intent.putExtra(Share2Other.CONTENT, BusConstants.str_content_start + courseDetailBean.getBody().name + BusConstants.str_content_end);
        intent.putExtra("type", "TextCourseActivity");
        intent.putExtra("courseid",courseDetailBean.getBody().id);
        startActivity(intent);
    }

    @OnClick(R.id.ll_play_for_test)
    public void onWatchText() {
        // Opens the reader at the trial content firsturl with the body's own subid; reached from
        // the trial row or from onStudyCourse_aroundBody0, and courseDetailBean must already be
        // loaded.
        boolean is_free = "1".equals(courseDetailBean.getBody().isfree);
        Postcard postcard = ARouter.getInstance().build("/module_course/WatchTextCourseActivity");
        postcard.withString("course_url", courseDetailBean.getBody().firsturl);
        postcard.withBoolean("is_buy", is_free ? is_free : courseDetailBean.isIswatch());
        postcard.withSerializable("courseBean",courseDetailBean.getBody());
        postcard.withSerializable("sub_id",courseDetailBean.getBody().getSubid());
        postcard.navigation();
    }

    /**
     * Click body run by the aspect closure, chosen by the button label: free label with no user
     * opens sign-in; a label containing ¥ opens the purchase screen with a CousrseData copy of the
     * price fields; anything else, including a signed-in free course, falls through to
     * onWatchText.
     */
    static final void onStudyCourse_aroundBody0(TextCourseActivity activity, JoinPoint joinPoint) {
        if ("免费学习".equals(activity.tv_buy_or_study.getText().toString())){
            if (ShareUserInfo.getInstance(activity).getUserId() == null) {
                //未登录
                activity.startActivity(new Intent(activity, SignInActivity.class));
                return;
            }
        }else if (activity.tv_buy_or_study.getText().toString().contains("\u00a5")) {
            Intent intent = new Intent(activity, CourseBuyActivity.class);
            CousrseData cousrseData = new CousrseData();
            cousrseData.promotionid = activity.courseDetailBean.getBody().promotionid;
            cousrseData.id = activity.courseDetailBean.getBody().id;
            cousrseData.name = activity.courseDetailBean.getBody().name;
            cousrseData.oriprice = activity.courseDetailBean.getBody().oriprice;
            cousrseData.price = activity.courseDetailBean.getBody().price;
            cousrseData.img = activity.courseDetailBean.getBody().img;
            cousrseData.afccprice = activity.courseDetailBean.getBody().afccprice;
            cousrseData.surplusprice = activity.courseDetailBean.getBody().surplusprice;
            intent.putExtra("data",cousrseData);
            ((MyApplication)activity.getApplication()).addActivity(activity);
            intent.putExtra("coursetype","0");
            activity.startActivity(intent);
            return;
        }
        activity.onWatchText();
    }

    @Intercept("登录标记，跳转登录")
    @OnClick(R.id.tv_buy_or_study)
    public void onStudyCourse() {
        // the body runs through InterceptAspect's around advice
        try {
            // Each click builds a fresh join point and closure over this instance; the aspect
            // decides whether to proceed into onStudyCourse_aroundBody0.
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this);
            InterceptAspect aspect = InterceptAspect.aspectOf();
            ProceedingJoinPoint proceedingJoinPoint = new TextCourseActivity$AjcClosure1(new Object[]{this, joinPoint}).linkClosureAndJoinPoint(69648);
            Annotation annotation = ajc$anno$0;
            // Reflection runs only on the first click; the annotation is then cached in
            // ajc$anno$0.
            if (annotation == null) {
                annotation = TextCourseActivity.class.getDeclaredMethod("onStudyCourse").getAnnotation(Intercept.class);
                ajc$anno$0 = annotation;
            }
            aspect.doInterceptMethod(proceedingJoinPoint, (Intercept) annotation);
        } catch (Throwable throwable) {
            // Any throwable from the advice, checked or not, leaves this method unchanged through
            // rethrow$.
            throw rethrow$(throwable);
        }
    }


    /**
     * True between onResume and onPause; gates navigation in onCourseCatalogClick.
     */
    private boolean isResume = false;

    @Override
    protected void onResume() {
        super.onResume();
        isResume = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isResume = false;
    }

    // rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The cast to T is unchecked at runtime, so the original throwable propagates unwrapped;
        // the RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
