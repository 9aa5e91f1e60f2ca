/*
 * Shows one video course and reacts to the user's actions on it. initData works out the course id
 * and the stored user id, shows a wait dialog and asks the presenter for the course detail. The
 * presenter answers through onCourseRequestFinish or onCourseRequestError. On success the screen
 * fills its header, chooses the player source and button label from the free or watchable flags,
 * and builds three routed fragments into tabs. The click handlers, the catalog event subscriber
 * and onEvent all read the courseDetailBean stored by that callback, so they expect a successful
 * load to have happened first.
 */
package com.module.course.course;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.superLei.aoparms.annotation.Intercept;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.androidkun.xtablayout.XTabLayout;
import com.google.gson.Gson;
import com.kongzue.dialog.v3.CustomDialog;
import com.kongzue.dialog.v3.TipDialog;
import com.kongzue.dialog.v3.WaitDialog;
import com.module.base.annotation.RouterTransfer;
import com.module.base.event.EventBean;
import com.module.base.event.EventTransfer;
import com.module.config.base.BaseFragmentChangeAdapter;
import com.module.config.bean.CousrseData;
import com.module.config.utils.GlideUtil;
import com.module.course.R;
import com.module.course.R2;
import com.module.course.bean.CourseCatalogBean;
import com.module.course.bean.CourseDetailBean;
import com.module.course.bean.CourseViewBean;
import com.module.course.course.base.BaseVideoActivity;
import com.module.course.course.base.CourseObserver;
import com.module.course.course.base.CoursePresenter;
import com.module.course.provider.LeaningRecordService;
import com.module.function.video.view.MMVideoView;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Other modules open this screen by building a postcard with this route path, so changing the path
 * breaks them unless they change too.
 */
@RouterTransfer(onTransfer = true)
@EventTransfer(onTransfer = true)
@Route(path = "/module_todo/VideoCourseActivity")
public class VideoCourseActivity extends BaseVideoActivity<CoursePresenter> implements CourseObserver {

    /**
     * Filled from the "course_id" extra by the generated injector; if that is empty, initData
     * falls back to the deep link's "cid" query parameter.
     */
    @Autowired
    String course_id;
    @BindView(R2.id.tab_layout)
    XTabLayout tabLayout;
    @BindView(R2.id.viewpager)
    ViewPager viewpager;
    @BindView(R2.id.tv_course_name)
    TextView tvCourseName;
    @BindView(R2.id.tv_course_info)
    TextView tvCourseInfo;
    @BindView(R2.id.tv_course_person)
    TextView tvCoursePerson;
    @BindView(R2.id.tv_buy_or_study)
    TextView tvBuyOrStudy;
    @BindView(R2.id.iv_collect)
    ImageView ivCollect;

    /**
     * Set only in onCourseRequestFinish; the share, buy and onEvent paths read it without loading
     * it again.
     */
    private CourseDetailBean courseDetailBean;

    /**
     * Read from the "SHARE_LOCAL_USER" preferences with an empty default; an empty value keeps the
     * player's start button hidden.
     */
    private String userId;
    @Autowired
    LeaningRecordService saveRecordService;


    @Override
    protected int createPageLayout() {
        return R.layout.activity_video_course;
    }


    @Override
    protected void initData() {
        super.initData();
        // The extra wins when it is non-empty. For example, a link ending in ?cid=12 with no extra
        // gives course_id "12".
        if (TextUtils.isEmpty(course_id) && getIntent().getData() != null) {
            course_id = getIntent().getData().getQueryParameter("cid");
        }

        // courseViewBean is inherited; it gets the course id and the player before the detail
        // request is sent.
        courseViewBean = new CourseViewBean();
        courseViewBean.setOnCourseIdOrPackageId(course_id);
        courseViewBean.setOnComputeThresholdView(mmVideoPlayer);
        // Both presenter callbacks dismiss this dialog.
        WaitDialog.show(this, "正在加载");

        userId = getSharedPreferences("SHARE_LOCAL_USER", MODE_PRIVATE)
                .getString("user_id", "");
        // The presenter replies with onCourseRequestFinish on success or onCourseRequestError on
        // failure.
        presenter.requestCourseDetail(userId, course_id);
    }


