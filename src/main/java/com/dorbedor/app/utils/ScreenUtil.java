package com.dorbedor.app.utils;

import android.content.Context;

/**
 * ScreenUtils under the name the popups use, with their width and title-bar helpers.
 */
public class ScreenUtil extends ScreenUtils {

    private static ScreenUtil instance;

    public static ScreenUtil getInstance() {
        if (instance == null) {
            instance = new ScreenUtil();
        }
        return instance;
    }

    public int getScreenWidthPi(Context context) {
        return getScreenWidth(context);
    }

    /**
     * The status bar above the content, the part of the screen the popups leave uncovered.
     */
    public int getTitleBarHeight(Context context) {
        return getStatusBarHeight(context);
    }

    public static int getStatusHeight(Context context) {
        return getStatusBarHeight(context);
    }
}
