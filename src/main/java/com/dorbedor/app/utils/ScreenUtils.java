/*
 * Reads screen dimensions from the context's display metrics and the status bar height from the
 * platform dimension resource.
 */
package com.dorbedor.app.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen size in pixels and the status bar height.
 */
public class ScreenUtils {

    /**
     * Created on the first getInstance call and reused for every later call.
     */
    private static ScreenUtils instance;

    public static ScreenUtils getInstance() {
        if (instance == null) {
            instance = new ScreenUtils();
        }
        return instance;
    }

    public int getScreenWidth(Context context) {
        // The metrics follow the resources' current configuration, so width and height swap when
        // the screen rotates.
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    public int getScreenHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }

    public int getWidth(Context context) {
        return getScreenWidth(context);
    }

    public static int getStatusBarHeight(Context context) {
        // getIdentifier returns 0 when the platform has no such dimension, and the method then
        // returns 0.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
