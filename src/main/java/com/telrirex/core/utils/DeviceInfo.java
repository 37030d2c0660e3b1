/*
 * Reads the device model and the Android release string from android.os.Build.
 */
package com.telrirex.core.utils;

import android.os.Build;

public class DeviceInfo {

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }
}
