/*
 * Shows one video full screen in landscape, with standard media controls. The path comes from an
 * intent extra injected into the field before initData runs. initView forces landscape and resizes
 * the video view. initData either closes the page when there is no path or starts playback. The
 * player's mode callback closes the page when playback returns to normal mode.
 */
package com.meltelix.business.school.activity;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.module.base.annotation.OnEnableFrame;
import com.module.base.annotation.RouterTransfer;
import com.module.config.view.max.MaxVideoView;
import com.module.function.video.manager.PlayListener;
import com.module.function.video.view.MMVideoView;
import com.socks.library.KLog;
import com.meltelix.business.school.R;

import java.io.File;

@OnEnableFrame(onEnable = false)
@RouterTransfer(onTransfer = true)
public class WatchVideoActivity extends com.module.base.frame.BaseActivity implements PlayListener {

    @Autowired
    String path;

    @Autowired
    String title;

    @BindView(R.id.video_local)
    MaxVideoView videoView;


    @Override
    protected int createPageLayout() {
        return R.layout.activity_watch_course;
    }

    @Override
    protected void initView() {
        super.initView();
        //去掉所有界面上的东西，全屏显示
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The display size is read in the current orientation, so the width and height are swapped
        // below to size the view for landscape.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        //通过WindowManager获取
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        int height = display.getHeight(); //兼容低版本
        int width = display.getWidth();

        //切换为横屏，宽高互换
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) videoView.getLayoutParams();
        // For example, a screen 1080 wide by 1920 high gives a view 1920 wide by 1080 high.
        params.height = width;
        params.width = height;
        videoView.setLayoutParams(params);

    }


    @Override
    protected void initData() {
        super.initData();
        // A null or empty path shows a short toast and closes the page without touching the
        // player.
        if (TextUtils.isEmpty(path)) {
            Toast.makeText(this, "网络不给力", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            KLog.e(path);
            File file = new File(path);
            // The existence check only logs. Playback goes ahead either way, because the path is
            // parsed as a URI and may name a remote source.
            if (file.exists()) {
                KLog.e("我存在");
            } else {
                KLog.e("我不存在");
            }
            // The controller is attached before the URI is set and playback starts, so controls
            // are ready when the video begins.
            MediaController localVideoControl = new MediaController(this);
            videoView.setMediaController(localVideoControl);
            videoView.setVideoURI(Uri.parse(path));
            videoView.start();
        }

    }

    @Override
    public void onMode(int mode) {
        // Only MODE_NORMAL acts, ending the page when the player leaves its expanded mode. Every
        // other mode is ignored.
        switch (mode) {
            case MMVideoView.MODE_NORMAL:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onStatus(int i) {

    }

    @Override
    public void onEvent(int what, Integer... events) {

    }




}
