package com.dorbedor.app.utils.network;

/**
 * 网络信息，同 {@link com.dorbedor.app.utils.net.NetworkUtils}
 */
public class NetworkUtils extends com.dorbedor.app.utils.net.NetworkUtils {
}
