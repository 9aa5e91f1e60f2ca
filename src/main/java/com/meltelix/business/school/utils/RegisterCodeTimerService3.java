/*
 * Started service that runs a 60-second RegisterCodeTimer3 ticking every second, passing it the
 * Handler last set through setHandler. Each start cancels the countdown held in the static field
 * before creating a new one, so at most one of them is referenced at a time, and onDestroy cancels
 * it.
 */
package com.meltelix.business.school.utils;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

/**
 * 获取验证码后台服务
 * 
 */
public class RegisterCodeTimerService3 extends Service {
	private static Handler mHandler;
	private static RegisterCodeTimer3 mCodeTimer;
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		if (mCodeTimer != null) {
			mCodeTimer.cancel();
		}
		mCodeTimer = new RegisterCodeTimer3(60000, 1000,mHandler);
		mCodeTimer.start();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// The default onStartCommand calls onStart, so each startService call starts a fresh
		// countdown.
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		mCodeTimer.cancel();
	}
	
	public static void setHandler(Handler handler){
		RegisterCodeTimerService3.mHandler = handler;
	}
}
