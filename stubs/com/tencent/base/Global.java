// Stand-in for Tencent base library: holds the application context.
package com.tencent.base;

import android.content.Context;

public class Global {
    private static Context context;

    public static void init(Context c) {
        context = c.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
