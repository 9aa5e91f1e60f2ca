/*
 * Screen for an album of audio courses: it requests the package detail for package_id, and when
 * the result arrives it fills the header, sets the buy/study label and the preview row, and builds
 * two tabs. The package's free, bought and guide values decide what the play, speed and buy
 * buttons do. Free or bought packages with courses open a course screen, and unbought ones with a
 * guide play that guide as a single preview track through StarrySky; otherwise the user is sent to
 * login or asked to buy. StarrySky's playback stage LiveData switches the play icon and starts or
 * stops a timer task that calls run to refresh the seek bar and times. Four methods are wrapped in
 * AspectJ around advice, and each passes its arguments through a closure to a matching static
 * body.
 */
package com.module.course.course;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.superLei.aoparms.annotation.Callback;
import cn.com.superLei.aoparms.annotation.Intercept;
import cn.com.superLei.aoparms.annotation.Safe;
import cn.com.superLei.aoparms.aspect.InterceptAspect;
import cn.com.superLei.aoparms.aspect.SafeAspect;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.androidkun.xtablayout.XTabLayout;
import com.bumptech.glide.Glide;
import com.google.android.material.appbar.AppBarLayout;
import com.kongzue.dialog.v3.TipDialog;
import com.kongzue.dialog.v3.WaitDialog;
import com.lzx.starrysky.StarrySky;
import com.lzx.starrysky.common.PlaybackStage;
import com.lzx.starrysky.control.CustomPlayerEventListener;
import com.lzx.starrysky.provider.SongInfo;
import com.lzx.starrysky.utils.TimerTaskManager;
import com.module.base.annotation.RouterTransfer;
import com.module.base.utils.AppUtil;
import com.module.config.base.BaseFragmentChangeAdapter;
import com.module.config.bean.CousrseData;
import com.module.course.R;
import com.module.course.R2;
import com.module.course.bean.CourseBean;
import com.module.course.bean.CourseViewBean;
import com.module.course.bean.PackageBean;
import com.module.course.course.base.BaseCourseActivity;
import com.module.course.course.base.PackageObserver;
import com.module.course.course.base.PackagePresenter;
import com.module.course.provider.LeaningRecordService;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

@Route(path = "/module_todo/MusicPackageActivity")
@RouterTransfer(onTransfer = true)
public class MusicPackageActivity extends BaseCourseActivity<PackagePresenter> implements PackageObserver, Observer<PlaybackStage>, SeekBar.OnSeekBarChangeListener, Runnable, CustomPlayerEventListener {
    // AspectJ join point metadata and cached advice annotations
    private static Annotation ajc$anno$0;
    private static Annotation ajc$anno$1;
    private static Annotation ajc$anno$2;
    private static Annotation ajc$anno$3;
    private static JoinPoint.StaticPart ajc$tjp_0;
    private static JoinPoint.StaticPart ajc$tjp_1;
    private static JoinPoint.StaticPart ajc$tjp_2;
    private static JoinPoint.StaticPart ajc$tjp_3;

    @BindView(R2.id.iv_course_img)
    ImageView iv_course_img;

    @BindView(R2.id.iv_download)
    ImageView ivDownload;

    @BindView(R2.id.rl_shiting)
    RelativeLayout rl_shiting;

    @BindView(R2.id.tabLayout)
    XTabLayout tabLayout;
    @BindView(R2.id.viewpager)
    ViewPager viewpager;

    @BindView(R2.id.ivPlayOrPause)
    ImageView ivPlayOrPause;
    @BindView(R2.id.musicSeekBar)
    SeekBar musicSeekBar;
    @BindView(R2.id.tvTotalTime)
    TextView tvTotalTime;
    @BindView(R2.id.tvCurrentTime)
    TextView tvCurrentTime;


    @BindView(R2.id.tv_course_name)
    TextView tv_course_name;
    @BindView(R2.id.tv_play_speed)
    TextView tv_play_speed;
    @BindView(R2.id.tv_buy_or_study)
    TextView tv_buy_or_study;
    @BindView(R2.id.iv_course_background)
    ImageView iv_course_background;

