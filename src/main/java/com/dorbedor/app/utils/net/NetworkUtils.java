/*
 * Reports the device's network state. It finds the first non-loopback IPv4 address across the
 * network interfaces, and tells whether the active connection is Wi-Fi, another connected type or
 * absent, coded as the three TYPE_ constants.
 */
package com.dorbedor.app.utils.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

/**
 * 网络信息：本机IP、网络类型
 */
public class NetworkUtils {

    public static final int TYPE_NONE = 0;
    public static final int TYPE_WIFI = 1;
    public static final int TYPE_MOBILE = 2;

    /**
     * 本机第一个非回环IPv4地址，没有时为""
     */
    public static String getIpAddress() {
        try {
            // getNetworkInterfaces returns null when no interfaces are found, hence the null check
            // before iterating.
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en != null && en.hasMoreElements(); ) {
                NetworkInterface ni = en.nextElement();
                for (Enumeration<InetAddress> addrs = ni.getInetAddresses(); addrs.hasMoreElements(); ) {
                    InetAddress a = addrs.nextElement();
                    // Skips loopback and IPv6 addresses. The first match in enumeration order
                    // wins, so with several networks up, any of their addresses may be returned.
                    if (!a.isLoopbackAddress() && a instanceof Inet4Address) {
                        return a.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            // A SocketException or any other failure is logged, and the method falls through to
            // the empty result.
            e.printStackTrace();
        }
        return "";
    }

    public static String getLocalIp() {
        return getIpAddress();
    }

    /**
     * 当前网络：1 WIFI，2 移动网络，0 无网络
     */
    public static int getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service is treated like having no active network.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return TYPE_NONE;
        }
        // Every connected type other than Wi-Fi, such as Ethernet, is reported as TYPE_MOBILE.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? TYPE_WIFI : TYPE_MOBILE;
    }
}
