// Stand-in for Tencent MTA's StatConfig: statistics cloud not reachable here; keeps the settings only.
package com.tencent.stat;

import android.content.Context;

public class StatConfig {
    private static Context context;
    private static String installChannel;

    public static void init(Context ctx) {
        context = ctx;
    }

    public static void setInstallChannel(String channel) {
        installChannel = channel;
    }
}