    /**
     * Filled by ARouter injection from the route extras. onNewIntent replaces it with the new
     * intent's extra, and initData overrides it when the intent carries a Uri with a courseId
     * query parameter.
     */
    @Autowired
    String package_id;//专辑课程ID

    @Autowired
    LeaningRecordService saveRecordService;

    /**
     * Preview track built from the guide URL in onPackageRequestFinish; its song id is a fixed
     * string.
     */
    private SongInfo info;

    /**
     * Holds at most the one preview track, because onPackageRequestFinish clears it before adding.
     * The play button hands it to StarrySky starting at index 0.
     */
    private List<SongInfo> musicList = new ArrayList<>();

    private TimerTaskManager mTimerTask;
    /**
     * Speed steps cycled by onChangeSpeed; speedIndex only grows and is reduced modulo 4 whenever
     * it is read.
     */
    private Float[] speedItem = new Float[]{1.0f, 1.25f, 1.5f, 2.0f};
    private int speedIndex = 0;


    private boolean is_collect = false;//是否已收藏

    static {
        // Runs at class load, so the join point parts exist before any advised method is called.
        ajc$preClinit();
    }

    /**
     * Builds one static join point part per advised method from its signature strings, with
     * execution as the join point kind. The wrappers pass these parts to Factory.makeJP on each
     * call.
     */
    private static void ajc$preClinit() {
        Factory factory = new Factory("MusicPackageActivity.java", MusicPackageActivity.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onNewIntent", "com.module.course.course.MusicPackageActivity",
                        "android.content.Intent", "intent", "", "void"), 134);
        ajc$tjp_1 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onPlayOrPauseClicked", "com.module.course.course.MusicPackageActivity", "",
                        "", "", "void"), 216);
        ajc$tjp_2 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onTvBuyOrStudyClicked", "com.module.course.course.MusicPackageActivity", "",
                        "", "", "void"), 311);
        ajc$tjp_3 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onPlayCompletion", "com.module.course.course.MusicPackageActivity",
                        "com.lzx.starrysky.provider.SongInfo", "songInfo", "", "void"), 405);
    }

    @Override
    protected int createPageLayout() {
        return R.layout.activity_music_package;
    }

    @Override
    protected PackagePresenter createPresenter() {
        return new PackagePresenter();
    }


    /**
     * Body of onNewIntent, run through the Safe advice. setIntent must come before initData
     * because initData reads getIntent().getData(); without it a reused screen would read the old
     * intent's Uri. A courseId query parameter there still overrides the package_id extra read
     * here.
     */
    static final void onNewIntent_aroundBody0(MusicPackageActivity activity, Intent intent, JoinPoint point) {
        activity.superOnNewIntent(intent);
        activity.setIntent(intent);

        activity.package_id = activity.getIntent().getStringExtra("package_id");

        activity.initData();
    }

    /**
     * Packs this, the intent and a fresh join point in the order AjcClosure1 unpacks them, then
     * hands the closure to SafeAspect; the body runs only if that advice proceeds. The Safe
     * annotation is looked up by reflection on the first call and cached in ajc$anno$0. Any
     * throwable leaves through rethrow unchanged.
     */
    @Override
    @Safe
    protected void onNewIntent(Intent intent) {
        try {
            JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, intent);
            SafeAspect aspect = SafeAspect.aspectOf();
            Object[] args = {this, intent, point};
            ProceedingJoinPoint closure = new MusicPackageActivity$AjcClosure1(args).linkClosureAndJoinPoint(69648);
            Annotation annotation = ajc$anno$0;
            if (annotation == null) {
                annotation = MusicPackageActivity.class.getDeclaredMethod("onNewIntent", Intent.class)
                        .getAnnotation(Safe.class);
                ajc$anno$0 = annotation;
            }
            aspect.doSafeMethod(closure, (Safe) annotation);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // A deep-link Uri takes priority: its courseId value replaces package_id, which becomes
        // null if the parameter is absent.
        Uri data = getIntent().getData();
        if (data != null) {
            package_id = data.getQueryParameter("courseId");
        }
        // Stops audio left over from an earlier package so it does not keep playing over this one.
        // Failures are only printed, so loading continues.
        try {
            if (StarrySky.with().getNowPlayingSongId() != null) {
                StarrySky.with().stopMusic();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This wait dialog stays up until onPackageRequestFinish or onPackageRequestError
        // dismisses it.
        WaitDialog.show(this, "正在加载");

        SharedPreferences preferences = getSharedPreferences("SHARE_LOCAL_USER", MODE_PRIVATE);
        // An empty user id stands for a signed-out user, the same test the click handlers use
        // before sending the user to login.
        String userId = preferences.getString("user_id", "");

        courseViewBean = new CourseViewBean();
        courseViewBean.setOnCourseIdOrPackageId(this.package_id);
        courseViewBean.setOnComputeThresholdView(iv_course_background);
        presenter.requestPackageDetail(package_id, userId);

        // Resets the button to the play icon until a playback stage says otherwise.
        ivPlayOrPause.setBackgroundResource(R.drawable.icon_music_center_play);
    }

    @Override
    protected void initEvent() {
        super.initEvent();


        // mTimerTask is created before the LiveData observer is attached because observe can
        // deliver the current stage straight away, and onChanged uses mTimerTask.
        mTimerTask = new TimerTaskManager();

        StarrySky.with().playbackState().observe(this, this);

        // The timer calls run on this activity to refresh the seek bar. It only ticks between the
        // start and stop calls made in onChanged and onPlayCompletion.
        mTimerTask.setUpdateProgressTask(this);
        musicSeekBar.setOnSeekBarChangeListener(this);

        // Registers for player events such as onPlayCompletion; onDestroy clears the listeners.
        StarrySky.with().addPlayerEventListener(this);
    }

    /**
     * Changes speed only while audio is playing; taps while paused change nothing, not even the
     * label. The first tap moves speedIndex from 0 to 1, so the label reads 1.25X, and the fourth
     * returns to 1.0X since 4 % 4 is 0.
     */
    @OnClick(R2.id.tv_play_speed)
    public void onChangeSpeed() {
        if (packageBean == null || packageBean.getBody() == null) {
            return;
        }
        // Same access rule as the play button: a paid, unbought package without a guide preview
        // gets a buy prompt instead.
        if (!"1".equals(packageBean.getBody().getIsfree()) && !packageBean.isIswatch() && TextUtils.isEmpty(packageBean.getBody().getGuide())) {
            TipDialog.show(this, "请购买课程", TipDialog.TYPE.WARNING);
            return;
        }
        if (StarrySky.with().isPlaying()) {
            speedIndex = speedIndex + 1;
            tv_play_speed.setText(speedItem[speedIndex % 4] + "X");
            StarrySky.with().onDerailleur(false, speedItem[speedIndex % 4]);
        }
    }

    /**
     * Named as the callBack of the Safe annotation on onPlayOrPauseClicked. It shows a generic
     * course error tip and does not use the throwable.
     */
    @Callback
    public void throwMethod(Throwable throwable) {
        TipDialog.show(this, "课程异常", TipDialog.TYPE.ERROR);
    }

    /**
     * Body of the play/pause click. It reads packageBean without a null check, so it expects the
     * detail to have loaded. The checks run in a fixed order: free package with courses, bought
     * package with courses, no guide, and only then guide preview playback.
     */
    static final void onPlayOrPauseClicked_aroundBody2(MusicPackageActivity activity, JoinPoint point) {
        // Free package with at least one course: after the login check, a course screen opens
        // instead of playing here. When the first list item has tiptype 1 the second item's id is
        // used; otherwise the first item's id is used.
        if ("1".equals(activity.packageBean.getBody().getIsfree())&&activity.packageBean.getPackcourselist()!=null && activity.packageBean.getPackcourselist().size()!=0) {//如果专辑免费
            if (TextUtils.isEmpty(activity.getSharedPreferences("SHARE_LOCAL_USER", MODE_PRIVATE).getString("user_id", ""))) {
                ARouter.getInstance().build("/module_login/LoginActivity").
                        withBoolean("onJustFinish", true).navigation();
                return;
            }
            if ("1".equals(activity.packageBean.getPackcourselist().get(0).getTiptype())){
                ARouter.getInstance().build("/module_course/MusicCourseActivity").withString("course_id", activity.packageBean.getPackcourselist().get(1).getId()).navigation();
            }else {
                ARouter.getInstance().build("/module_course/MusicCourseActivity").withString("course_id", activity.packageBean.getPackcourselist().get(0).getId()).navigation();

            }

            return;

        } else if (activity.packageBean.isIswatch() &&  activity.packageBean.getPackcourselist()!=null && activity.packageBean.getPackcourselist().size()!=0) {
            // Bought package: the same login check and the same choice of first or second course
            // as the free case.
            if (TextUtils.isEmpty(activity.getSharedPreferences("SHARE_LOCAL_USER", MODE_PRIVATE).getString("user_id", ""))) {
                ARouter.getInstance().build("/module_login/LoginActivity").
                        withBoolean("onJustFinish", true).navigation();
                return;
            }
            if ("1".equals(activity.packageBean.getPackcourselist().get(0).getTiptype())){
                ARouter.getInstance().build("/module_course/MusicCourseActivity").withString("course_id", activity.packageBean.getPackcourselist().get(1).getId()).navigation();
            }else {
                ARouter.getInstance().build("/module_course/MusicCourseActivity").withString("course_id", activity.packageBean.getPackcourselist().get(0).getId()).navigation();

            }

            return;
        }
        // Paid, unbought and without a guide: signed-out users go to login, and signed-in users
        // get a buy prompt.
        if (TextUtils.isEmpty(activity.packageBean.getBody().getGuide())) {
            if (TextUtils.isEmpty(activity.getSharedPreferences("SHARE_LOCAL_USER", MODE_PRIVATE).getString("user_id", ""))) {
                ARouter.getInstance().build("/module_login/LoginActivity").
                        withBoolean("onJustFinish", true).navigation();
                return;
            }
            TipDialog.show(activity, "请购买课程", TipDialog.TYPE.WARNING);

            return;
        }
        // Guide preview: player state values 0 to 3 each map to one action, and any other state
        // does nothing. State 0 plays musicList from index 0 when StarrySky holds no playlist;
        // otherwise it seeks to position 1.
        switch (StarrySky.with().getState()) {
            case 0:
                if (StarrySky.with().getPlayList() == null || StarrySky.with().getPlayList().size() == 0) {
                    StarrySky.with().playMusic(activity.musicList, 0);
                } else {
                    StarrySky.with().seekTo(1);
                }
                break;
            case 1:
                StarrySky.with().playMusic(activity.musicList, 0);
                break;
            case 2:
                StarrySky.with().playMusic();
                break;
            case 3:
                StarrySky.with().pauseMusic();
                break;
        }
    }

    /**
     * Same wrapping as onNewIntent, but with AjcClosure3 and the cached ajc$anno$1; the Safe
     * annotation here names throwMethod as its callback.
     */
    @OnClick(R2.id.ivPlayOrPause)
    @Safe(callBack = "throwMethod")
    public void onPlayOrPauseClicked() {
        try {
            JoinPoint point = Factory.makeJP(ajc$tjp_1, this, this);
            SafeAspect aspect = SafeAspect.aspectOf();
            Object[] args = {this, point};
            ProceedingJoinPoint closure = new MusicPackageActivity$AjcClosure3(args).linkClosureAndJoinPoint(69648);
            Annotation annotation = ajc$anno$1;
            if (annotation == null) {
                annotation = MusicPackageActivity.class.getDeclaredMethod("onPlayOrPauseClicked")
                        .getAnnotation(Safe.class);
                ajc$anno$1 = annotation;
            }
            aspect.doSafeMethod(closure, (Safe) annotation);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Does nothing until the package body has loaded. After that it opens the share screen with
     * the name, the image path prefixed with the site address, the share text and the id.
     */
    @OnClick(R2.id.iv_share)
    public void onIvShareClicked() {
        if (packageBean == null || packageBean.getBody() == null) {
            return;
        }
        Postcard build = ARouter.getInstance().build("/common_function/ShareActivity");
        build.withString("courseName", packageBean.getBody().getName());
        build.withString("courseImagePathPc", "https://www.course-site.example" + packageBean.getBody().getImg());
        build.withString("content", "我正在使用示例课堂Android客户端学习《" + packageBean.getBody().getName() + "》课程，快来看看吧，示例课堂，把知识装进你脑袋，把财富装进你口袋，示例课堂，中国首家金融黄埔军校，让我们来一场与互联网金融有关的自我革命");
        build.withString("courseid", packageBean.getBody().getId());
        build.withString("type", "ContentMusicActivity");

        build.navigation();
    }

    /**
     * The label set in onPackageRequestFinish acts as the state here, and only the price label
     * holds ¥. For example, a price of 99 gives 学习¥99, which leads to payment, while free or
     * bought labels fall to the else branch.
     */
    static final void onTvBuyOrStudyClicked_aroundBody4(MusicPackageActivity activity, JoinPoint point) {
        if (activity.tv_buy_or_study.getText().toString().contains("¥")) {
            // The pay screen gets the body's id, name, image and price fields, with course type 1.
            CousrseData data = new CousrseData();
            data.promotionid=activity.packageBean.getBody().getPromotionid();
            data.id = activity.packageBean.getBody().getId();
            data.name = activity.packageBean.getBody().getName();
            data.oriprice = activity.packageBean.getBody().getOriprice();
            data.price = activity.packageBean.getBody().getPrice();
            data.img = activity.packageBean.getBody().getImg();
            data.afccprice = activity.packageBean.getBody().getAfccprice();
            data.surplusprice = activity.packageBean.getBody().getSurplusprice();
            ARouter.getInstance().build("/module_mall/PayActivity")
                    .withSerializable("data", data)
                    .withString("coursetype","1")
                    .navigation();
        } else {
            // Starts playback through the play button's path, so its access checks and course
            // navigation apply. When audio is already playing, nothing happens.
            if (!StarrySky.with().isPlaying()) {
                activity.onPlayOrPauseClicked();
            }
        }
    }

    /**
     * Wrapped by InterceptAspect rather than SafeAspect. The Intercept annotation, cached in
     * ajc$anno$2, goes to that advice, and the body runs only if the advice proceeds.
     */
    @OnClick(R2.id.tv_buy_or_study)
    @Intercept("登录标记，跳转登录")
    public void onTvBuyOrStudyClicked() {
        try {
            JoinPoint point = Factory.makeJP(ajc$tjp_2, this, this);
            InterceptAspect aspect = InterceptAspect.aspectOf();
            Object[] args = {this, point};
            ProceedingJoinPoint closure = new MusicPackageActivity$AjcClosure5(args).linkClosureAndJoinPoint(69648);
            Annotation annotation = ajc$anno$2;
            if (annotation == null) {
                annotation = MusicPackageActivity.class.getDeclaredMethod("onTvBuyOrStudyClicked")
                        .getAnnotation(Intercept.class);
                ajc$anno$2 = annotation;
            }
            aspect.doInterceptMethod(closure, (Intercept) annotation);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Stops playback and the progress task only when StarrySky holds a playlist, so leaving before
     * any preview played does no player cleanup here.
     */
    @Override
    @OnClick(R2.id.iv_return)
    public void onBackPressed() {
        super.onBackPressed();
        if (StarrySky.with().getPlayList() != null && StarrySky.with().getPlayList().size() != 0) {
            mTimerTask.removeUpdateProgressTask();
            StarrySky.with().stopMusic();
            StarrySky.with().clearPlayerEventListener();
        }
        finish();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Player cleanup is guarded by a non-empty playlist, while the listener clearing below
        // runs in every case, so this activity gets no player events after it is destroyed.
        if (StarrySky.with().getPlayList() != null && StarrySky.with().getPlayList().size() != 0) {
            mTimerTask.removeUpdateProgressTask();
            StarrySky.with().stopMusic();
        }
        StarrySky.with().clearPlayerEventListener();
    }

    @OnClick(R2.id.iv_return)
    public void onReturnPage() {
        onBackPressed();
    }

    /**
     * Maps StarrySky stage strings to the play/pause icon and the progress timer, and ignores a
     * null stage. BUFFERING and COMPLETION change nothing here; the completion reset is done in
     * onPlayCompletion.
     */
    @Override
    public void onChanged(PlaybackStage playbackStage) {
        if (playbackStage == null) {
            return;
        }
        switch (playbackStage.getStage()) {
            case "NONE":
                ivPlayOrPause.setBackgroundResource(R.drawable.icon_music_center_play);
                break;
            // Only START starts the timer; PAUSE, STOP and ERROR stop it so run does not keep
            // polling a halted player.
            case "START":
                mTimerTask.startToUpdateProgress();
                ivPlayOrPause.setBackgroundResource(R.drawable.icon_music_center_pause);
                break;
            case "BUFFERING":
                break;
            case "PAUSE":
                mTimerTask.stopToUpdateProgress();
                ivPlayOrPause.setBackgroundResource(R.drawable.icon_music_center_play);
                break;
            case "STOP":
                mTimerTask.stopToUpdateProgress();
                ivPlayOrPause.setBackgroundResource(R.drawable.icon_music_center_play);
                break;
            case "ERROR":
                mTimerTask.stopToUpdateProgress();
                ivPlayOrPause.setBackgroundResource(R.drawable.icon_music_center_play);
                TipDialog.show(this, "课程播放错误", TipDialog.TYPE.ERROR);
                break;
            case "COMPLETION":
                break;
            default:
                break;
        }
    }

    /**
     * Returns the controls to the start after a track ends: timer stopped, play icon shown, seek
     * bar at 0 and current time at 00:00.
     */
    static final void onPlayCompletion_aroundBody6(MusicPackageActivity activity, SongInfo songInfo, JoinPoint point) {
        activity.mTimerTask.stopToUpdateProgress();
        activity.ivPlayOrPause.setBackgroundResource(R.drawable.icon_music_center_play);
        activity.musicSeekBar.setProgress(0);
        activity.tvCurrentTime.setText("00:00");
    }

    /**
     * Same SafeAspect wrapping as onNewIntent, using AjcClosure7, the song info argument and the
     * cached ajc$anno$3.
     */
    @Override
    @Safe
    public void onPlayCompletion(SongInfo songInfo) {
        try {
            JoinPoint point = Factory.makeJP(ajc$tjp_3, this, this, songInfo);
            SafeAspect aspect = SafeAspect.aspectOf();
            Object[] args = {this, songInfo, point};
            ProceedingJoinPoint closure = new MusicPackageActivity$AjcClosure7(args).linkClosureAndJoinPoint(69648);
            Annotation annotation = ajc$anno$3;
            if (annotation == null) {
                annotation = MusicPackageActivity.class.getDeclaredMethod("onPlayCompletion", SongInfo.class)
                        .getAnnotation(Safe.class);
                ajc$anno$3 = annotation;
            }
            aspect.doSafeMethod(closure, (Safe) annotation);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    /**
     * Seeks once, when the user releases the thumb; onProgressChanged is empty, so dragging itself
     * issues no seeks.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        StarrySky.with().seekTo(seekBar.getProgress());
    }

    /**
     * Called by the timer task. It syncs the seek bar range to the track duration only when they
     * differ, then sets progress to the playing position and secondary progress to the buffered
     * position. For example, a duration of 180000 and a position of 60000 put the thumb one third
     * along; the long values are cast to int for the SeekBar.
     */
    @Override
    public void run() {
        long currentPosition = StarrySky.with().getPlayingPosition();
        long duration = StarrySky.with().getDuration();
        long bufferedPosition = StarrySky.with().getBufferedPosition();
        if (musicSeekBar.getMax() != duration) {
            musicSeekBar.setMax((int) duration);
        }

        musicSeekBar.setProgress((int) currentPosition);
        musicSeekBar.setSecondaryProgress((int) bufferedPosition);
        tvTotalTime.setText(AppUtil.timeParse(duration));
        tvCurrentTime.setText(AppUtil.timeParse(currentPosition));
    }

    /**
     * Pauses the preview whenever the screen leaves the foreground; any player exception is
     * printed and ignored.
     */
    @Override
    protected void onPause() {
        super.onPause();
        try {
            StarrySky.with().pauseMusic();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPackageRequestError(String msg) {
        WaitDialog.dismiss();
        TipDialog.show(this, "网络异常", TipDialog.TYPE.ERROR).setOnDismissListener(() -> {
            finish();
        });
    }

    /**
     * Null until onPackageRequestFinish stores the result; the share and speed handlers return
     * early before then.
     */
    private PackageBean packageBean;

    @Override
    public void onPackageRequestFinish(PackageBean bean) {
        // The result is stored and the wait dialog dismissed before the null check, so an empty
        // result still ends loading but leaves the header unfilled.
        this.packageBean = bean;
        WaitDialog.dismiss();
        //页面数据加载成功后需要判断滑动是否出错,如果出错,将其调整至正确位置
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) appBarlayout.getLayoutParams();
        // This offset reset also runs for null or bodyless results.
        CoordinatorLayout.Behavior behavior = params.getBehavior();
        if (behavior instanceof AppBarLayout.Behavior) {
            int topAndBottomOffset = ((AppBarLayout.Behavior) behavior).getTopAndBottomOffset();
            if (topAndBottomOffset != 0) {
                ((AppBarLayout.Behavior) behavior).setTopAndBottomOffset(0);
            }
        }

        if (bean == null || bean.getBody() == null) {
            return;
        }
        SharedPreferences sp = getSharedPreferences("SHARE_LOCAL_USER", MODE_PRIVATE);

        // Records the visit against the stored user id, which is empty when signed out, and the
        // body's subid.
        saveRecordService.saveLearningRecord(sp.getString("user_id", ""), bean.getBody().getSubid());

        // With readcounts 300 and coursecounts 12 the line reads 300人已学习 | 共12门课. With no course
        // count the suffix is dropped and it reads 300人已学习.
        String courseNum = " | ";
        tv_course_name.setText(bean.getBody().getName());
        if (!TextUtils.isEmpty(bean.getBody().getCoursecounts())) {
            courseNum += "共" + bean.getBody().getCoursecounts() + "门课";
        } else {
            courseNum = "";
        }
        tvCoursePerson.setText(bean.getBody().getReadcounts() + "人已学习" + courseNum);


        tvCourseInfo.setVisibility(TextUtils.isEmpty(bean.getBody().getInfo()) ? View.GONE : View.VISIBLE);
        // Runs once before the next draw: it removes itself first and counts the lines of the full
        // text. It shows the expand arrow only for more than 2 lines, then clamps to 2 lines with
        // an end ellipsis. Returning false cancels that draw pass so the clamped layout is drawn
        // instead.
        tvCourseInfo.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                tvCourseInfo.getViewTreeObserver().removeOnPreDrawListener(this);
                ivMoreContent.setVisibility(tvCourseInfo.getLineCount() > 2 ? View.VISIBLE : View.GONE);
                ivMoreContent.setBackgroundResource(R.mipmap.icon_down_arrow);
                tvCourseInfo.setMaxLines(2);
                tvCourseInfo.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
                return false;
            }
        });
        // Set after the listener is attached, because the listener only fires at the next draw, by
        // which time this text is in place.
        tvCourseInfo.setText("简介:" + bean.getBody().getInfo());
        String imgPath = "https://www.course-site.example/" + bean.getBody().getImg();
        Glide.with(this).load(imgPath).placeholder(R.drawable.img_placeholder).error(R.drawable.img_placeholder).into(iv_course_img);

        // First pass over the access values: free, then bought, then a guide preview that fills
        // musicList with one track and shows the preview row.
        if ("1".equals(bean.getBody().getIsfree())) {
            tv_buy_or_study.setText("免费学习");
            rl_shiting.setVisibility(View.GONE);
        } else if (bean.isIswatch()) {
            tv_buy_or_study.setText("去学习");
            rl_shiting.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(bean.getBody().getGuide())) {
            info = new SongInfo();
            info.setSongId("音乐id");
            info.setSongUrl(bean.getBody().getGuide());
            musicList.clear();
            musicList.add(info);
            rl_shiting.setVisibility(View.VISIBLE);
            tv_buy_or_study.setText("学习¥" + bean.getBody().getPrice());
        } else {
            rl_shiting.setVisibility(View.GONE);
        }
        // This second pass sets the final label and row. Free shows 免费学习, bought shows 去学习, and
        // any other package shows the price label, with the preview track and row only when a
        // guide exists.
        if ("1".equals(bean.getBody().getIsfree())) {
            tv_buy_or_study.setText("免费学习");
            rl_shiting.setVisibility(View.GONE);
        } else if (bean.isIswatch()) {
            tv_buy_or_study.setText("去学习");
            rl_shiting.setVisibility(View.GONE);
        } else if (TextUtils.isEmpty(bean.getBody().getGuide())) {
            rl_shiting.setVisibility(View.GONE);
            tv_buy_or_study.setText("学习¥" + bean.getBody().getPrice());
        } else {
            info = new SongInfo();
            info.setSongId("音乐id");
            info.setSongUrl(bean.getBody().getGuide());
            musicList.clear();
            musicList.add(info);
            rl_shiting.setVisibility(View.VISIBLE);
            tv_buy_or_study.setText("学习¥" + bean.getBody().getPrice());
        }
        // Only an issub of 1 counts as collected; the same flag is passed on to courseViewBean.
        is_collect = "1".equals(bean.getIssub());
        ivCollect.setBackgroundResource(is_collect ? R.drawable.ic_coloected : R.drawable.icon_collect);


        courseViewBean.setOnCourseCollectStatus(is_collect);

        //添加目录类Fragment
        Postcard postcard = ARouter.getInstance().build("/module_todo/PackageRelevantFragment");
        // The directory fragment gets the whole bean, while the detail fragment gets only the
        // ccimgpro and coursecontent strings.
        postcard.withSerializable("bean", bean);
        Fragment fragmentA = (Fragment) postcard.navigation();

        Postcard ccimgproFragment = ARouter.getInstance().build("/module_course/CourseItemDetailFragment");
        ccimgproFragment.withString("ccimgpro", bean.getBody().getCcimgpro());
        ccimgproFragment.withString("coursecontent", bean.getBody().getCoursecontent());
        Fragment fragmentB = (Fragment) ccimgproFragment.navigation();

        // Fragment order must match the tabs array: index 0 is the directory and index 1 is the
        // detail.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(fragmentA);
        fragments.add(fragmentB);
        String[] tabs = new String[]{"课程目录", "详情"};
        // viewpager加载adapter
        viewpager.setOffscreenPageLimit(fragments.size());
        // The offscreen limit above equals the page count, so both pages stay created while
        // switching tabs.
        viewpager.setAdapter(new BaseFragmentChangeAdapter(getSupportFragmentManager(), fragments, tabs));
        tabLayout.setupWithViewPager(viewpager);
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable, checked or not,
        // propagates as is. The RuntimeException return type only lets callers write throw
        // rethrow(...).
        throw (T) thrown;
    }

    /**
     * Lets the static advice bodies reach the superclass onNewIntent, which static code cannot
     * call through super.
     */
    private void superOnNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }
}
