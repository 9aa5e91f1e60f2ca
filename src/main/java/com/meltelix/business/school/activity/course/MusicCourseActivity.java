/*
 * Screen for an audio course: it stops any track already playing, resolves the course id (a
 * deep-link "courseId" query parameter overrides the routed extra), and asks the presenter for
 * course details. onCourseDetailRequestFinish fills the header and the buy/study button, and
 * builds three tab fragments. Lesson events from the event bus set music_url and a one-song
 * musicList. The play button maps the StarrySky state to start, resume or pause, behind a purchase
 * gate that reads courseDetailBean, so it needs the detail response first. Playback-stage LiveData
 * drives the play icon and switches the timer task, which calls run() to refresh the seek bar and
 * time labels.
 */
package com.meltelix.business.school.activity.course;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.superLei.aoparms.annotation.Intercept;
import cn.com.superLei.aoparms.annotation.Safe;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.androidkun.xtablayout.XTabLayout;
import com.bumptech.glide.Glide;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.kongzue.dialog.v3.TipDialog;
import com.kongzue.dialog.v3.WaitDialog;
import com.lzx.starrysky.StarrySky;
import com.lzx.starrysky.common.PlaybackStage;
import com.lzx.starrysky.control.CustomPlayerEventListener;
import com.lzx.starrysky.provider.SongInfo;
import com.lzx.starrysky.utils.TimerTaskManager;
import com.module.base.annotation.RouterTransfer;
import com.module.base.event.EventBean;
import com.module.base.event.EventTransfer;
import com.module.config.bean.CousrseData;
import com.socks.library.KLog;
import com.meltelix.business.school.R;
import com.meltelix.business.school.activity.CourseBuyActivity;
import com.meltelix.business.school.activity.Share2Other;
import com.meltelix.business.school.activity.SignInActivity;
import com.meltelix.business.school.adapter.FragmentPageChangeAdapter;
import com.meltelix.business.school.api.BusConstants;
import com.meltelix.business.school.utils.LeaningRecordHttp;
import com.meltelix.business.school.utils.ShareUserInfo;
import com.meltelix.business.school.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/module_course/MusicCourseActivity")
@RouterTransfer(onTransfer = true)
@EventTransfer(onTransfer = true)
public class MusicCourseActivity extends BaseCourseActivity<CourseDetailPresenter> implements CourseDetailObserver, Observer<PlaybackStage>, SeekBar.OnSeekBarChangeListener, Runnable, CustomPlayerEventListener {
    @BindView(R.id.tab_layout)
    XTabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.tvCurrentTime)
    TextView tvCurrentTime;
    @BindView(R.id.musicSeekBar)
    SeekBar musicSeekBar;
    @BindView(R.id.tvTotalTime)
    TextView tvTotalTime;
    @BindView(R.id.ivPlayOrPause)
    ImageView ivPlayOrPause;
    @BindView(R.id.iv_course_background)
    ImageView iv_course_background;
    @BindView(R.id.tv_buy_or_study)
    TextView tv_buy_or_study;
    @BindView(R.id.tv_course_name)
    TextView tv_course_name;
    @BindView(R.id.iv_course_img)
    ImageView iv_course_img;
    @BindView(R.id.tv_play_speed)
    TextView tv_play_speed;
    @BindView(R.id.iv_download)
    ImageView ivDownload;
    /**
     * Set by ARouter from the "course_id" extra and again in onNewIntent; initData replaces it
     * with the URI's "courseId" when the intent carries data, even if that parameter is missing,
     * giving null.
     */
    @Autowired
    String course_id;
    /**
     * Null until onCourseDetailRequestFinish; the speed and play handlers read its body directly,
     * so they need the response first.
     */
    private CourseDetailBean courseDetailBean;
    private TimerTaskManager mTimerTask;
    /**
     * Holds at most one song: both event handlers clear it before adding, and it is the list
     * handed to playMusic.
     */
    private List<SongInfo> musicList = new ArrayList<>();
    /**
     * Last lesson URL from either event; checkPlayUrl publishes it each time playback reaches
     * START.
     */
    String music_url;
    private SongInfo info;

    /**
     * Rates chosen by speedIndex % 4; after five speed taps speedIndex is 5, 5 % 4 = 1, so the
     * rate is 1.25.
     */
    private Float[] speedItem = new Float[]{1f, 1.25f, 1.5f, 2f};
    /**
     * Only ever incremented; the modulo at each use keeps the array index in 0..3.
     */
    private int speedIndex = 0;


    @Override
    protected int createPageLayout() {
        return R.layout.activity_music_course;
    }

    @Override
    protected CourseDetailPresenter createPresenter() {
        return new CourseDetailPresenter();
    }


    @Safe
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaced before reading so that initData's getIntent().getData() sees the new intent's
        // URI, not the one the activity was first started with.
        setIntent(intent);
        course_id = getIntent().getStringExtra("course_id");

        initData();
    }

    @Override
    protected void initData() {
        super.initData();
        try {
            // Stops a track left from an earlier course so the new course starts from an idle
            // player; any exception is printed and loading goes on.
            if (null != StarrySky.with().getNowPlayingSongId()) {
                StarrySky.with().stopMusic();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        Uri uri = getIntent().getData();
        if (null != uri) {
            course_id = uri.getQueryParameter("courseId");
        }
        // Dismissed in both presenter callbacks, success and error.
        WaitDialog.show(this, "正在加载");
        presenter.getCourseDetail(ShareUserInfo.getInstance(this).getUserId(), course_id);

        ivPlayOrPause.setBackgroundResource(R.drawable.icon_music_center_play);
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        // Created here and then used by onChanged, onPlayCompletion, onBackPressed and onDestroy.
        mTimerTask = new TimerTaskManager();

        // Uses the activity as lifecycle owner, so onChanged only receives stages while it is
        // alive.
        StarrySky.with().playbackState().observe(this, this);

        // Registers run() as the task that startToUpdateProgress and stopToUpdateProgress switch
        // on and off from onChanged.
        mTimerTask.setUpdateProgressTask(this);

        musicSeekBar.setOnSeekBarChangeListener(this);

        // Delivers onPlayCompletion; the listener is cleared again in onDestroy.
        StarrySky.with().addPlayerEventListener(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCourseCatalogClick(EventBean eventBean) {
        // EventBean is shared by many senders; only marker "2" carries a catalog lesson, and
        // anything else is ignored.
        if (!"2".equals(eventBean.getEvent_market())) {
            return;
        }
        // Events with marker "2" must carry a CourseCatalogBean, or the cast throws.
        CourseCatalogBean courseCatalogBean = (CourseCatalogBean) eventBean.getEvent_object();

        music_url = courseCatalogBean.mediasubpath;

        info = new SongInfo();
        // The lesson's URL is its song id, so the check below tells the tapped lesson from the
        // one playing.
        info.setSongId(music_url);
        info.setSongUrl(music_url);

        musicList.clear();
        musicList.add(info);

        // Another lesson than the one playing: the player lets the old one go, and playback
        // starts through the normal click path, so the purchase gate also applies to catalog taps.
        if (!StarrySky.with().isCurrMusicIsPlaying(musicList.get(0).getSongId())) {
            StarrySky.with().stopMusic();
            // Reapplies the currently chosen rate before restarting so a lesson change keeps the
            // speed shown on the button.
            StarrySky.with().onDerailleur(false, speedItem[speedIndex % 4]);
            onIvPlayOrPauseClicked();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCourseMusicLink(EventBean eventBean) {
        if (!"音乐链接".equals(eventBean.getEvent_market())) {
            return;
        }
        music_url = (String) eventBean.getEvent_object();
        info = new SongInfo();
        info.setSongId("音乐id");
        info.setSongUrl(music_url);

        musicList.clear();
        musicList.add(info);


        try {
            tvTotalTime.setText(Utils.timeParse(Long.parseLong(Utils.getRingDuring(music_url))));

            tvCurrentTime.setText("00:00");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void checkPlayUrl() {
        // Publishes music_url under its own marker on the event bus; onChanged calls this on every
        // START stage.
        onEventSendRepeater(new EventBean<String>("课程联动", music_url));
    }

    @OnClick(R.id.tv_play_speed)
    public void onChangeSpeed() {
        // Purchase gate shared with the play button: it passes when isfree is "1" or the iswatch
        // flag is set, and otherwise shows a warning and does nothing.
        if (!"1".equals(courseDetailBean.getBody().isfree) && !courseDetailBean.isIswatch()) {
            TipDialog.show(this, "请购买课程", TipDialog.TYPE.WARNING);
            return;
        }
        // The rate only changes while playing; taps while paused or stopped change neither
        // speedIndex nor the label.
        if (StarrySky.with().isPlaying()) {
            speedIndex++;
            // Float concatenation gives labels like "1.0X" at index 0 and "1.5X" at index 2.
            tv_play_speed.setText(speedItem[speedIndex % 4] + "X");
            // 调整倍速播放
            StarrySky.with().onDerailleur(false, speedItem[speedIndex % 4]);
        }
    }

    @Intercept("登录标记，跳转登录")
    @OnClick(R.id.ivPlayOrPause)
    public void onIvPlayOrPauseClicked() {
        if (!"1".equals(courseDetailBean.getBody().isfree) && !courseDetailBean.isIswatch()) {
            TipDialog.show(this, "请购买课程", TipDialog.TYPE.WARNING);
            return;
        }
        // A state outside 0..3 matches no case, so the click then has no effect.
        int state = StarrySky.with().getState();
        switch (state) {
            case 0:// NONE		就绪
                if (null == StarrySky.with().getPlayList() || StarrySky.with().getPlayList().size() == 0) {
                    StarrySky.with().playMusic(musicList, 0);
                } else {
                    StarrySky.with().seekTo(1);
                }
                break;
            case 1:
                StarrySky.with().playMusic(musicList, 0);
                break;
            case 2:// PAUSE	暂停
                StarrySky.with().playMusic();
                break;
            case 3:// START	播放中
                StarrySky.with().pauseMusic();
                break;
        }
    }

    @OnClick(R.id.iv_share)
    public void onIvShareClicked() {
        // Sharing needs the loaded body; before the detail response arrives, the tap is ignored.
        if (null == courseDetailBean || null == courseDetailBean.getBody()) {
            return;
        }
        Intent intent = new Intent(this, Share2Other.class);
        intent.putExtra("courseName", courseDetailBean.getBody().name);
        intent.putExtra(Share2Other.PIC_VIDEO, courseDetailBean.getBody().img);
        intent.putExtra(Share2Other.CONTENT, BusConstants.str_content_start + courseDetailBean.getBody().name + BusConstants.str_content_end);
        intent.putExtra("courseid", courseDetailBean.getBody().id);
        intent.putExtra("type", "SingleMusicActivity");
        startActivity(intent);
    }

    @Intercept(value = "登录标记，跳转登录")
    @OnClick(R.id.tv_buy_or_study)
    public void onTvBuyOrStudyClicked() {

        // Only the unpaid branch of onCourseDetailRequestFinish puts "¥" into this text ("学习¥" +
        // price), so its presence marks a course that still needs buying.
        if (tv_buy_or_study.getText().toString().contains("¥")) {
            // A null user id means no login; the sign-in screen opens with login_type "finsh"
            // instead of the purchase page.
            if (null == ShareUserInfo.getInstance(this).getUserId()) {
                Intent intent = new Intent(MusicCourseActivity.this, SignInActivity.class);
                intent.putExtra("login_type", "finsh");
                startActivity(intent);
            } else {
                Intent intent = new Intent(MusicCourseActivity.this, CourseBuyActivity.class);
                // Copies the pricing fields of the loaded body into the parcel sent as "data",
                // with coursetype "0".
                CousrseData cousrseData = new CousrseData();
                cousrseData.promotionid = courseDetailBean.getBody().promotionid;
                cousrseData.id = courseDetailBean.getBody().id;
                cousrseData.name = courseDetailBean.getBody().name;
                cousrseData.oriprice = courseDetailBean.getBody().oriprice;
                cousrseData.price = courseDetailBean.getBody().price;
                cousrseData.img = courseDetailBean.getBody().img;
                cousrseData.afccprice = courseDetailBean.getBody().afccprice;
                cousrseData.surplusprice = courseDetailBean.getBody().surplusprice;
                intent.putExtra("data", cousrseData);
                intent.putExtra("coursetype", "0");
                startActivity(intent);
            }
        } else {
            // A free course still needs a logged-in user; the "去学习" text skips this check.
            if ("免费学习".equals(tv_buy_or_study.getText().toString())) {
                if (null == ShareUserInfo.getInstance(this).getUserId()) {
                    Intent intent = new Intent(MusicCourseActivity.this, SignInActivity.class);
                    startActivity(intent);
                    return;
                }
            }
            KLog.e("TAG", (StarrySky.with().getState() == 0));
            // Starts playback only when idle, because onIvPlayOrPauseClicked would pause a track
            // that is playing (state 3).
            if (!StarrySky.with().isPlaying()) {
                onIvPlayOrPauseClicked();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses only when a playlist is loaded, so leaving the screen silences audio without
        // touching an empty player.
        if (null != StarrySky.with().getPlayList() && StarrySky.with().getPlayList().size() != 0) {
            StarrySky.with().pauseMusic();
        }
    }

    @Override
    public void onCourseDetailRequestFinish(CourseDetailBean courseDetailBean) {
        this.courseDetailBean = courseDetailBean;
        WaitDialog.dismiss();

        // Resets the app bar behavior's offset to 0 when the offset is nonzero, so each loaded
        // course, including one from onNewIntent, starts with the header at its unscrolled
        // position.
        CoordinatorLayout.LayoutParams abl = (CoordinatorLayout.LayoutParams) appBarlayout.getLayoutParams();
        Object behaviorObj = abl.getBehavior();
        if (behaviorObj instanceof AppBarLayout.Behavior) {
            AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) behaviorObj;
            int topAndBottomOffset = behavior.getTopAndBottomOffset();
            if (topAndBottomOffset != 0) {
                behavior.setTopAndBottomOffset(0);
            }
        }
        if (null != courseDetailBean && null != courseDetailBean.getBody()) {
            // 记录学习记录
            LeaningRecordHttp.saveRecord(ShareUserInfo.getInstance(this).getUserId(), this.courseDetailBean.getBody().subid);
            tv_course_name.setText(courseDetailBean.getBody().getName());
            tvCoursePerson.setText(courseDetailBean.getBody().getCounts()
                    + "人已学习" + " | " + courseDetailBean.getBody().getState());

            tvCourseInfo.setVisibility(TextUtils.isEmpty(courseDetailBean.getBody().getInfo()) ? View.GONE : View.VISIBLE);
            // The line count is only known after layout, so it is read in a pre-draw pass. The
            // listener removes itself to run once, shows ivMoreContent when the text spans more
            // than 2 lines, then clamps it to 2 with an ellipsis. Returning false cancels that
            // frame so the clamped layout is drawn instead.
            tvCourseInfo.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {

                    KLog.e("LINE", tvCourseInfo.getLineCount());

                    tvCourseInfo.getViewTreeObserver().removeOnPreDrawListener(this);

                    ivMoreContent.setVisibility(tvCourseInfo.getLineCount() > 2 ? View.VISIBLE : View.GONE);

                    ivMoreContent.setBackgroundResource(R.drawable.jiantoudown);

                    KLog.e("LINE", ivMoreContent.getVisibility() == View.VISIBLE);

                    tvCourseInfo.setMaxLines(2);

                    tvCourseInfo.setEllipsize(TextUtils.TruncateAt.valueOf("END"));

                    return false;
                }
            });

            // Set after the listener is added; the next pre-draw measures this full text before it
            // is clamped.
            tvCourseInfo.setText("简介:" + courseDetailBean.getBody().getInfo());
            String imgUrl = "https://media.example/" + courseDetailBean.getBody().getImg();
            Glide.with(this).load(imgUrl).placeholder(R.drawable.weichengg).error(R.drawable.weichengg).into(iv_course_img);

            // isfree is checked before iswatch, so a free course shows the free label even if it
            // is also marked watchable.
            if ("1".equals(courseDetailBean.getBody().isfree)) {
                tv_buy_or_study.setText("免费学习");
            } else if (courseDetailBean.isIswatch()) {
                tv_buy_or_study.setText("去学习");
            } else {
                tv_buy_or_study.setText("学习¥" + courseDetailBean.getBody().price);
            }
        }

        // Everything below needs the body; on a null response the dialog is already dismissed and
        // the tabs stay empty.
        if (null == courseDetailBean || null == courseDetailBean.getBody()) {
            return;
        }

        // is_collect comes from the base class and is read back through nowCollectState.
        is_collect = "1".equals(courseDetailBean.getIssub());

        ivCollect.setBackgroundResource(is_collect ? R.drawable.ic_coloected : R.drawable.icon_collect);

        // is_buy amounts to (isfree is "1") or iswatch: with isfree "0" and iswatch true it is
        // true, and with isfree "1" it is true whatever iswatch is.
        Fragment fragmentCourseCatalog = (Fragment) ARouter.getInstance().build("/module_course/CourseCatalogFragment").withString("course_id", course_id).withInt("course_type", 2).withBoolean("is_buy", "1".equals(this.courseDetailBean.getBody().isfree) ? "1".equals(this.courseDetailBean.getBody().isfree) : this.courseDetailBean.isIswatch()).navigation();

        // Only the first teacher is serialized; an empty or null teacher list passes null as
        // teacherJson.
        Fragment fragmentCourseItemDetail = (Fragment) ARouter.getInstance().build("/module_course/CourseItemDetailFragment").withString("ccimgpro", courseDetailBean.getBody().getCcimgpro()).withString("coursecontent", courseDetailBean.getBody().getCoursecontent()).withString("teacherJson", (null == courseDetailBean || null == courseDetailBean.getBodyteachear() || courseDetailBean.getBodyteachear().size() == 0) ? null : new Gson().toJson(courseDetailBean.getBodyteachear().get(0))).navigation();

        Fragment fragmentSimilarCourse = (Fragment) ARouter.getInstance().build("/module_course/CourseItemRelevantFragment").withString("courseListJson", new Gson().toJson(courseDetailBean.getBodycourse())).navigation();

        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(fragmentCourseCatalog);
        fragmentList.add(fragmentCourseItemDetail);
        fragmentList.add(fragmentSimilarCourse);

        // Titles must stay in the same order as fragmentList, since the adapter pairs them by
        // position.
        String[] titles = {"目录", "详情", "相关课程"};
        FragmentPageChangeAdapter fragmentPageChangeAdapter = new FragmentPageChangeAdapter(getSupportFragmentManager(), fragmentList, titles);
        viewpager.setAdapter(fragmentPageChangeAdapter);
        tabLayout.setupWithViewPager(viewpager);
        // A limit of 2 keeps all three pages alive, so swiping between tabs does not rebuild them.
        viewpager.setOffscreenPageLimit(2);
    }

    @Override
    public void onCourseDetailRequestError(String error) {
        WaitDialog.dismiss();
        // The screen has no content without details, so it closes once the error dialog is
        // dismissed.
        TipDialog.show(this, "网络异常", TipDialog.TYPE.ERROR).setOnDismissListener(() -> {
            finish();
        });
    }

    @OnClick(R.id.iv_return)
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Stops the progress task, the track and the player listeners only when a playlist was
        // loaded.
        if (null != StarrySky.with().getPlayList() && StarrySky.with().getPlayList().size() != 0) {
            mTimerTask.removeUpdateProgressTask();
            StarrySky.with().stopMusic();
            StarrySky.with().clearPlayerEventListener();
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != StarrySky.with().getPlayList() && StarrySky.with().getPlayList().size() != 0) {
            mTimerTask.removeUpdateProgressTask();
            StarrySky.with().stopMusic();
        }
        // Listeners are cleared even when no playlist was loaded, because initEvent added this
        // activity as a listener in every case.
        StarrySky.with().clearPlayerEventListener();
    }

    @OnClick(R.id.iv_return)
    public void onReturnPage() {
        onBackPressed();
    }

    @Override
    protected View onComputeThresholdView() {
        // Gives the base class the background image as the view whose threshold it computes.
        return iv_course_background;
    }

    @Override
    protected boolean nowCollectState() {
        // Reports the collect state set from getIssub in onCourseDetailRequestFinish.
        return is_collect;
    }

    @Override
    protected String obtainCourseId() {
        return course_id;
    }

    @Override
    public void onChanged(final PlaybackStage playbackStage) {
        if (null == playbackStage) {
            return;
        }
        switch (playbackStage.getStage()) {
            case "NONE":
                ivPlayOrPause.setBackgroundResource(R.drawable.icon_music_center_play);
                break;
            case "START":
                mTimerTask.startToUpdateProgress();
                //开始播放
                ivPlayOrPause.setBackgroundResource(R.drawable.icon_music_center_pause);
                checkPlayUrl();
                break;
            case "PAUSE":
                //暂停播放
                mTimerTask.stopToUpdateProgress();
                ivPlayOrPause.setBackgroundResource(R.drawable.icon_music_center_play);
                break;
            case "STOP":
                //停止播放
                mTimerTask.stopToUpdateProgress();
                ivPlayOrPause.setBackgroundResource(R.drawable.icon_music_center_play);
                break;
            case "BUFFERING":
                //播放加载中
                break;
            case "COMPLETION":
                //播放完成
                break;
            case "ERROR":
                //播放出错
                mTimerTask.stopToUpdateProgress();
                ivPlayOrPause.setBackgroundResource(R.drawable.icon_music_center_play);
                // An error stops updates and resets the icon, so a later tap can try the lesson
                // again.
                TipDialog.show(MusicCourseActivity.this, "课程播放错误", TipDialog.TYPE.ERROR);
                break;
        }
    }

    @Safe
    @Override
    public void onPlayCompletion(SongInfo songInfo) {
        mTimerTask.stopToUpdateProgress();
        ivPlayOrPause.setBackgroundResource(R.drawable.icon_music_center_play);
        musicSeekBar.setProgress(0);
        tvCurrentTime.setText("00:00");
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Seeks only when the finger lifts, so dragging moves the thumb without issuing a seek per
        // step.
        StarrySky.with().seekTo(seekBar.getProgress());
    }

    @Override
    public void run() {
        // Called by the timer task while playing; position, duration and buffered position are
        // read together so the bar and labels show one moment.
        final long currPosition = StarrySky.with().getPlayingPosition();
        final long duration = StarrySky.with().getDuration();
        final long buffedPos = StarrySky.with().getBufferedPosition();

        if (musicSeekBar.getMax() != duration) {
            // The max is reset only when the duration changes, for example when a new lesson
            // reports its length; the long values are cast to int for the SeekBar.
            musicSeekBar.setMax((int) duration);
        }
        musicSeekBar.setProgress((int) currPosition);
        musicSeekBar.setSecondaryProgress((int) buffedPos);

        // Both labels are formatted through Utils.timeParse, the same formatter onCourseMusicLink
        // uses for the total time.
        tvTotalTime.setText(Utils.timeParse(duration));
        tvCurrentTime.setText(Utils.timeParse(currPosition));
    }

}
