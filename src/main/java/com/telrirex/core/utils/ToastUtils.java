/*
 * Shows toasts with the app context from any thread: on the main thread at once, and from other
 * threads by posting to the main looper.
 */
package com.telrirex.core.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.telrirex.core.config.ConfigHelper;

public class ToastUtils {

    public static void show(String msg) {
        show(msg, Toast.LENGTH_SHORT);
    }

    public static void show(int resId) {
        // The resource string is resolved on the calling thread, before any posting.
        show(ConfigHelper.getAppContext().getString(resId), Toast.LENGTH_SHORT);
    }

    public static void showLong(String msg) {
        show(msg, Toast.LENGTH_LONG);
    }

    private static void show(final String msg, final int duration) {
        // Threads without a looper get null from myLooper, so they take the posting branch.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(ConfigHelper.getAppContext(), msg, duration).show();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(ConfigHelper.getAppContext(), msg, duration).show();
                }
            });
        }
    }
}