    @Override
    public void onCourseRequestFinish(CourseDetailBean courseDetail) {
        courseDetailBean = courseDetail;

        WaitDialog.dismiss();
        //记录学习记录
        saveRecordService.saveLearningRecord(userId, courseDetailBean.getBody().getSubid());
        GlideUtil.loadImage(this, courseDetailBean.getBody().getImg(), mmVideoPlayer.getCoverImageView());
        //收藏状态
        boolean isCollect = "1".equals(courseDetailBean.getIssub());
        courseViewBean.setOnCourseCollectStatus(isCollect);
        ivCollect.setBackgroundResource(isCollect ? R.drawable.ic_coloected : R.drawable.icon_collect);

        tvCourseName.setText(courseDetailBean.getBody().getName());
        String people = courseDetailBean.getBody().getCounts();
        // With counts "25" the line reads "25人已学习 | " followed by the state; with empty counts
        // only the state shows.
        people = TextUtils.isEmpty(people) ? "" : people + "人已学习 | ";
        String status = courseDetailBean.getBody().getState();
        tvCoursePerson.setText(people + status);
        tvCourseInfo.setVisibility(TextUtils.isEmpty(courseDetailBean.getBody().getInfo()) ? View.GONE : View.VISIBLE);
        // Registers this activity as the pre-draw listener of the info text before its text is
        // set.
        tvCourseInfo.getViewTreeObserver().addOnPreDrawListener(this);
        tvCourseInfo.setText("简介:" + courseDetailBean.getBody().getInfo());

        //是否免费
        if ("1".equals(courseDetailBean.getBody().getIsfree())) {
            llPlayForTest.setVisibility(View.GONE);
            tvBuyOrStudy.setText("免费学习");
            mmVideoPlayer.setUp(courseDetailBean.getBody().getFirsturl());
            //已登录时显示播放按钮
            if (!TextUtils.isEmpty(userId)) {
                // Queued on the player's message queue, so the button turns visible only after
                // setUp has returned.
                mmVideoPlayer.post(() -> mmVideoPlayer.getStartPlayView().setVisibility(View.VISIBLE));
            }
        } else {
            if (courseDetailBean.isIswatch()) {
                llPlayForTest.setVisibility(View.GONE);
                tvBuyOrStudy.setText("去学习");
                mmVideoPlayer.setUp(courseDetailBean.getBody().getFirsturl());
                if (!TextUtils.isEmpty(userId)) {
                    mmVideoPlayer.post(() -> mmVideoPlayer.getStartPlayView().setVisibility(View.VISIBLE));
                }
            } else {
                // The trial bar shows only when a guide URL exists. In both branches the start
                // button is hidden and the guide URL, which may be empty, is set up.
                if (!TextUtils.isEmpty(courseDetailBean.getBody().getGuide())) {
                    llPlayForTest.setVisibility(View.VISIBLE);
                    mmVideoPlayer.post(() -> mmVideoPlayer.getStartPlayView().setVisibility(View.GONE));
                    tvBuyOrStudy.setText("学习¥" + courseDetailBean.getBody().getPrice());
                    mmVideoPlayer.setUp(courseDetailBean.getBody().getGuide());
                } else {
                    llPlayForTest.setVisibility(View.GONE);
                    mmVideoPlayer.post(() -> mmVideoPlayer.getStartPlayView().setVisibility(View.GONE));
                    tvBuyOrStudy.setText("学习¥" + courseDetailBean.getBody().getPrice());
                    mmVideoPlayer.setUp(courseDetailBean.getBody().getGuide());
                }

            }

        }


        //课程目录
        Postcard catalogFrg = ARouter.getInstance()
                .build("/module_todo/CourseCatalogFragment");
        catalogFrg.withString("course_id", course_id);
        catalogFrg.withInt("course_type", 3);
        // Uses the same ownership test as the player branch above, so the catalog locks entries
        // exactly when the price label is shown.
        boolean isBuy = "1".equals(courseDetailBean.getBody().getIsfree()) || courseDetailBean.isIswatch();
        catalogFrg.withBoolean("is_buy", isBuy);
        Fragment catalogFragment = (Fragment) catalogFrg.navigation();
        //课程详情
        Postcard detailFrg = ARouter.getInstance()
                .build("/module_course/CourseItemDetailFragment");
        detailFrg.withString("ccimgpro", courseDetailBean.getBody().getCcimgpro());
        detailFrg.withString("coursecontent", courseDetailBean.getBody().getCoursecontent());
        // Only the first teacher is serialized; a null or empty teacher list passes null.
        String teacherJson = courseDetailBean != null &&
                courseDetailBean.getBodyteachear() != null &&
                courseDetailBean.getBodyteachear().size() != 0
                ? new Gson().toJson(courseDetailBean.getBodyteachear().get(0)) : null;
        detailFrg.withString("teacherJson", teacherJson
        );
        Fragment detailFragment = (Fragment) detailFrg.navigation();
        //相关课程
        Postcard relevantFrg = ARouter.getInstance()
                .build("/module_course/CourseItemRelevantFragment");
        // The whole related-course list is passed as one JSON string.
        relevantFrg.withString("courseListJson", new Gson().toJson(courseDetailBean.getBodycourse()));
        Fragment relevantFragment = (Fragment) relevantFrg.navigation();

        //设置adapter
        List<Fragment> listFragment = new ArrayList<>();
        listFragment.add(catalogFragment);
        listFragment.add(detailFragment);
        listFragment.add(relevantFragment);
        BaseFragmentChangeAdapter adapter = new BaseFragmentChangeAdapter(getSupportFragmentManager());
        adapter.setFragments(listFragment);
        adapter.setStrings(new String[]{"目录", "详情", "相关课程"});
        viewpager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewpager);
        // The limit is size minus one, which is 2, so all three pages stay alive and switching
        // tabs does not recreate them.
        viewpager.setOffscreenPageLimit(listFragment.size() - 1);

    }


    @Override
    public void onCourseRequestError(String msg) {
        WaitDialog.dismiss();
        // Finishing waits until the tip is dismissed, so the error is seen before the screen
        // closes.
        TipDialog.show(this, "课程加载失败", TipDialog.TYPE.ERROR).setOnDismissListener(
                () -> {
                    finish();
                }
        );
    }


    @OnClick(R2.id.tv_buy_or_study)
    @Intercept(value = "登录标记，跳转登录")
    public void onPurchaseOrStudyCourse() {
        //去学习与购买

        if (tvBuyOrStudy.getText().toString().contains("¥")) {
            CousrseData cousrseData = new CousrseData();
            cousrseData.promotionid = courseDetailBean.getBody().getPromotionid();
            cousrseData.id = courseDetailBean.getBody().getId();
            cousrseData.name = courseDetailBean.getBody().getName();
            cousrseData.oriprice = courseDetailBean.getBody().getOriprice();
            cousrseData.price = courseDetailBean.getBody().getPrice();
            cousrseData.img = courseDetailBean.getBody().getImg();
            cousrseData.afccprice = courseDetailBean.getBody().getAfccprice();
            cousrseData.surplusprice = courseDetailBean.getBody().getSurplusprice();
            Postcard postcard = ARouter.getInstance().build("/module_mall/PayActivity");
            postcard.withString("coursetype", "0");
            postcard.withSerializable("data", cousrseData);
            postcard.navigation();
            return;

        }
        mmVideoPlayer.play();
    }


    @Intercept(value = "登录标记，跳转登录")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCourseCatalogClick(EventBean eventBean) {
        //监听目录的点击事件，进行播放
        if (!"3".equals(eventBean.getEvent_market())) {
            return;
        }
        CourseCatalogBean bean = (CourseCatalogBean) eventBean.getEvent_object();

        // A missing bean or an empty media path shows the error tip instead of touching the
        // player.
        if (bean == null || TextUtils.isEmpty(bean.getMediasubpath())) {
            TipDialog.show(this, "网络不给力", TipDialog.TYPE.ERROR);
        } else {
            // 如果正在播放、url是空的或者url与所选的不同
            if (mmVideoPlayer.isPlaying() || TextUtils.isEmpty(mmVideoPlayer.getUrl())
                    || !bean.getMediasubpath().equals(mmVideoPlayer.getUrl())) {
                //判断是否是播放对应地点的url。如果不一样就说明不是播放的这个了，那就切换播放的
                if (!bean.getMediasubpath().equals(mmVideoPlayer.getUrl())) {
                    Log.e("TAG", "dasdasd");
                    mmVideoPlayer.pause();
                    mmVideoPlayer.release();
                    mmVideoPlayer.setUp(bean.getMediasubpath());
                    mmVideoPlayer.play();
                }

            } else {
                //如果不是播放状态，且url就是所选的，就直接播放
                mmVideoPlayer.play();
            }
        }
    }

    /**
     * 分享
     */
    @OnClick(R2.id.iv_share)
    public void onIvShareClicked() {
        KLog.e("https://www.academy.example" + courseDetailBean.getBody().getImg());
        Postcard postcard = ARouter.getInstance().build("/common_function/ShareActivity");
        postcard.withString("courseName", courseDetailBean.getBody().getName());
        // The image value is joined to the site prefix, which assumes it is a path relative to the
        // site.
        postcard.withString("courseImagePathPc", "https://www.academy.example" + courseDetailBean.getBody().getImg());
        postcard.withString("content", "我正在使用蓝鲸课堂Android客户端学习《" + courseDetailBean.getBody().getName() + "》课程" +
                "，快来看看吧，蓝鲸课堂，把知识装进你脑袋，把财富装进你口袋，蓝鲸课堂，中国首家金融黄埔军校，让我们来一场与互联网金融有关的自我革命");
        postcard.withString("courseid", courseDetailBean.getBody().getId());
        postcard.withString("type", "VideoActivity");
        postcard.navigation();
    }

    /**
     * 下载
     */
    @OnClick(R2.id.iv_download)
    @Intercept(value = "登录标记，跳转登录")
    public void onIvDownloadClicked() {
        //如果没买，就购买。买了就下载
        if (courseDetailBean == null || courseDetailBean.getBody() == null) {
            TipDialog.show(this, "网络不给力", TipDialog.TYPE.ERROR);
            return;
        }
        // An unbought course (not free and not watchable) gets a purchase prompt instead of a
        // download.
        if (!"1".equals(courseDetailBean.getBody().getIsfree()) && (!courseDetailBean.isIswatch())) {
            //购买
            CustomDialog.show(this, R.layout.dialog_download_notice_purchase, (dialog, v) -> {
                // The right button opens the pay page with the same fields as the buy button; the
                // left button only closes the dialog.
                v.findViewById(R.id.tv_right).setOnClickListener(view -> {
                    dialog.doDismiss();
                    CousrseData cousrseData = new CousrseData();
                    cousrseData.promotionid = courseDetailBean.getBody().getPromotionid();
                    cousrseData.id = courseDetailBean.getBody().getId();
                    cousrseData.name = courseDetailBean.getBody().getName();
                    cousrseData.oriprice = courseDetailBean.getBody().getOriprice();
                    cousrseData.price = courseDetailBean.getBody().getPrice();
                    cousrseData.img = courseDetailBean.getBody().getImg();
                    cousrseData.afccprice = courseDetailBean.getBody().getAfccprice();
                    cousrseData.surplusprice = courseDetailBean.getBody().getSurplusprice();
                    Postcard postcard = ARouter.getInstance().build("/module_mall/PayActivity");
                    postcard.withString("coursetype", "0");
                    postcard.withSerializable("data", cousrseData);
                    postcard.navigation();
                });
                v.findViewById(R.id.tv_left).setOnClickListener(view -> {
                    dialog.doDismiss();
                });
            });


        } else {
            //下载
            String userId = getSharedPreferences("SHARE_LOCAL_USER", MODE_PRIVATE)
                    .getString("user_id", "");

            Postcard postcard = ARouter.getInstance().build("/module_integral/DownloadActivity");
            postcard.withString("userid", userId);
            postcard.withString("name", courseDetailBean.getBody().getName());
            postcard.withString("img", courseDetailBean.getBody().getImg());
            postcard.withString("cid", courseDetailBean.getBody().getId());
            // The whole detail is sent as a JSON string, which withSerializable accepts because
            // String is Serializable.
            postcard.withSerializable("bean", new Gson().toJson(courseDetailBean));
            postcard.navigation();
        }
    }


    @Override
    public void onEvent(int what, Integer... args) {
        // Only the player's play-start event is acted on; every other event code is ignored.
        if (MMVideoView.EVENT_PLAY_START == what) {
            //免费或已购买时，把当前播放地址发给联动页面
            if (!"1".equals(courseDetailBean.getBody().getIsfree()) && (!courseDetailBean.isIswatch())) {
                return;
            }
            if (mmVideoPlayer == null || TextUtils.isEmpty(mmVideoPlayer.getUrl())) {
                return;
            }
            // Sends the URL now playing, tagged "课程联动", through the base class's event repeater so
            // that linked pages can follow it.
            onEventSendRepeater(new EventBean<String>("课程联动", mmVideoPlayer.getUrl()));
        }
    }

}
