/*
 * Shows a video course package. It resolves the package id and asks the presenter for package
 * details. On the PackageObserver success callback it fills the cover, collect icon, title, counts
 * and intro, picks the buy-or-study text from the free, bought and trial states, and builds three
 * routed tab fragments. The loaded packageBean is shared state that the purchase and share
 * handlers read later. A tap on buy-or-study passes through a login interceptor, which may
 * proceed, via a closure, to a body that sends a study event or opens the pay screen.
 */
package com.module.course.course;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.superLei.aoparms.annotation.Intercept;
import cn.com.superLei.aoparms.aspect.InterceptAspect;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.androidkun.xtablayout.XTabLayout;
import com.google.gson.Gson;
import com.kongzue.dialog.v3.TipDialog;
import com.kongzue.dialog.v3.WaitDialog;
import com.module.base.annotation.RouterTransfer;
import com.module.base.event.EventBean;
import com.module.config.base.BaseFragmentChangeAdapter;
import com.module.config.bean.CousrseData;
import com.module.config.utils.GlideUtil;
import com.module.course.R;
import com.module.course.R2;
import com.module.course.bean.CourseViewBean;
import com.module.course.bean.PackageBean;
import com.module.course.course.base.BaseVideoActivity;
import com.module.course.course.base.PackageObserver;
import com.module.course.course.base.PackagePresenter;
import com.module.course.provider.LeaningRecordService;
import com.socks.library.KLog;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * description ：视频套餐
 */
@RouterTransfer(onTransfer = true)
@Route(path = "/module_todo/VideoPackageActivity")
public class VideoPackageActivity extends BaseVideoActivity<PackagePresenter> implements PackageObserver {
    //登录拦截切面所需的注解缓存与连接点
    private static Annotation ajc$anno$0;
    /**
     * Built once in ajc$preClinit; it describes the execution of onPurchaseOrStudyCourse and is
     * used for each click's join point.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;

    /**
     * Filled by the injector from the intent extra; initData falls back to the intent data URI
     * when it is empty.
     */
    @Autowired
    String package_id;

    @BindView(R2.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R2.id.toolbar)
    Toolbar toolbar;
    @BindView(R2.id.iv_collect)
    ImageView ivCollect;
    @BindView(R2.id.tv_course_name)
    TextView tvCourseName;
    @BindView(R2.id.tv_course_person)
    TextView tvCoursePerson;
    @BindView(R2.id.tv_course_info)
    TextView tvCourseInfo;
    @BindView(R2.id.tv_buy_or_study)
    TextView tvBuyOrStudy;
    @BindView(R2.id.tab_layout)
    XTabLayout tabLayout;
    @BindView(R2.id.viewpager)
    ViewPager viewpager;
    /**
     * Resolved by the injector; onPackageRequestFinish uses it to save the browsing record.
     */
    @Autowired
    LeaningRecordService saveRecordService;

    /**
     * 课程包bean
     */
    private PackageBean packageBean;

    static {
        // Runs at class load, so ajc$tjp_0 exists before any click can need it.
        ajc$preClinit();
    }

