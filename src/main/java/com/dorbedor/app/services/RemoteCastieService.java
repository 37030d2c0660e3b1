/*
 * Partner in a two-service keep-alive pair with BaiduDingWeiService. Each start binds to the
 * location service, and when that binding drops, this service starts and binds it again, while the
 * location service does the same for this one. Its binder only answers "remote", and it does no
 * other work.
 */
package com.dorbedor.app.services;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.dorbedor.app.ProgressProvider;
import com.dorbedor.app.utils.LogUtils;

public class RemoteCastieService extends Service {

    RemoteBinder binder;
    RemoteServiceConnection serviceConnection;

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (binder == null) {
            binder = new RemoteBinder();
        }
        // One connection object per instance, reused for every rebind.
        serviceConnection = new RemoteServiceConnection();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Without BIND_AUTO_CREATE, this bind attaches only to a running BaiduDingWeiService and
        // does not create one.
        bindService(new Intent(RemoteCastieService.this, BaiduDingWeiService.class),
                serviceConnection, Context.BIND_IMPORTANT);

        // Service's default onStartCommand returns START_STICKY, or START_STICKY_COMPATIBILITY for
        // old target SDKs, whatever arguments it gets.
        return super.onStartCommand(intent, flags, START_STICKY);
    }

    class RemoteBinder extends ProgressProvider.Stub {

        @Override
        public String getProgress() throws RemoteException {

            return "remote";
        }

    }

    class RemoteServiceConnection implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            LogUtils.logDebug("本地服务连接成功");
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

            LogUtils.logDebug("onServiceDisconnected 调用");
            // Starting first recreates BaiduDingWeiService, which the bind below cannot do on its
            // own.
            startService(new Intent(RemoteCastieService.this, BaiduDingWeiService.class));
            bindService(new Intent(RemoteCastieService.this,
                    BaiduDingWeiService.class), serviceConnection, Context.BIND_IMPORTANT);

        }

    }

}
