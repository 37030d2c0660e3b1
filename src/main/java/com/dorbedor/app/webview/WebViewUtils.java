/*
 * Static helpers that configure the com.tencent.smtt WebView, tear it down and supply request
 * headers. Apply initWebView to a new view before loading; call destroyWebView to stop and release
 * it when its screen closes.
 */
package com.dorbedor.app.webview;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.dorbedor.app.utils.L;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class WebViewUtils {
    @SuppressWarnings("deprecation")
    public static void initWebView(Context context, WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);

        // A wide viewport with narrow-column layout fits page content to the screen width.
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setSavePassword(false);

        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setSupportMultipleWindows(true);

        // Pinch zoom stays enabled while the on-screen zoom buttons are hidden.
        settings.setBuiltInZoomControls(false);
        settings.setSupportZoom(true);

        settings.setAllowFileAccess(true);
        // Every load skips the cache and fetches from the network.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        settings.setDomStorageEnabled(true);

        // GBK applies only to pages that declare no charset of their own.
        settings.setDefaultTextEncodingName("GBK");
    }

    public static void destroyWebView(Activity activity, WebView webView) {
        // Empties the whole window's decor view, so call this only when the activity is closing.
        ViewGroup view = (ViewGroup) activity.getWindow().getDecorView();
        view.removeAllViews();
        destroyWebView(webView);
    }

    public static void destroyWebView(WebView webView) {
        if (webView != null) {
            try {
                // 保证WebView不在内存中
                // 支持缩放
                webView.getSettings().setBuiltInZoomControls(true);
                webView.getSettings().setBuiltInZoomControls(false);
                // 隐藏
                webView.setVisibility(View.GONE);
                // Stop loading and detach children before destroy, which must come last because
                // the view is unusable afterwards; any exception is logged and not rethrown.
                webView.stopLoading();
                webView.removeAllViews();
                webView.destroy();
            } catch (Exception e) {
                L.e(e, e.getMessage());
            }
        }
    }

    public static Map<String, String> getHeaderMap(String uuid) {
        // Each call returns a new, empty, mutable map for the caller to fill.
        return new HashMap<String, String>();
    }

    public static Map<String, String> getHeaderMap() {
        // A fresh random UUID per call.
        String uuid = UUID.randomUUID().toString();
        return getHeaderMap(uuid);
    }
}
