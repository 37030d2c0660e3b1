// Stand-in for Tencent WNS: a broadcast receiver that hands the pushes of an intent ("push.data",
// "push.time") to onPushReceived, and timer broadcasts ("timer.id", "timer.expired") to onWnsTimer.
package com.tencent.wns.client.ipc;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.base.Global;
import com.tencent.wns.client.data.PushData;

public abstract class PushReceiver extends BroadcastReceiver {

    public abstract boolean onPushReceived(PushData[] pushes);

    public abstract void onWnsTimer(String id, boolean expired);

    @Override
    public void onReceive(Context context, Intent intent) {
        Global.init(context);
        if (intent.hasExtra("timer.id")) {
            onWnsTimer(intent.getStringExtra("timer.id"), intent.getBooleanExtra("timer.expired", false));
            return;
        }
        byte[] data = intent.getByteArrayExtra("push.data");
        if (data != null) {
            onPushReceived(new PushData[]{new PushData(intent.getLongExtra("push.time", System.currentTimeMillis()), data)});
        }
    }
}
