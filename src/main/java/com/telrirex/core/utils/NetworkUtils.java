/*
 * Tells whether an active network is connected, using the app context from ConfigHelper; a null
 * ConnectivityManager or no active network both give false.
 */
package com.telrirex.core.utils;

import android.content.Context;
import android.net.ConnectivityManager;

import com.telrirex.core.config.ConfigHelper;

public class NetworkUtils {

    public static boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) ConfigHelper.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
