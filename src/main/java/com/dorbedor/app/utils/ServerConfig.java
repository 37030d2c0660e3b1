/*
 * Holds the server host and every service URL as static fields that the rest of the app reads
 * directly. Each URL is built once, in declaration order, when the class is initialised: the host
 * first, then the base URLs from the host and service names, then the endpoint URLs from the base
 * URLs. A field built from others keeps the value it had at that moment, so changing host or a
 * base URL later does not update the fields derived from it; each derived field has to be
 * reassigned itself.
 */
package com.dorbedor.app.utils;

/**
 * 服务器地址配置. All URLs are built from one host, read from the system property
 * "dorbedor.host" (default 127.0.0.1:18080, the stand-in server). ConfigUrlActivity rewrites
 * them at run time.
 */
public class ServerConfig {

    /**
     * Read once, at class initialisation; the default applies when the property is not set.
     */
    public static String host = System.getProperty("dorbedor.host", "127.0.0.1:18080");
    /**
     * These service names become path segments of the base URLs below, so renaming one changes
     * every URL built on it.
     */
    public static String backendService = "backend";
    public static String orderService = "order";
    public static String webService = "web";
    public static String yjxService = "yjx";
    public static String masterService = "local";

    /**
     * None of these flags is read within this class.
     */
    public static boolean isProduction = false;
    public static boolean isOnline = false;
    public static boolean debugMode = false;
    public static boolean isRelease = false;

    public static String backendBaseUrl = "http://" + host + "/" + backendService + "/";
    public static String orderBaseUrl = "http://" + host + "/" + orderService + "/";
    public static String webBaseUrl = "http://" + host + "/" + webService + "/";
    public static String yjxBaseUrl = "http://" + host + "/" + yjxService + "/";
    public static String encryptGatewayUrl = "http://" + host + "/ct-api/route/encrypt/gateway.do";
    public static String fileUploadGatewayUrl = "http://" + host + "/ct-api/route/upload/gateway.do";
    /**
     * Receives the value orderBaseUrl has at this point; it is a separate field, so reassigning
     * one does not change the other.
     */
    public static String baseUrl = orderBaseUrl;
    /**
     * Ends with "?" so that query parameters can be appended directly.
     */
    public static String h5BaseUrl = "http://" + host + "/h5/index.html?";
    /**
     * Ends with "key=" so that the file key can be appended directly.
     */
    public static String readFileByKeyUrl = "http://" + host + "/ct-api/file/readFileByKey?key=";

    /**
     * backendBaseUrl must be declared above this line; a forward reference by simple name in a
     * static initialiser does not compile. For example, this becomes the backend base URL followed
     * by "rest/ctAppOrder/".
     */
    public static String orderApiUrl = backendBaseUrl + "rest/ctAppOrder/";
    public static String accountApiUrl = backendBaseUrl + "rest/ctAppAccount/";
    public static String userApiUrl = backendBaseUrl + "rest/ctAppUser/";
    public static String otherApiUrl = backendBaseUrl + "rest/ctAppOther/";
    /**
     * Built from the same text as otherApiUrl, so both fields start out equal but change
     * independently.
     */
    public static String otherApi = backendBaseUrl + "rest/ctAppOther/";
    public static String thirdPartyApiUrl = backendBaseUrl + "rest/ctAppThirdParty/";
    public static String redPacketApiUrl = backendBaseUrl + "rest/ctAppRedPacket/";
    public static String adApiUrl = backendBaseUrl + "rest/ctAppAD/";
    public static String lazyApiUrl = backendBaseUrl + "rest/ctAppLazy/";
    public static String businessApiUrl = backendBaseUrl + "rest/ctAppBusiness/";
    public static String systemInfoUrl = "http://" + host + "/apph5/#/systemInfo";
    /**
     * The upload endpoint sits under the backend root, while the gateway upload URL above sits
     * directly under the host.
     */
    public static String uploadUrl = backendBaseUrl + "save/upload.jhtml";
    public static String appendOrderUrl = orderBaseUrl + "cx/order/append.jhtml";
    public static String accreditLoginUrl = webBaseUrl + "userBaseInfo/accreditLoginByQRCode.jhtml";
    public static String createVerifyUrl = webBaseUrl + "userBaseInfo/createVerify.jhtml";
    public static String createNewUserUrl = webBaseUrl + "userBaseInfo/createNewUser.jhtml";
    public static String registerUrl = webBaseUrl + "userBaseInfo/register.jhtml";
    public static String resetPwdUrl = webBaseUrl + "pwd/resetPwdByMobile.jhtml";
    public static String sendVerifyEmailUrl = webBaseUrl + "email/sendVerifyNumByEmail.jhtml";

    /** Gateway key pair (Base64 X.509 public, PKCS#8 private) and the key sent as cancelKey. */
    public static String rsaPublicKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDEK5A/KPbElI3wTFCvZCfsamom7cOosCxIzHl2i9k03/O6VUskepSvWcNsm/BEEXFc3B8s4flOlfhcdHgYH44a7MugbodNkEZQw2989Ge5SDf+OEJDLmRr2CDKlgZui9Rs2T26JGxDS5R2+2U6yznBEzLq6IVL1pRMw8bBE07ZeQIDAQAB";
    /**
     * PathConfigUtils.privateKey copies this value when that class is initialised.
     */
    public static String rsaPrivateKey = "MIICdQIBADANBgkqhkiG9w0BAQEFAASCAl8wggJbAgZMFnHDKBIcfW0q3eIZgxIDTZ5eX+fohtomc7ffALlEqPdY1MYa31aBLyA5qV7Sz2mr5PDXhJpvGnoe+O3V+Aw9yQluwxkfn0Zvd50QKqMPi3u3L0sGF/34QvCzWLwTLGaFXz4M3VjPFppolZQAsDd6BBrJUvUSOkzeeYnCtArIjbBXQhm4ZxSGJACEyXHshpvuqOL5fALQaCEGmVHi4fF0hPDbPv4HTjUgSEOzjb9Xej3oBNFZuPkqC6A0mUJYyqKnXChUMaq6tNzaOe/cgMfjXbW4h8mtJt72Z9NTScYN4r/v0DkaU2AMYhBFIy4D67lJp6KCoaquBF/+K/hnPQmtuxRQ7Mfbl8k/BvYDhMJGUPeOxUAbV0qiUXrwzEVpgjK+dkEqNrASUWvbGGnNLjbIIUd+UkseWkG8c6LZLj65jeWuTQiRhjSsEYEd+n+dwBANCBBV1yvWdZ5A8b1KEwI32ljxsoZVxkQj9QrkJOnHUisyE51TCGYaRO6q9aBM0d9J1gICF2aTgx3NEmL6/EtLF0zzQpTJNNnCWqC0b2Wp1lW+0ACFSoai159GsbHZk7x3sg+tOb7lNcPC0CtjAqoxLTqSIKxYvPV+lMA8NkGtJeuPh1iTOgKe68P5K93Xlm0pBkB1+HMLUVXaXJuk5+IHw5QNDdLGgahwOl01B4aOdzOuNy9Gkt6wsJiDuhr8q1B5RkDEPVi0PyGZ4RhGr9AxVUM4jeSQ/A0UgGwXQnqE5FgguTkbX85mnfgbx1Unj//dDaRebi4AvAzXv2tQsefb1hq2p9BM1x1T";
    /**
     * PathConfigUtils.appkey copies this value when that class is initialised.
     */
    public static String secretKey = "dorbedor-android";
}
