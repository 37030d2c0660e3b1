/*
 * A WebChromeClient that shows the custom loading dialog while a page loads and hides it once
 * progress reaches 50. It also sends JavaScript console output to the app logger and turns
 * JavaScript alerts into short toasts.
 */
package com.telrirex.work.web;

import android.app.Dialog;
import android.content.Context;
import android.webkit.ConsoleMessage;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Toast;

import com.telrirex.core.utils.Logger;
import com.telrirex.work.util.LoadingDialogs;

public class LoadingChromeClient extends WebChromeClient {
	private Context context;
	private Dialog loadingDialog;
	
	/**
	 * The dialog is created at once, so the context must be an Activity (see createCarDialog).
	 */
	public LoadingChromeClient(Context context) {
		this.context = context;
		loadingDialog = LoadingDialogs.createCarDialog(context);        
	}
	
	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		// show is called on every progress update. At 30 the dialog is shown; at 60 it is shown
		// and then dismissed in the same call.
		try {
			if (context != null) {
				loadingDialog.show();
			}
			if (newProgress >= 50) {
				loadingDialog.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onProgressChanged(view, newProgress);
	}

	@Override
	public void onCloseWindow(WebView view) {
		super.onCloseWindow(view);
		if (context != null && loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	@Override
	public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        Logger.log("test", consoleMessage.message() + " line:" + consoleMessage.lineNumber());
        // Returning true marks the message as handled by this client.
        return true;
	}

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        // Cancelling the result resumes the page script. The true return then stops WebView from
        // showing its own alert dialog.
        result.cancel();
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        return true;
    }

}
