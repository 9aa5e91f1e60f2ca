/*
 * Keeps a pair of services alive by having each start and bind the other: on each start this
 * service starts and binds keepService, and when that connection drops, YcConn starts and binds it
 * again. It also starts the push service whenever a name-based running check says it is not
 * running. Its binder only answers getProcessName with this service's name. onCreate must run
 * before onStart, because ycConn is set there and onStart passes it to bindService.
 */
package com.meltelix.business.school.services;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import androidx.annotation.Nullable;

import cn.jpush.android.service.PushService;

import com.meltelix.business.school.IPProtect;
import com.meltelix.business.school.utils.DvAppUtil;

public class YcServices extends Service {
    /**
     * Binder handed to every client; getProcessName ignores its argument and always returns
     * "YcServices".
     */
    private IPProtect ipProtect = new IPProtect.Stub() {
        @Override
        public String getProcessName(String processName) throws RemoteException {
            return "YcServices";
        }
    };
    private YcConn ycConn;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The base method runs onStart, which starts and binds keepService.
        super.onStartCommand(intent, flags, startId);
        Log.e("job", "进程保活YC");
        // START_STICKY asks the system to recreate the service after its process is killed, which
        // leads back into onStart and repeats the start-and-bind.
        return Service.START_STICKY;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return ipProtect.asBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (ycConn == null) {
            ycConn = new YcConn();
        }

    }

    /**
     * 被动开启 保活另一个进程
     */

    class YcConn implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {

        }

        /**
         * Called when keepService's process dies. Any exception from the restart or rebind is
         * swallowed, so a failure here is not retried.
         */
        @Override
        public void onServiceDisconnected(ComponentName name) {
            try {
                Intent ycService = new Intent(YcServices.this, keepService.class);
                YcServices.this.startService(ycService);
                YcServices.this.bindService(new Intent(YcServices.this, keepService.class), ycConn, Context.BIND_IMPORTANT);
            } catch (Exception e) {
            }

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 主动开启 保活另一个进程
     */

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        Intent ycService = new Intent(YcServices.this, keepService.class);
        YcServices.this.startService(ycService);
        YcServices.this.bindService(new Intent(YcServices.this, keepService.class), ycConn, Context.BIND_IMPORTANT);
        // The push service is matched by the name "PushService" through DvAppUtil and is started
        // only when that check reports it not running.
        if (!DvAppUtil.isServiceRunning(this, "PushService")) {
            Intent intent2 = new Intent(this, PushService.class);
            startService(intent2);
        }
    }
}
