/*
 * Shows a loading dialog while an X5 WebView page is below 50 percent progress, and dismisses it
 * from 50 on or when the page closes its window. One dialog, built in the constructor, is reused
 * for every load.
 */
package com.dorbedor.app.activity.alignment;

import android.app.Dialog;
import android.content.Context;

import com.dorbedor.app.utils.ProgressUtil;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

/**
 * 类描述: X5内核监听进度条
 */
public class MyWebChromeClient extends WebChromeClient {
    Context context;
    Dialog mDialog;
    public MyWebChromeClient(Context context) {
        this.context = context;
        mDialog = ProgressUtil.createLoadingDialog(context);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {

        // Dialog errors are only logged, so the superclass still gets the progress; a null context
        // skips only the show step, not the dismiss at 50.
        try {
            if (context == null) {

            } else if (newProgress < 50) {
                mDialog.show();
            }

            if (newProgress >= 50) {
                mDialog.dismiss();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onProgressChanged(view, newProgress);
    }

    //网页被关闭时回调
    @Override
    public void onCloseWindow(WebView window) {
        super.onCloseWindow(window);
        if (context != null) {
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
        }
    }
}
