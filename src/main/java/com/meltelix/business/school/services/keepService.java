/*
 * Counterpart of YcServices: on start it binds YcServices, and when that binding is lost its
 * YcConn starts and binds YcServices again, so each service revives the other. Its binder reports
 * only the name "keepService".
 */
package com.meltelix.business.school.services;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import androidx.annotation.Nullable;

import com.meltelix.business.school.IPProtect;

public class keepService extends Service {
    private YcConn ycConn;
    private IPProtect ipProtect = new IPProtect.Stub() {
        @Override
        public String getProcessName(String processName) throws RemoteException {
            return "keepService";
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // onStart hands this object to bindService, so it has to exist before then, and onCreate
        // always runs first.
        if (ycConn == null) {
            ycConn = new YcConn();
        }

    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return ipProtect.asBinder();
    }

    /**
     * 保活进程
     */
    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        Intent ycService = new Intent(keepService.this, YcServices.class);
        // This binds without startService and without BIND_AUTO_CREATE, so it connects only to a
        // YcServices that is already running.
        bindService(ycService, ycConn, Context.BIND_IMPORTANT);
    }

    class YcConn implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {

        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Exceptions are swallowed, so a failed restart is not retried here.
            try {
                Intent ycService = new Intent(keepService.this, YcServices.class);
                keepService.this.startService(ycService);
                keepService.this.bindService(new Intent(keepService.this, YcServices.class), ycConn, Context.BIND_IMPORTANT);
            } catch (Exception e) {
            }
        }
    }
}
