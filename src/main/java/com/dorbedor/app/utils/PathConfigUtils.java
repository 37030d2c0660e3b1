/*
 * Gives older field names for the service roots, copied from ServerConfig.
 */
package com.dorbedor.app.utils;

/**
 * The older names of the service roots; every one is taken from ServerConfig.
 */
public class PathConfigUtils {

    /**
     * These copies are taken once, when this class is initialised. If ServerConfig fields are
     * reassigned afterwards, these fields keep their earlier values unless they are assigned
     * again.
     */
    public static String ctAppOrderUrl = ServerConfig.orderApiUrl;
    public static String ctAppAccountUrl = ServerConfig.accountApiUrl;
    public static String ctAppUserUrl = ServerConfig.userApiUrl;
    public static String ctAppOtherUrl = ServerConfig.otherApiUrl;
    public static String CtAppLazy = ServerConfig.lazyApiUrl;
    public static String cargoPathOrder = ServerConfig.orderBaseUrl;
    public static String cargoPathWeb = ServerConfig.webBaseUrl;
    /**
     * env holds the master service name, not a URL.
     */
    public static String env = ServerConfig.masterService;
    public static String appkey = ServerConfig.secretKey;
    public static String privateKey = ServerConfig.rsaPrivateKey;
}
