/*
 * Static getters and setters over app preferences, each pair reading and writing one key constant
 * through PreferencesUtils with the application instance as context. A getter returns what its
 * setter last stored, or the given default when nothing was stored; the phone and logout getters
 * rely on PreferencesUtils' own defaults. Opened order numbers are kept as one comma-joined string
 * that grows by appending.
 */
package com.dorbedor.app.utils.sp;

import android.content.Context;

import com.dorbedor.app.utils.DorbedorApplication;

/**
 * 用来存储用户相关的偏好信息
 */
public class MyPreference {
    private static final String PHONE_KEY = "k1";//用户手机
    private static final String LOGOUT_KEY = "k2";//用户退出标识
    private static final String OFFLINE_TAG = "k3";//离线时间标记
    private static final String OFFLINE_TAG_NUM = "k4";//离线标记次数
    private static final String TOKEN = "k5";
    private static final String USERID = "k6";
    private static final String NEWTOKEN = "k7";
    private static final String NEWUSERID = "k8";
    private static final String ORDERNO = "k9";// 已打开的订单号，以逗号分隔
    private static final String ISVIBRATION = "k10";// 是否震动

    /**
     * Every accessor goes through the application instance rather than a caller's Context, so
     * callers need none.
     */
    private static Context getContext() {
        return DorbedorApplication.getInstance();
    }

    public static String getPhone() {
        return PreferencesUtils.getString(getContext(), PHONE_KEY);
    }

    public static void setPhone(String phone) {
        PreferencesUtils.putString(getContext(), PHONE_KEY, phone);
    }

    public static boolean getLogOutByUser() {
        return PreferencesUtils.getBoolean(getContext(), LOGOUT_KEY);
    }

    public static void setLogOutByUser(boolean isLogOut) {
        PreferencesUtils.putBoolean(getContext(), LOGOUT_KEY, isLogOut);
    }

    public static String getOfflineTag() {
        // Returns this fixed timestamp string until setOfflineTag has stored a value.
        return PreferencesUtils.getString(getContext(), OFFLINE_TAG, "1970-01-01 08:00:00 星期一");
    }

    public static void setOfflineTag(String times) {
        PreferencesUtils.putString(getContext(), OFFLINE_TAG, times);
    }

    public static int getOfflineTagNum() {
        // Zero until a count has been stored.
        return PreferencesUtils.getInt(getContext(), OFFLINE_TAG_NUM, 0);
    }

    public static void setOfflineTagNum(int times) {
        PreferencesUtils.putInt(getContext(), OFFLINE_TAG_NUM, times);
    }

    public static String getToken() {
        // Token and user id getters return an empty string when never set, which callers can test
        // with isEmpty.
        return PreferencesUtils.getString(getContext(), TOKEN, "");
    }

    public static void setToken(String token) {
        PreferencesUtils.putString(getContext(), TOKEN, token);
    }

    public static String getUserid() {
        return PreferencesUtils.getString(getContext(), USERID, "");
    }

    public static void setUserid(String userid) {
        PreferencesUtils.putString(getContext(), USERID, userid);
    }

    public static String getNewToken() {
        return PreferencesUtils.getString(getContext(), NEWTOKEN, "");
    }

    public static void setNewToken(String newtoken) {
        PreferencesUtils.putString(getContext(), NEWTOKEN, newtoken);
    }

    public static String getNewUserid() {
        return PreferencesUtils.getString(getContext(), NEWUSERID, "");
    }

    public static void setNewUserid(String newuserid) {
        PreferencesUtils.putString(getContext(), NEWUSERID, newuserid);
    }

    public static String getIsvibration() {
        // The vibration flag is stored as a string and reads "1" when never set.
        return PreferencesUtils.getString(getContext(), ISVIBRATION, "1");
    }

    public static void setIsvibration(String value) {
        PreferencesUtils.putString(getContext(), ISVIBRATION, value);
    }

    public static String getOpenedOrderNo() {
        return PreferencesUtils.getString(getContext(), ORDERNO, "");
    }

    /**
     * 追加已打开的订单号，传入 "quit" 时清空
     */
    public static void setOpenedOrderNo(String orderno) {
        // Any argument other than "quit" is appended after a comma, so starting empty, adding A
        // then B stores ",A" then ",A,B"; "quit" stores the empty string. orderno must not be
        // null, since equals is called on it.
        String sends = "";
        if (!orderno.equals("quit"))
            sends = getOpenedOrderNo() + "," + orderno;
        PreferencesUtils.putString(getContext(), ORDERNO, sends);
    }

}
