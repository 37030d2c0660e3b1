// Stand-in for JPush's JPushInterface: no push cloud here; keeps only the stopped/resumed state.
package cn.jpush.android.api;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class JPushInterface {
    private static boolean stopped;
    private static boolean debug;
    private static String alias;

    public static void setDebugMode(boolean debugMode) {
        debug = debugMode;
    }

    public static void init(Context context) {
        stopped = false;
    }

    public static void stopPush(Context context) {
        stopped = true;
    }

    public static void resumePush(Context context) {
        stopped = false;
    }

    public static boolean isPushStopped(Context context) {
        return stopped;
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    /**
     * Binds the device to an alias (the push target of the user; kept here, no cloud) and reports
     * the result as JPush does: 6012 while push is stopped, 6002 (timeout) with no network, else 0.
     */
    public static void setAlias(Context context, String newAlias, TagAliasCallback callback) {
        NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        int code = stopped ? 6012 : (network == null || !network.isConnected() ? 6002 : 0);
        if (code == 0) {
            alias = newAlias;
        }
        callback.gotResult(code, newAlias, null);
    }

    public static String getAlias() {
        return alias;
    }
}
