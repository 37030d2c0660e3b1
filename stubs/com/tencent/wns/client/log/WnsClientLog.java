// Stand-in for Tencent WNS: client log, handed on to android.util.Log.
package com.tencent.wns.client.log;

import android.util.Log;

public class WnsClientLog {
    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
