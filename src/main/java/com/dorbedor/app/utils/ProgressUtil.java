package com.dorbedor.app.utils;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * Loading dialogs of the list screens: the progress dialogs are shown at once, the loading dialog
 * is shown by the web page client while a page loads.
 */
public class ProgressUtil {

    public static ProgressDialog getProgressDialog(Context context) {
        return ProgressDialog.show(context, "", "加载中...", true, true);
    }

    public static ProgressDialog getProgress(Context context) {
        return getProgressDialog(context);
    }

    public static Dialog createLoadingDialog(Context context) {
        return LoadingDialogs.createLoadingDialog(context);
    }
}
