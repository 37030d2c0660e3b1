package com.telrirex.core.utils;

import android.app.Activity;

import org.xutils.x;

/** xUtils injection of an activity (its @ContentView, when it has one). */
public class ViewInjector {

    public static void inject(Activity activity) {
        x.view().inject(activity);
    }
}