    /**
     * The signature strings give the method name, the declaring class and a void return with no
     * parameters; the factory turns them into a static join point.
     */
    private static void ajc$preClinit() {
        Factory factory = new Factory("VideoPackageActivity.java", VideoPackageActivity.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onPurchaseOrStudyCourse", "com.module.course.course.VideoPackageActivity",
                        "", "", "", "void"), 197);
    }

    @Override
    protected int createPageLayout() {
        return R.layout.activity_video_package;
    }

    @Override
    protected void initData() {
        super.initData();
        // The deep-link fallback applies only when the extra is null or empty, e.g. a data URI
        // ending in "?cid=42" gives package_id "42"; otherwise the extra wins.
        if (TextUtils.isEmpty(package_id) && getIntent().getData() != null) {
            package_id = getIntent().getData().getQueryParameter("cid");
        }
        //参数生成
        courseViewBean = new CourseViewBean();
        // courseViewBean carries the package id and the player view to other parts of the page.
        courseViewBean.setOnCourseIdOrPackageId(package_id);
        courseViewBean.setOnComputeThresholdView(mmVideoPlayer);

        // Stays up until onPackageRequestFinish or onPackageRequestError dismisses it.
        WaitDialog.show(this, "正在加载");
        //加载用户id
        SharedPreferences pref = getSharedPreferences("SHARE_LOCAL_USER", MODE_PRIVATE);
        // A user with no stored id is sent as "", and the request still goes out.
        String user_id = pref.getString("user_id", "");
        // The result comes back through onPackageRequestFinish or onPackageRequestError.
        presenter.requestPackageDetail(package_id, user_id);
    }

    @Override
    public void onPackageRequestFinish(PackageBean packageBean) {
        // Stored so that the purchase and share handlers can read the loaded body later.
        this.packageBean = packageBean;
        //关闭弹窗
        WaitDialog.dismiss();
        //设置视频封面图
        GlideUtil.loadImage(this, packageBean.getBody().getImg(), mmVideoPlayer.getCoverImageView());

        //加载用户id
        SharedPreferences pref = getSharedPreferences("SHARE_LOCAL_USER", MODE_PRIVATE);
        // Read again here, because initData keeps the user id only as a local.
        String user_id = pref.getString("user_id", "");
        //保存用户的浏览记录
        saveRecordService.saveLearningRecord(user_id, packageBean.getBody().getSubid());

        //课程是否已经收藏
        boolean isSubscribe = "1".equals(packageBean.getIssub());
        // Only the exact string "1" counts as collected; any other value, including null, shows
        // the uncollected icon.
        courseViewBean.setOnCourseCollectStatus(isSubscribe);
        ivCollect.setBackgroundResource(isSubscribe ? R.drawable.ic_coloected : R.drawable.icon_collect);

        //标题设置
        tvCourseName.setText(packageBean.getBody().getName());
        //共几节课
        String coursecounts = packageBean.getBody().getCoursecounts();
        // Example: coursecounts "5" gives "共5门课"; an empty count gives "".
        String haveClass = TextUtils.isEmpty(coursecounts) ? "" : "共" + coursecounts + "门课";
        //多少人已学习
        String readcounts = packageBean.getBody().getReadcounts();
        // Example: readcounts "120" with coursecounts "5" makes the line "120人已学习 | 共5门课".
        String peopleStudy = TextUtils.isEmpty(readcounts) ? "" : readcounts + "人已学习 | ";
        //修改显示
        tvCoursePerson.setText(peopleStudy + haveClass);

        // The intro is hidden when the body has no info, but its text is still set below.
        tvCourseInfo.setVisibility(TextUtils.isEmpty(packageBean.getBody().getInfo()) ? View.GONE : View.VISIBLE);
        //监听课程简介的绘制
        tvCourseInfo.getViewTreeObserver().addOnPreDrawListener(this);
        tvCourseInfo.setText("简介:" + packageBean.getBody().getInfo());

        //按钮点击状态设置
        //是否是免费课程
        if ("1".equals(packageBean.getBody().getIsfree())) {
            //免费课程
            tvBuyOrStudy.setText("免费学习");
            //隐藏试播按钮
            llPlayForTest.setVisibility(View.GONE);
            // Posted to the player, so that hiding the start-play view waits for the player's
            // queued UI work.
            mmVideoPlayer.post(() -> mmVideoPlayer.getStartPlayView().setVisibility(View.GONE));
        } else {
            //判断是否已购买，待学习
            if (packageBean.isIswatch()) {//已购买课程
                // For a bought package the text has no "¥", so a tap sends the study event instead
                // of opening payment.
                tvBuyOrStudy.setText("去学习");
                //隐藏试播按钮
                llPlayForTest.setVisibility(View.GONE);
                mmVideoPlayer.post(() -> mmVideoPlayer.getStartPlayView().setVisibility(View.GONE));
            } else {//待学习
                //有没有试播视频
                if (TextUtils.isEmpty(packageBean.getBody().getGuide())) {
                    // With no guide video there is nothing to preview, so the trial button stays
                    // hidden.
                    llPlayForTest.setVisibility(View.GONE);

                    // The "¥" in this text is what makes onPurchaseOrStudyCourse_aroundBody0 open
                    // the pay screen.
                    tvBuyOrStudy.setText("学习¥" + packageBean.getBody().getPrice());

                    mmVideoPlayer.post(() -> mmVideoPlayer.getStartPlayView().setVisibility(View.GONE));
                } else {
                    //显示试播按钮
                    llPlayForTest.setVisibility(View.VISIBLE);
                    //设置试播地址
                    mmVideoPlayer.setUp(packageBean.getBody().getGuide());

                    tvBuyOrStudy.setText("学习¥" + packageBean.getBody().getPrice());

                    // The start view is hidden in this case too; playback starts only from the
                    // trial button.
                    mmVideoPlayer.post(() -> mmVideoPlayer.getStartPlayView().setVisibility(View.GONE));
                }
            }
        }

        // The order of these three fragments must match the three tab titles set below.
        Fragment courseCatalogFragment = (Fragment) ARouter.getInstance().build("/module_todo/PackageRelevantFragment")
                .withSerializable("bean", packageBean).navigation();

        Fragment detailFragment = (Fragment) ARouter.getInstance().build("/module_course/CourseItemDetailFragment")
                .withString("ccimgpro", packageBean.getBody().getCcimgpro())
                .withString("coursecontent", packageBean.getBody().getCoursecontent()).navigation();
        // The related-course list is passed as JSON because the route takes it as a string.
        String courseJson = new Gson().toJson(packageBean.getExcourselist());
        Fragment courseRelevantFragment = (Fragment) ARouter.getInstance().build("/module_course/CourseItemRelevantFragment")
                .withString("courseListJson", courseJson).navigation();
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(courseCatalogFragment);
        fragments.add(detailFragment);
        fragments.add(courseRelevantFragment);
        BaseFragmentChangeAdapter baseFragmentChangeAdapter = new BaseFragmentChangeAdapter(getSupportFragmentManager());
        baseFragmentChangeAdapter.setFragments(fragments);
        baseFragmentChangeAdapter.setStrings(new String[]{"课程目录", "详情", "相关课程"});
        viewpager.setAdapter(baseFragmentChangeAdapter);
        tabLayout.setupWithViewPager(viewpager);
        // With three pages, a limit of 2 keeps every tab alive from any position.
        viewpager.setOffscreenPageLimit(2);

    }

    /**
     * The message is not shown; dismissing the error tip closes the activity.
     */
    @Override
    public void onPackageRequestError(String msg) {
        //关闭弹窗
        WaitDialog.dismiss();
        //弹窗提示请求失败信息
        TipDialog.show(this, "课程加载失败", TipDialog.TYPE.ERROR).setOnDismissListener(() -> finish());
    }

    //点击购买或学习的实际处理，经登录拦截后执行
    static final void onPurchaseOrStudyCourse_aroundBody0(VideoPackageActivity activity, JoinPoint joinPoint) {
        // Example: "免费学习" and "去学习" contain no "¥" and send the study event, while "学习¥99"
        // continues to payment.
        if (!activity.tvBuyOrStudy.getText().toString().contains("¥")) {//去学习
            activity.onEventSendRepeater(new EventBean<String>("去学习", null));
            return;
        }
        // Copies the price and identity fields of the loaded body into the object that the pay
        // screen receives.
        CousrseData cousrseData = new CousrseData();
        cousrseData.promotionid = activity.packageBean.getBody().getPromotionid();
        cousrseData.id = activity.packageBean.getBody().getId();
        cousrseData.name = activity.packageBean.getBody().getName();
        cousrseData.oriprice = activity.packageBean.getBody().getOriprice();
        cousrseData.price = activity.packageBean.getBody().getPrice();
        cousrseData.img = activity.packageBean.getBody().getImg();
        cousrseData.afccprice = activity.packageBean.getBody().getAfccprice();
        cousrseData.surplusprice = activity.packageBean.getBody().getSurplusprice();

        ARouter.getInstance().build("/module_mall/PayActivity")
                .withString("coursetype", "1")//课程
                .withSerializable("data", cousrseData)
                .navigation();
    }

    /**
     * The body runs only if InterceptAspect proceeds with the join point.
     */
    @OnClick(R2.id.tv_buy_or_study)
    @Intercept("登录标记，跳转登录")
    public void onPurchaseOrStudyCourse() {
        try {
            // This activity is both the executing object and the target of the join point.
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this);
            InterceptAspect aspect = InterceptAspect.aspectOf();
            Object[] state = {this, joinPoint};
            // The state order {activity, joinPoint} must match the indexes that the closure's run
            // method reads.
            ProceedingJoinPoint proceedingJoinPoint = new VideoPackageActivity$AjcClosure1(state).linkClosureAndJoinPoint(69648);
            Annotation annotation = ajc$anno$0;
            // The annotation is read by reflection on the first click, then reused from the static
            // cache.
            if (annotation == null) {
                annotation = VideoPackageActivity.class.getDeclaredMethod("onPurchaseOrStudyCourse")
                        .getAnnotation(Intercept.class);
                ajc$anno$0 = annotation;
            }
            // Proceeding calls the closure's run, which calls onPurchaseOrStudyCourse_aroundBody0.
            aspect.doInterceptMethod(proceedingJoinPoint, (Intercept) annotation);
        } catch (Throwable throwable) {
            // Rethrows whatever the aspect or body threw, unchanged and unwrapped.
            throw rethrow(throwable);
        }
    }

    /**
     * Reads packageBean, so it relies on onPackageRequestFinish having run.
     */
    @OnClick(R2.id.iv_share)
    public void onIvShareClicked() {
        KLog.e("sadasdasdasdas");
        // The image path from the body is relative, so the site base is prepended to it.
        ARouter.getInstance().build("/common_function/ShareActivity")
                //课程名称
                .withString("courseName", packageBean.getBody().getName())
                //课程图片，补全路径
                .withString("courseImagePathPc", "https://www.course-site.example" + packageBean.getBody().getImg())
                //课程话术
                .withString("content", "我正在使用知行学堂Android客户端学习《" + packageBean.getBody().getName() + "》课程，快来看看吧，知行学堂，把知识装进你脑袋，把财富装进你口袋，知行学堂，中国首家金融黄埔军校，让我们来一场与互联网金融有关的自我革命")
                //获取课程id
                .withString("courseid", packageBean.getBody().getId())
                .withString("type", "VideoPackageActivity")
                .navigation();
    }

    @Override
    @OnClick(R2.id.ll_play_for_test)
    public void onLlPlayForTestClicked() {
        // Hides the trial button, then plays the guide address set up in onPackageRequestFinish.
        llPlayForTest.setVisibility(View.GONE);
        mmVideoPlayer.play();
    }

    //不经声明地重新抛出受检异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
