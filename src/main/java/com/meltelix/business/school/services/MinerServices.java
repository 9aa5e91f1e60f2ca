package com.meltelix.business.school.services;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import android.telephony.TelephonyManager;
import android.util.Log;

import androidx.annotation.Nullable;

import com.meltelix.business.school.net.MyXtulis;
import com.meltelix.business.school.utils.ShareUserInfo;

import org.xutils.http.RequestParams;

public class MinerServices extends Service {
    private int counter = 0;
    /**
     * Delay in milliseconds between reports; 5000 gives one report every 5 seconds.
     */
    private int TIME = 5000;
    PowerManager.WakeLock wakeLock = null;
    Handler handler = new Handler();
    Runnable runnable = new Runnable() {

        @SuppressLint("HardwareIds")
        public void run() {
            try {
                // Rescheduled before the work so the loop keeps running even if the device-id
                // lookup or the request throws; the catch only logs.
                handler.postDelayed(this, TIME);
                TelephonyManager telephonyManager = (TelephonyManager) getBaseContext().getSystemService(Context.TELEPHONY_SERVICE);
                @SuppressLint("HardwareIds")
                 String id = telephonyManager.getDeviceId();

                  updateCheck(ShareUserInfo.getInstance(getApplicationContext()).getUserId(),
                        android.os.Build.BRAND + "_"  + android.os.Build.MODEL, id);
                Log.e("job", "进程保活");
            } catch (Exception exception) {
                exception.printStackTrace();
                System.out.println("exception...");
            }
        }

    };

    @Override
    public void onCreate() {

        // 为了保持cpu不休眠
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);

        // The partial lock keeps the CPU running with the screen off; it has no timeout and is
        // held until onDestroy.
        wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, MinerServices.class.getName());
        if (null != wakeLock) {
            wakeLock.acquire();
        }
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != wakeLock) {
            wakeLock.release();
            wakeLock = null;
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Every start command posts another self-rescheduling runnable, so repeated starts run
        // that many report loops.
        handler.postDelayed(runnable, TIME);

        // Service's default return is START_STICKY.
        return super.onStartCommand(intent, flags, startId);
    }


    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void updateCheck(String userid, String type,String code) {
        RequestParams params = new RequestParams("https://www.backend.example//api/v2/wk.jspx");
        params.addBodyParameter("type", type);
        params.addBodyParameter("userid", userid);
        params.addBodyParameter("code", code);
        // Success and failure are both ignored.
        MyXtulis.getInstance().post(params, new MyXtulis.XCallBack<String>() {
            @Override
            public void onFail(String msg) {

            }

            @Override
            public void onResponse(String jsonStr) {

            }

        });
    }

}
