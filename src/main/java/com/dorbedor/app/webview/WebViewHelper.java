/*
 * Static helpers that set up web views, release them and supply request headers for the web views
 * used by WebActivity. configureWebView sets JavaScript, storage, cache, zoom, encoding and
 * user-agent options. releaseWebView clears the activity's window and then destroys the view, and
 * createDefaultHeaders builds the map passed with each load.
 */
package com.dorbedor.app.webview;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.dorbedor.app.utils.LogUtils;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class WebViewHelper {
    public static void configureWebView(Context context, WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setSavePassword(false);
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setSupportMultipleWindows(true);
        settings.setBuiltInZoomControls(false);
        settings.setSupportZoom(true);
        settings.setAllowFileAccess(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        settings.setDomStorageEnabled(true);
        settings.setDefaultTextEncodingName("GBK");
        // The current agent is read, logged and extended with a slash and a fixed tag, so the
        // platform part is kept.
        String userAgent = settings.getUserAgentString();
        Log.e("TAG", userAgent);
        settings.setUserAgentString(userAgent + "/" + "fhchetong");
    }

    /**
     * Removes every child of the window's decor view, not only the web view's container, before
     * destroying the view.
     */
    public static void releaseWebView(Activity context, WebView webView) {
        ((ViewGroup) context.getWindow().getDecorView()).removeAllViews();
        destroyWebView(webView);
    }
    public static void destroyWebView(WebView webView) {
        // A null view is ignored, so callers need no check of their own.
        if (webView == null) {
            return;
        }
        try {
            webView.getSettings().setBuiltInZoomControls(true);
            webView.getSettings().setBuiltInZoomControls(false);
            webView.setVisibility(View.GONE);
            webView.stopLoading();
            webView.removeAllViews();
            webView.destroy();
        } catch (Exception ex) {
            // Teardown failures are logged and swallowed, so a calling onDestroy still reaches its
            // super call.
            LogUtils.logException(ex, ex.getMessage());
        }
    }
    public static Map<String, String> createHeaders(String requestId) {
        // Returns a new empty map on each call, so loads send no extra headers.
        return new HashMap<>();
    }

    public static Map<String, String> createDefaultHeaders() {
        String requestId = UUID.randomUUID().toString();
        return createHeaders(requestId);
    }
}
