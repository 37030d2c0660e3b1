/*
 * Adds an app marker to a WebView's user agent, built from this app's version name. The version
 * name is read from the package manager through the application context held by ConfigHelper.
 */
package com.telrirex.work.util;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.telrirex.core.config.ConfigHelper;

public class WebViewUtils {

    /**
     * The argument is typed as Object but is cast to WebView, so any other type throws
     * ClassCastException. Each call appends again to the current user agent string.
     */
    public static final void appendUserAgent(Object view) {
        if (view == null) {
            return;
        }

        // If the version lookup fails, the null version becomes the text "null" in the marker.
        String userAgent = "ciasApp/" + getVersionName();

        WebView webView = (WebView) view;
        WebSettings settings = webView.getSettings();
        settings.setUserAgentString(settings.getUserAgentString() + " " + userAgent);
    }

    /**
     * This returns null when the package manager cannot find this app's own package.
     */
    public static String getVersionName() {
        String versionName = null;
        PackageManager pm = ConfigHelper.getAppContext().getPackageManager();
        try {
            PackageInfo info = pm.getPackageInfo(ConfigHelper.getAppContext().getPackageName(), 0);
            versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }
}
