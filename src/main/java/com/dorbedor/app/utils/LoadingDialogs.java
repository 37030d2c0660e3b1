/*
 * Builds the app's loading dialogs in code, with no layout resource.
 */
package com.dorbedor.app.utils;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Loading dialogs: the create* ones are returned unshown (callers show and dismiss them around a
 * request), the show* ones are progress dialogs already on screen while an upload batch runs.
 */
public class LoadingDialogs {

    public static Dialog createLoadingDialog(Context context) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        // Converts 16 dp to pixels; at a density of 3.0 this gives 48 px of padding on each side.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(pad, pad, pad, pad);
        layout.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText("加载中...");
        layout.addView(text);
        dialog.setContentView(layout);
        // The back key can cancel the dialog, but touches outside it cannot, so the caller still
        // has to dismiss it when the request ends.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * Passes the activity straight through as the context.
     */
    public static Dialog createLoadingDialogForActivity(Activity activity) {
        return createLoadingDialog(activity);
    }

    public static ProgressDialog showProgressDialog(Context context) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage("正在上传...");
        // Already visible when it is returned; the caller owns it and must dismiss it.
        dialog.show();
        return dialog;
    }

    public static ProgressDialog create(Context context) {
        // Despite its name, this also shows the dialog immediately, because it delegates to
        // showProgressDialog.
        return showProgressDialog(context);
    }
}
