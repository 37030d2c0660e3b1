/*
 * Shows and hides a translucent progress dialog while network requests run. There are two
 * independent dialogs. The static pd uses the activity_progressdialog layout and is driven by
 * showBufferDialog and dismissBufferDialog. The per-instance requestDialog, reached through
 * getInstance, uses the dialog_request layout. Each show call discards the previous dialog of its
 * kind before building a new one.
 */
package com.dorbedor.app.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;

import com.dorbedor.app.R;

/**
 * 网络请求提示dialog管理类
 */

public class DialogUtil{
    private static DialogUtil	dialog		= null;
    private static Dialog pd;

    /**
     * 单例模式
     *
     * @return
     */
    public static DialogUtil getInstance() {
        if (dialog == null) {
            dialog = new DialogUtil();
        }

        return dialog;
    }

    /**
     * Clears pd only when it is showing; a dialog that is already hidden stays referenced until
     * the next show.
     */
    public static void dismissBufferDialog() {
        if (pd != null && pd.isShowing()) {
            pd.dismiss();
            pd = null;
        }
    }

    public static void showBufferDialog(Context context) {
        if (pd != null && pd.isShowing()) {
            pd.dismiss();
            pd = null;
        }
        pd = DialogUtil.creatRequestDialog(context);
        pd.show();
    }

    public void showShortToast(Context context, String message) {
        ToastUtil.showToast(context,message);
    }

    /**
     * Sets the window alpha to 0.85 and the width to 60% of the screen width, e.g. 1080 px gives
     * 648 after the int cast.
     */
    private static Dialog creatRequestDialog(Context context) {
        Dialog dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(R.layout.activity_progressdialog);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        int width = ScreenUtil.getInstance().getScreenWidth(context);
        lp.alpha = 0.85f;
        lp.width = (int) (width * 0.6);
        return dialog;
    }

    private Dialog requestDialog;

    public void showReqDialog(Activity act) {
        if (requestDialog != null) {
            requestDialog.dismiss();
            requestDialog = null;
        }
        requestDialog = creatRequestDialog(act, null);
        requestDialog.show();
    }

    /**
     * Nulls requestDialog even when it was already null, so repeated calls do nothing further.
     */
    public void dismissReqDialog() {
        if (requestDialog != null) {
            requestDialog.dismiss();
        }
        requestDialog = null;
    }

    /**
     * Same sizing as the static builder, but with the dialog_request layout.
     */
    private Dialog creatRequestDialog(Context context, String message) {
        Dialog dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(R.layout.dialog_request);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        int width = ScreenUtil.getInstance().getScreenWidth(context);
        lp.alpha = 0.85f;
        lp.width = (int) (width * 0.6);
        return dialog;
    }
}
