/*
 * Shows one loading dialog, created in the constructor through LoadingDialogs, over a WebView
 * while the first half of a page loads. The dialog closes once progress reaches 50 or when the
 * window closes.
 */
package com.dorbedor.app.activity.alignment;

import android.app.Dialog;
import android.content.Context;

import com.dorbedor.app.utils.LoadingDialogs;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

/**
 * 正在连接数据提示进度
 */
public class ProgressWebChromeClient extends WebChromeClient {

    Dialog progressDialog;

    Context context;

    public ProgressWebChromeClient(Context context) {
        this.context = context;
        // Built once and reused for every page this client's WebView loads.
        progressDialog = LoadingDialogs.createLoadingDialog(context);

    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // The dialog is shown on updates below 50% and dismissed from 50% on, so it covers only
        // the first half of loading.
        try {
            // show is skipped when there is no context, but dismiss is not. Errors from the dialog
            // are printed and swallowed, so super.onProgressChanged still runs.
            if (context != null && newProgress < 50)
                progressDialog.show();
            if (newProgress >= 50) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public void onCloseWindow(WebView window) {
        super.onCloseWindow(window);
        // Closing the window dismisses a dialog that is still showing.
        if (context != null) {
            if (progressDialog != null) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        }
    }
}
