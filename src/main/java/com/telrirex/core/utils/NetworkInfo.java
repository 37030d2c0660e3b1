/*
 * Names the active connection's type, using the app context from ConfigHelper.
 */
package com.telrirex.core.utils;

import android.content.Context;
import android.net.ConnectivityManager;

import com.telrirex.core.config.ConfigHelper;

public class NetworkInfo {

    /** "WIFI", "MOBILE" or "NONE". */
    public static String getNetworkType() {
        ConnectivityManager cm = (ConnectivityManager) ConfigHelper.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager is treated the same as having no network.
        android.net.NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "NONE";
        }
        // Any connected type other than Wi-Fi, such as Ethernet, is reported as MOBILE.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE";
    }
}
