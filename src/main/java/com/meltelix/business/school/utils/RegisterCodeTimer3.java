package com.meltelix.business.school.utils;

import android.os.CountDownTimer;
import android.os.Handler;

/**
 * 获取验证码倒计时: every tick sends IN_RUNNING with the text "<seconds left>重新发送", the end sends
 * END_RUNNING with "获取验证码" to the handler.
 */
public class RegisterCodeTimer3 extends CountDownTimer {

    public static final int IN_RUNNING = 1001;
    public static int END_RUNNING = 10022;
    /**
     * Each timer keeps its own handler, so a new timer does not redirect one still running.
     */
    private Handler mHandler;

    public RegisterCodeTimer3(long millisInFuture, long countDownInterval,
                             Handler handler) {
        super(millisInFuture, countDownInterval);
        mHandler = handler;
    }

    @Override
    public void onFinish() {
        if (mHandler != null) {
            mHandler.obtainMessage(END_RUNNING, "获取验证码").sendToTarget();
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (mHandler != null) {
            mHandler.obtainMessage(IN_RUNNING, millisUntilFinished / 1000 + "重新发送").sendToTarget();
        }
    }
}
