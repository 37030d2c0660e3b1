/*
 * Collects device helpers on top of the inherited IP and network-type methods. Network state comes
 * from ConnectivityManager, service state from ActivityManager, and screen size from the window's
 * display metrics. Clipboard copying also shows a toast. refreshScreenInfo writes the measured
 * size into shared static fields in AppConfig instead of returning it.
 */
package com.dorbedor.app.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.ViewConfiguration;

/**
 * 网络与设备工具：网络是否可用、服务是否在运行、复制到剪贴板、振动、屏幕尺寸；
 * 本机IP与网络类型同 {@link com.dorbedor.app.utils.net.NetworkUtils}。
 */
public class NetworkUtils extends com.dorbedor.app.utils.net.NetworkUtils {

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // If ConnectivityManager is unavailable or there is no active network, the result is false
        // instead of an exception.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Network state of the application's context. */
    public static boolean isConnected() {
        // Uses the application instance as the context, so callers do not need to pass one.
        return isNetworkAvailable(DorbedorApplication.getInstance());
    }

    /** Whether a service with this full class name runs in this app. */
    public static boolean isServiceRunning(Context context, String className) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for every running service the system reports, with no cap on the
        // list.
        for (ActivityManager.RunningServiceInfo info : am.getRunningServices(Integer.MAX_VALUE)) {
            // Matches on the exact, fully qualified class name only.
            if (info.service.getClassName().equals(className)) {
                return true;
            }
        }
        return false;
    }

    public static void copyToClipboard(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText("text", text));
        // The toast is shown after the clip is set, to confirm the copy.
        ToastUtil.showDefaultToast(context, "已复制到剪贴板");
    }

    public static void copyText(Context context, String text) {
        copyToClipboard(context, text);
    }

    public static void vibrate(Context context) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // A single 100 ms vibration.
        vibrator.vibrate(100);
    }

    /** Whether the screen has a soft navigation bar (no hardware back and menu keys). */
    public static boolean hasNavigationBar(Context context) {
        // Both the menu key and the back key must be absent for the result to be true.
        return !ViewConfiguration.get(context).hasPermanentMenuKey() && !KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
    }

    /** Stores the screen height and width in AppConfig.screenHeight and screenWidth, as the home screen does. */
    public static void refreshScreenInfo(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        // Reads the metrics of the activity's default display, so the values follow the current
        // orientation.
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        AppConfig.screenHeight = dm.heightPixels;
        AppConfig.screenWidth = dm.widthPixels;
    }
}
