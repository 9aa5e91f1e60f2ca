/*
 * Runs the verification step of account cancellation. It shows the stored bound phone with its
 * middle digits masked, lets the user request a code, and submits that code with the user id and
 * name. Requests go through CancellationVerifyPresenter, which calls back onRequestStart,
 * onRequestFinish and onRequestError with one of its two tag constants. A successful code send
 * starts a 60-second countdown on the obtain-code button, driven by posting this activity as a
 * Runnable. A successful cancellation opens the finish page once the success tip closes.
 */
package com.module.user.page;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.kongzue.dialog.v3.TipDialog;
import com.kongzue.dialog.v3.WaitDialog;
import com.module.base.frame.BaseActivity;
import com.module.base.utils.AppUtil;
import com.module.base.utils.SoftKeyboardUtils;
import com.module.config.view.HeaderView;
import com.module.user.R;
import com.module.user.R2;

@Route(path = "/module_user/CancellationVerifyActivity")
public class CancellationVerifyActivity extends BaseActivity<CancellationVerifyPresenter> implements Runnable{

    @BindView(R2.id.headerView) HeaderView headerView;
    @BindView(R2.id.tv_user_phone) TextView tvUserPhone;
    @BindView(R2.id.ed_code) EditText edCode;
    @BindView(R2.id.tv_obtain_code) TextView tvObtainCode;

    /**
     * Seconds left on the countdown. It is set back to 60 when it reaches 0, so the next send
     * starts a full run again.
     */
    private int countTime = 60;

    @Override
    protected int createPageLayout() { return R.layout.activity_cancellation_verify; }

    @Override
    protected void initView() {
        immersionBar.fitsSystemWindows(true)
                .navigationBarEnable(false)
                .statusBarDarkFont(true,0.4f)
                .init();
        headerView
                .initLeftImage(R.mipmap.icon_back)
                .initCenterText("身份验证")
                .onClickFinish();
        SoftKeyboardUtils.assistActivity(this,true);

        SharedPreferences preferences = getSharedPreferences("SHARE_LOCAL_USER", Context.MODE_PRIVATE);
        // Empty when the notice page stored nothing. Example for the mask below: 13812345678
        // becomes 138****5678, while a value without 11 digits in a row is shown unchanged.
        String phone = preferences.getString("ueser_bind_phone", "");
        // Mask the middle four digits of the phone number
        tvUserPhone.setText(phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
    }

    @OnClick(R2.id.tv_obtain_code)
    public void onTvObtainCodeClicked() {
        SharedPreferences preferences = getSharedPreferences("SHARE_LOCAL_USER", Context.MODE_PRIVATE);
        String userId = preferences.getString("user_id","");
        // The button is not locked by this tap; it only becomes unclickable once a successful send
        // starts the countdown.
        presenter.requestSendCode(userId);
    }

    @OnClick(R2.id.btn_submit)
    public void onBtnSubmitClicked() {
        // The text is trimmed, so a code made only of spaces is rejected as well.
        if (edCode.getText().toString().trim().isEmpty()) {
            TipDialog.show(CancellationVerifyActivity.this, "手机验证码不能为空", TipDialog.TYPE.WARNING);
            return;
        }
        SharedPreferences preferences = getSharedPreferences("SHARE_LOCAL_USER", Context.MODE_PRIVATE);
        String userId = preferences.getString("user_id","");
        String userName = preferences.getString("username","");

        String code = edCode.getText().toString().trim();
        presenter.requestCancellationAccount(userId,code,userName);
    }

    // Countdown for the "obtain code" button, ticking once per second
    @Override
    public void run() {
        // Each call is one tick. The first run turns 60 into "59秒" and reposts itself after 1000
        // ms, and so on down to "0秒". The next tick then restores the label, unlocks the button
        // and drops any pending post.
        if (countTime == 0) {
            countTime = 60;
            tvObtainCode.setClickable(true);
            tvObtainCode.setText("获取验证码");
            tvObtainCode.removeCallbacks(this);
        } else {
            countTime = countTime - 1;
            tvObtainCode.setClickable(false);
            tvObtainCode.setText(countTime + "秒");
            tvObtainCode.postDelayed(this, 1000);
        }
    }

    @Override
    public void onRequestStart(String tag) {
        WaitDialog.show(this,"");
    }

    @Override
    public void onRequestFinish(String tag, Object data) {
        WaitDialog.dismiss();
        // The tag tells the two requests apart; onRequestStart shows the same wait dialog for
        // both.
        if (CancellationVerifyPresenter.SIGN_SEND_CODE_REQUEST.equals(tag)) {
            TipDialog.show(this,"发送成功", TipDialog.TYPE.SUCCESS);
            // post runs the first tick on the next pass of the main loop, which starts the
            // countdown.
            tvObtainCode.post(this);
        } else if (CancellationVerifyPresenter.SIGN_CANCELLATION_REQUEST.equals(tag)) {
            // Navigation waits until the success tip closes, so the user sees it before this page
            // finishes.
            TipDialog.show(this,"注销成功", TipDialog.TYPE.SUCCESS).setOnDismissListener(() -> {
                ARouter.getInstance().build("/module_user/CancellationFinishActivity").navigation();
                finish();
            });
        }
    }

    @Override
    public void onRequestError(String tag, String msg) {
        WaitDialog.dismiss();
        // msg is either the server's message or the presenter's fixed failure text.
        TipDialog.show(this,msg, TipDialog.TYPE.ERROR);
    }

    @Override
    protected void onDestroy() {
        // Stops a countdown that is still running from reposting itself onto a destroyed page.
        tvObtainCode.removeCallbacks(this);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppUtil.closeSoftInput(this);
    }
}
