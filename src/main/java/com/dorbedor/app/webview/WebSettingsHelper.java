/*
 * Applies a fixed set of web view settings, some chosen by platform version and screen density,
 * for a Context that must be an Activity. getInstance creates the helper on its first call and
 * returns the stored one afterwards. applySettings enables JavaScript, zoom and file access and
 * installs a new HybridWebViewClient. Before Honeycomb it falls back to disableBuiltInZoom, which
 * uses reflection to swap in a zoom controller whose buttons are hidden.
 */
package com.dorbedor.app.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ZoomButtonsController;

import com.dorbedor.app.activity.alignment.HybridWebViewClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import java.lang.reflect.Field;

public class WebSettingsHelper {
    private static WebSettingsHelper instance;
    public static WebSettingsHelper getInstance() {
        if (instance == null) {
            instance = new WebSettingsHelper();
        }
        return instance;
    }
    @SuppressLint({"NewApi", "SetJavaScriptEnabled"})
    public void applySettings(WebView webView, final Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Remote content debugging follows the app's debuggable flag, so it is on only in
            // debuggable builds.
            WebView.setWebContentsDebuggingEnabled(
                    (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }
        webView.getSettings().setJavaScriptEnabled(true);
        // Replaces any client the view already had with a new one built with false.
        webView.setWebViewClient(new HybridWebViewClient(context, false));

        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setSupportZoom(true);

        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setDefaultFontSize(18);

        // From Honeycomb on, settings hide the zoom buttons while zoom stays on; older versions
        // need the reflection path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            webView.getSettings().setDisplayZoomControls(false);
        } else {
            disableBuiltInZoom(webView);
        }
        webView.getSettings().setBlockNetworkImage(false);
        // Render priority and plugin state are set only below Jelly Bean MR2.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        }

        // 按屏幕密度设置默认缩放
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The Activity cast above throws ClassCastException for any other Context. Below KitKat,
        // 120, 160 and 240 dpi map to CLOSE, MEDIUM and FAR; any other density, such as 320, keeps
        // the default zoom.
        int densityDpi = dm.densityDpi;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            if (densityDpi == 120) {
                webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
            } else if (densityDpi == 160) {
                webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
            } else if (densityDpi == 240) {
                webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
            }
        }
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

    }
    /**
     * 禁用内置缩放图标
     */
    public void disableBuiltInZoom(View webView){
        Field field;
        try {
            // If the WebView class in use has no such field, the NoSuchFieldException is printed
            // and the view is left as it was.
            field = WebView.class.getDeclaredField("mZoomButtonsController");
            field.setAccessible(true);
            // The view is given this new controller with its zoom controls set to GONE in place of
            // its own.
            ZoomButtonsController mZoomButtonsController = new ZoomButtonsController(webView);
            mZoomButtonsController.getZoomControls().setVisibility(View.GONE);
            try {
                field.set(webView, mZoomButtonsController);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }

        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
    }
}
