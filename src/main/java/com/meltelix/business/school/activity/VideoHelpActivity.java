/*
 * Plays a help video described by a bean injected through the router. initView resets and
 * configures the player and registers this activity as its listener. initData then sets the header
 * and starts playback from the bean's URL. Pause and destroy callbacks pause and then release the
 * player, and a return to normal mode re-runs the status bar setup.
 */
package com.meltelix.business.school.activity;

import android.text.TextUtils;
import android.widget.Toast;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.immersionbar.ImmersionBar;
import com.module.base.annotation.OnEnableFrame;
import com.module.base.annotation.RouterTransfer;
import com.module.base.frame.BaseActivity;
import com.module.config.view.HeaderView;
import com.module.function.video.manager.PlayListener;
import com.module.function.video.media.IjkMedia;
import com.module.function.video.view.MMVideoView;
import com.meltelix.business.school.R;
import com.meltelix.business.school.bean.HelpVideoBean;

/**
 * Plays a help video passed in through the router.
 */
@RouterTransfer(onTransfer = true)
@OnEnableFrame(onEnable = false)
@Route(path = "/module_setting/VideoHelpActivity")
public class VideoHelpActivity extends BaseActivity implements PlayListener {
    @BindView(R.id.video_player)
    MMVideoView mmVideoPlayer;
    @BindView(R.id.headerView)
    HeaderView headerView;
    @Autowired
    HelpVideoBean bean;

    @Override
    protected int createPageLayout() {
        return R.layout.activity_help_video;
    }

    @Override
    protected void initView() {
        super.initView();
        // Releasing first means the decoder, aspect ratio, cache and listener are applied to a
        // fresh player. Registering this activity is what makes onMode receive mode changes.
        mmVideoPlayer.release();
        mmVideoPlayer.setDecodeMedia(IjkMedia.class);
        mmVideoPlayer.setAspectRatio(4);
        mmVideoPlayer.openCache();
        mmVideoPlayer.addPlayListener(this);
    }

    @Override
    protected void initStatusBar() {
        immersionBar = ImmersionBar.with(this);
        immersionBar.transparentBar()
                .fitsSystemWindows(true)
                .fullScreen(false)
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    protected void initData() {
        super.initData();
        // With no bean or an empty URL, a short toast is shown and the method returns before the
        // header gets its title or back action and before setUp and play run.
        if (bean == null || TextUtils.isEmpty(bean.url)) {
            Toast.makeText(this, "网络不给力", Toast.LENGTH_SHORT).show();
            return;
        }

        headerView.initLeftImage(R.mipmap.icon_back).initCenterText(bean.title).onClickFinish();

        mmVideoPlayer.setUp(bean.url);
        mmVideoPlayer.play();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing here stops playback while the activity is out of the foreground, and onDestroy
        // later releases the player.
        if (mmVideoPlayer != null) {
            mmVideoPlayer.pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mmVideoPlayer != null) {
            mmVideoPlayer.release();
        }
    }

    /**
     * Player events and status changes are ignored, and only mode changes in onMode cause any
     * work.
     */
    @Override
    public void onEvent(int PlayerStatus, Integer... errorMessage) {

    }

    @Override
    public void onMode(int i) {
        // reapply the status bar settings when the player reports MODE_NORMAL
        if (MMVideoView.MODE_NORMAL == i) {
            initStatusBar();
        }
    }

    @Override
    public void onStatus(int i) {
    }
}
