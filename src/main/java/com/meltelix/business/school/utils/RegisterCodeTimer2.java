/*
 * Counts down and posts each tick and the finish as messages to the Handler given at construction,
 * so the receiver can show the seconds left and then restore its label. The count begins with
 * start(); with a null handler it runs without sending anything. Receivers tell the two message
 * kinds apart by their what-codes, IN_RUNNING for ticks and END_RUNNING at the end.
 */
package com.meltelix.business.school.utils;

import android.os.CountDownTimer;
import android.os.Handler;

/**
 * 获取验证码倒计时
 */
public class RegisterCodeTimer2 extends CountDownTimer {
    
    public static final int IN_RUNNING = 10012;
    public static int END_RUNNING = 10022;
    /**
     * Each timer keeps its own handler, so a new timer does not redirect one still running.
     */
    private Handler mHandler;
    public RegisterCodeTimer2(long millisInFuture, long countDownInterval,
                              Handler handler) {
        super(millisInFuture, countDownInterval);
           mHandler = handler;
    }


    @Override
    public void onFinish() {
        if(mHandler != null) {
            mHandler.obtainMessage(END_RUNNING, "获取验证码").sendToTarget();
        }
    }


    @Override
    public void onTick(long millisUntilFinished) {
        if(mHandler != null) {
            // Integer division drops the fraction, so 59500 ms left posts "59重新发送".
            mHandler.obtainMessage(IN_RUNNING, millisUntilFinished / 1000 + "重新发送").sendToTarget();
        }
    }

}
