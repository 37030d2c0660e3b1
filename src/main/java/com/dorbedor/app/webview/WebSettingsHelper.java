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
    public void applySettings(WebView webView1, final Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(
                    (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }
        webView1.getSettings().setJavaScriptEnabled(true);
        webView1.setWebViewClient(new HybridWebViewClient(context, false));

        webView1.getSettings().setBuiltInZoomControls(true);
        webView1.getSettings().setSupportZoom(true);

        webView1.getSettings().setUseWideViewPort(true);
        webView1.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView1.getSettings().setLoadWithOverviewMode(true);
        webView1.getSettings().setDefaultFontSize(18);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            webView1.getSettings().setDisplayZoomControls(false);
        } else {
            disableBuiltInZoom(webView1);
        }
        webView1.getSettings().setBlockNetworkImage(false);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            webView1.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
            webView1.getSettings().setPluginState(WebSettings.PluginState.ON);
        }

        // 按屏幕密度设置默认缩放
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        int densityDpi = dm.densityDpi;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            if (densityDpi == 120) {
                webView1.getSettings().setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
            } else if (densityDpi == 160) {
                webView1.getSettings().setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
            } else if (densityDpi == 240) {
                webView1.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
            }
        }
        webView1.getSettings().setAllowFileAccess(true);
        webView1.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

    }
    /**
     * 禁用内置缩放图标
     */
    public void disableBuiltInZoom(View webView){
        Field field;
        try {
            field = WebView.class.getDeclaredField("mZoomButtonsController");
            field.setAccessible(true);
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
