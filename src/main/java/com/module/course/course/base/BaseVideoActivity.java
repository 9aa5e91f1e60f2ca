/*
 * Extends the course screen with an embedded video player that starts from a custom overlay,
 * pauses with the activity, and switches to a floating window once the player has scrolled almost
 * out of view. The app bar callback first runs the parent's title fading, then decides whether to
 * enter or leave floating mode. The activity also listens to the player and reapplies the status
 * bar when the player returns to normal mode.
 */
package com.module.course.course.base;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.module.base.annotation.OnEnableFrame;
import com.module.base.frame.BasePresenter;
import com.module.course.R2;
import com.module.function.video.manager.PlayListener;
import com.module.function.video.media.IjkMedia;
import com.module.function.video.view.MMVideoView;
import com.module.function.video.window.FloatParams;

@OnEnableFrame(onEnable = false)
public class BaseVideoActivity<P extends BasePresenter> extends BaseCourseActivity<P> implements PlayListener {

    @BindView(R2.id.mmVideoPlayer)
    protected MMVideoView mmVideoPlayer;

    @BindView(R2.id.ll_play_for_test)
    protected LinearLayout llPlayForTest;

    @Override
    protected int createPageLayout() {
        return 0;
    }

    @Override
    protected void initView() {
        super.initView();
        // Releasing first resets any earlier player state before the decoder, aspect ratio and
        // caching are configured.
        mmVideoPlayer.release();
        mmVideoPlayer.setDecodeMedia(IjkMedia.class);
        mmVideoPlayer.setAspectRatio(MMVideoView.AR_MATCH_PARENT);
        mmVideoPlayer.openCache();
        // Hiding the built-in start button is posted so it runs after the current setup. Playback
        // starts from the llPlayForTest overlay instead.
        mmVideoPlayer.post(() -> mmVideoPlayer.getStartPlayView().setVisibility(View.GONE));
        mmVideoPlayer.addPlayListener(this);
    }

    @OnClick(R2.id.iv_left_btn)
    public void onReturnPage(){
        onBackPressed();
    }


    /**
     * @param event 事件码
     * @param args  事件携带数据
     */
    @Override
    public void onEvent(int event, Integer... args) {
    }

    @Override
    public void onStatus(int status) {
    }


    @Override
    public void onMode(int mode) {
        // Only MODE_NORMAL reapplies the status bar setup. Other modes are ignored.
        if (MMVideoView.MODE_NORMAL == mode) {
            initStatusBar();
        }
    }

    @OnClick(R2.id.ll_play_for_test)
    public void onLlPlayForTestClicked(){
        llPlayForTest.setVisibility(View.GONE);
        mmVideoPlayer.play();
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        super.onOffsetChanged(appBarLayout,verticalOffset);
        // 判断是否达到悬浮要求，进入悬浮窗
        if (mmVideoPlayer.isPlaying() && Math.abs(verticalOffset) >= mmVideoPlayer.getHeight() * 0.95 && !mmVideoPlayer.isWindowFloatMode()) {
            // 进入悬浮窗
            FloatParams floatParams = mmVideoPlayer.getFloatParams();
            // Parameters the player already holds are reused. The default window on a 1080px-wide
            // screen is 540px wide and 324px high.
            if (floatParams == null) {
                floatParams = new FloatParams();
                floatParams.x = 300;
                floatParams.y = 500;
                floatParams.w = getResources().getDisplayMetrics().widthPixels * 1 / 2;
                floatParams.h = floatParams.w * 3 / 5;
                floatParams.round = 20;
                floatParams.fade = 1f;
                floatParams.canMove = true;
                floatParams.canCross = false;
                floatParams.systemFloat = false;
            }
            mmVideoPlayer.enterWindowFloat(floatParams);
        } else if (Math.abs(verticalOffset) < mmVideoPlayer.getHeight() * 0.95 && mmVideoPlayer.isWindowFloatMode()) {
            // 退出悬浮窗
            mmVideoPlayer.quitWindowFloat();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mmVideoPlayer.pause();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mmVideoPlayer == null) {
            return;
        }
        // Floating mode is left before the player is released.
        if (mmVideoPlayer.isWindowFloatMode()) {
            mmVideoPlayer.quitWindowFloat();
        }
        mmVideoPlayer.release();
    }
}
