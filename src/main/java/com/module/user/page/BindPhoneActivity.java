/*
 * Phone-binding screen that checks the typed number and code, then hands the work to
 * BindPhonePresenter. The presenter reports back through onRequestStart, onRequestFinish and
 * onRequestError, passing a sign string that tells which request ended. A successful code send
 * starts a countdown: the activity itself is the Runnable, posted on the obtain-code view once per
 * second, and it keeps that view unclickable until the count runs out. A successful bind stores
 * the number under ueser_bind_phone in SHARE_LOCAL_USER and closes the screen once the tip is
 * dismissed.
 */
package com.module.user.page;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.kongzue.dialog.v3.TipDialog;
import com.kongzue.dialog.v3.WaitDialog;
import com.module.base.frame.BaseActivity;
import com.module.base.utils.AppUtil;
import com.module.config.view.HeaderView;
import com.module.user.R;
import com.module.user.R2;

/**
 * 绑定手机
 */
@Route(path = "/module_user/BindPhoneActivity")
public class BindPhoneActivity extends BaseActivity<BindPhonePresenter> implements Runnable {

    @BindView(R2.id.headerView)
    HeaderView headerView;


    @BindView(R2.id.ed_phone)
    EditText edPhone;
    @BindView(R2.id.ed_code)
    EditText edCode;
    @BindView(R2.id.tv_obtain_code)
    TextView tvObtainCode;

    //获取验证码倒计时
    private int countTime = 60;


    @Override
    protected int createPageLayout() {
        return R.layout.activity_bind_phone;
    }

    /**
     * 初始化控件
     */
    @Override
    protected void initView() {

        immersionBar.fitsSystemWindows(true)
                .navigationBarEnable(false)
                .statusBarDarkFont(true, 0.4f)
                .init();

        headerView.initLeftImage(R.mipmap.icon_back)
                .initCenterText("绑定手机")
                .onClickFinish();
    }



    /**
     * 获取验证码点击事件
     */
    @OnClick(R2.id.tv_obtain_code)
    public void onTvObtainCodeClicked() {
        // The number is trimmed before both checks and the same trimmed text is sent, so
        // surrounding spaces never reach the server.
        if (edPhone.getText().toString().trim().isEmpty()) {
            TipDialog.show(this, "手机号不能为空", TipDialog.TYPE.WARNING);
            return;
        }
        if (!AppUtil.isMobileNumber(edPhone.getText().toString().trim())) {
            TipDialog.show(this, "手机号格式不正确", TipDialog.TYPE.WARNING);
            return;
        }

        // An empty user id is sent when none is stored.
        String userId = getSharedPreferences("SHARE_LOCAL_USER", Context.MODE_PRIVATE).getString("user_id", "");
        String phone = edPhone.getText().toString().trim();

        // The countdown does not start here; onRequestFinish starts it only after the send
        // succeeds, so a failed send leaves the button usable.
        presenter.requestSendCode(userId, phone);

    }

    /**
     * 确定点击事件，绑定手机号码
     */
    @OnClick(R2.id.btn_bind)
    public void onBtnBindClicked() {

       //手机和验证码不能为空
        if (edPhone.getText().toString().trim().isEmpty()) {
            TipDialog.show(this, "手机号不能为空", TipDialog.TYPE.WARNING);
            return;
        }
        if (!AppUtil.isMobileNumber(edPhone.getText().toString().trim())) {
            TipDialog.show(this, "手机号格式不正确", TipDialog.TYPE.WARNING);
            return;
        }
        // Only emptiness is checked for the code; its length and format are left to the server.
        if (edCode.getText().toString().trim().isEmpty()) {
            TipDialog.show(this, "手机验证码不能为空", TipDialog.TYPE.WARNING);
            return;
        }


        String userId = getSharedPreferences("SHARE_LOCAL_USER", Context.MODE_PRIVATE).getString("user_id", "");
        String phone = edPhone.getText().toString().trim();
        String code = edCode.getText().toString().trim();
        presenter.requestBindPhone(userId, phone, code);
    }

    /**
     * 获取验证码进行倒计时过程方法
     */
    @Override
    public void run() {
        // Countdown trace: starting from 60, each run decrements and shows the new value, so over
        // sixty runs one second apart the label reads 59秒 down to 0秒. The next run sees 0, resets
        // the count to 60 and restores the button, which lets a later send start a full countdown
        // again.
        if (countTime == 0) {
            countTime = 60;
            tvObtainCode.setClickable(true);
            tvObtainCode.setText("获取验证码");
            // The chain stops because this branch does not repost; removing callbacks also drops
            // any other copy of this runnable still queued on the view.
            tvObtainCode.removeCallbacks(this);
        } else {
            countTime--;
            tvObtainCode.setClickable(false);
            tvObtainCode.setText(countTime + "秒");
            tvObtainCode.postDelayed(this, 1000);
        }
    }


    /**
     * 请求开始
     */
    @Override
    public void onRequestStart(String sign) {
        WaitDialog.show(this, "");
    }

    /**
     * 请求结束
     */
    @Override
    public void onRequestFinish(String sign, Object data) {
        WaitDialog.dismiss();
        if (BindPhonePresenter.SIGN_SEND_CODE_REQUEST.equals(sign)) {
            TipDialog.show(this, "发送成功", TipDialog.TYPE.SUCCESS);
            // post runs the first tick on the next pass of the main loop, so the button locks
            // almost at once and later ticks follow every 1000 ms.
            tvObtainCode.post(this);
        } else if (BindPhonePresenter.SIGN_BIND_PHONE_REQUEST.equals(sign)) {

            TipDialog.show(this, "绑定成功", TipDialog.TYPE.SUCCESS).setOnDismissListener(() -> {

                // The number is read from the input when the tip closes, not when the reply
                // arrives.
                SharedPreferences shareLocalUser = getSharedPreferences("SHARE_LOCAL_USER", MODE_PRIVATE);
                shareLocalUser.edit().putString("ueser_bind_phone", edPhone.getText().toString().trim()).commit();


                finish();
            });
        }
    }

    /**
     * 请求失败
     */
    @Override
    public void onRequestError(String sign, String error) {
        WaitDialog.dismiss();
        // error is either the server's message or a fixed fallback chosen by the presenter.
        TipDialog.show(this, error, TipDialog.TYPE.ERROR);
    }


    @Override
    protected void onDestroy() {

        // Drops the pending tick so the countdown does not touch the view after the screen is
        // destroyed.
        tvObtainCode.removeCallbacks(this);

        AppUtil.closeSoftInput(this);
        super.onDestroy();

    }
}
