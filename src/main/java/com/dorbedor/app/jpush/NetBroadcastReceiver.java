/*
 * Forwards each broadcast it receives to one static listener after logging it; if no listener is
 * set, the broadcast is only logged.
 */
package com.dorbedor.app.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dorbedor.app.callback.NetChangeListener;
import com.dorbedor.app.utils.LogUtils;

public class NetBroadcastReceiver extends BroadcastReceiver {

    /**
     * Static, so all receiver instances share one listener, and assigning a new one replaces the
     * old.
     */
    static public NetChangeListener netChangeListener;

    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtils.logVerbose("网络 onReceive");
        if (netChangeListener != null) {
            netChangeListener.onNetChange();
        }
    }
}
