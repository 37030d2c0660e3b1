/*
 * Receives broadcasts without acting on them, because its onReceive body is empty.
 */
package com.dorbedor.app.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class TimerReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
