/*
 * Shows a full-window loading dialog that the user cannot cancel. A theme number chooses its
 * layout, its image runs a frame animation, and it can show a message. Constructors only store the
 * theme and the text. onCreate inflates the layout, finds the views, starts the animation and
 * turns off cancelling. So the message must be set before the dialog is first created. show then
 * stretches the window to fill the screen, anchored at the bottom. start and stop switch the
 * animation on and off once it exists.
 */
package com.meltelix.business.school.http.upload;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.apkfuns.xprogressdialog.HeartProgressView;
import com.meltelix.business.school.R;

public class MyProgressDialog extends AlertDialog {

    /**
     * These values pick the layout inflated in onCreate; any other number falls back to the spot
     * layout, the same as THEME_HORIZONTAL_SPOT.
     */
    public final static int THEME_HORIZONTAL_SPOT = 1;
    public final static int THEME_CIRCLE_PROGRESS = 2;
    public final static int THEME_HEART_PROGRESS = 3;

    private AnimationDrawable frameAnim; // 帧动画（Drawable容器）
    protected String messageText = "正在加载中...";
    protected TextView message;
    protected ImageView progressBar;
    protected int theme = THEME_HORIZONTAL_SPOT;

    public MyProgressDialog(Context context) {
        super(context);
    }

    public MyProgressDialog(Context context, int theme) {
        super(context);
        this.theme = theme;
    }

    public MyProgressDialog(Context context, String messageText) {
        super(context);
        this.messageText = messageText;
    }

    public MyProgressDialog(Context context, String messageText, int theme) {
        super(context);
        this.messageText = messageText;
        this.theme = theme;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        switch (this.theme) {
            case THEME_CIRCLE_PROGRESS:
                // 引用自定义布局文件
                setContentView(R.layout.myprogressdialog);
                break;
            case THEME_HORIZONTAL_SPOT:
                setContentView(R.layout.view_xprogressdialog_spot);
                break;
            case THEME_HEART_PROGRESS:
                setContentView(R.layout.view_xprogressdialog_heart_progress);
                break;
            default:
                setContentView(R.layout.view_xprogressdialog_spot);
                break;
        }
        // Every theme's layout must contain the image view id, because it is used directly below;
        // the message view may be absent, which only skips setting the text.
        message = (TextView) findViewById(R.id.view_more_tv);
        progressBar = (ImageView) findViewById(R.id.view_more_progressbar);
        // The image is replaced with the frame-animation resource for every theme, so the
        // AnimationDrawable cast on the next line depends on this resource.
        progressBar.setImageResource(R.drawable.pageloading);  //进度条图片
        frameAnim = (AnimationDrawable)progressBar.getDrawable();   //取得ImageView中的AnimationDrawable
        frameAnim.start();
        // An empty message keeps whatever text the layout already has.
        if (message != null && !TextUtils.isEmpty(messageText)) {
            message.setText(messageText);
        }
        // A transparent window background leaves only the inflated layout visible.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        this.setCanceledOnTouchOutside(false);  //触摸到AlertDialog外部时不关闭
        this.setCancelable(false);      //设置为false表示用户不可取消
    }

    //开始动画
    public void start() {
        // The guards make repeated calls harmless, and a call before onCreate does nothing because
        // frameAnim is still null then.
        if (frameAnim != null && !frameAnim.isRunning()) {
            frameAnim.start();
        }
    }

    //停止动画
    public void stop() {
        if (frameAnim != null && frameAnim.isRunning()) {
            frameAnim.stop();
        }
    }

    /**
     * Only stores the text, which onCreate applies; calling this after the first show does not
     * update the visible view.
     */
    public void setMessage(String message) {
        this.messageText = message;
    }

    protected TextView getMessageView() {
        return message;
    }

    protected View getProgressView() {
        return progressBar;
    }

    @Override
    public void show() {
        super.show();
        // The attributes are changed after super.show, so the window is already set up;
        // MATCH_PARENT on both axes plus zero decor padding makes the transparent dialog cover the
        // screen.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(layoutParams);
        // 用post在UI线程启动心形进度动画
        if ((Object) progressBar instanceof HeartProgressView) {
            progressBar.post(new Runnable() {
                @Override
                public void run() {
                    ((HeartProgressView) (Object) progressBar).start();
                }
            });
        }
    }
}
