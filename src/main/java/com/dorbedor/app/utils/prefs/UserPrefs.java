/*
 * Stores user profile values such as token, phone, city, name, avatar and level as one-line static
 * getters and setters over SharedPrefsHelper. Each method uses the application object as its
 * Context, so callers need no Context of their own. Every save method discards the commit result,
 * so a failed write is not reported. Two methods build comma-joined lists by reading a current
 * value and writing it back with an item appended.
 */
package com.dorbedor.app.utils.prefs;

import android.content.Context;

import com.dorbedor.app.utils.DorbedorApplication;

/**
 * 用户信息工具类
 */
public class UserPrefs {
    
    /**
     * The application object is used as Context so no Activity is held, and the result is handed
     * straight to SharedPrefsHelper.
     */
    private static Context appContext() {
        return DorbedorApplication.getInstance();
    }
    
    public static String getToken() {
        return SharedPrefsHelper.getString(appContext(), "");
    }
    
    public static void saveToken(String str) {
        SharedPrefsHelper.putString(appContext(), "", str);
    }

    public static String getPhone() {
        return SharedPrefsHelper.getString(appContext(), "");
    }
    
    public static void savePhone(String str) {
        SharedPrefsHelper.putString(appContext(), "", str);
    }

    public static String getCity() {
        return SharedPrefsHelper.getStringOrDefault(appContext(), "", "");
    }

    public static void saveCity(String str) {
        SharedPrefsHelper.putString(appContext(), "", str);
    }

    public static void saveFlag(boolean bool) {
        SharedPrefsHelper.putBoolean(appContext(), "", bool);
    }

    public static void saveDeviceId(String str) {
        SharedPrefsHelper.putString(appContext(), "", str);
    }

    public static int getCount() {
        return SharedPrefsHelper.getIntOrDefault(appContext(), "", 0);
    }

    public static void saveCount(int i) {
        SharedPrefsHelper.putInt(appContext(), "", i);
    }

    public static void saveName(String str) {
        SharedPrefsHelper.putString(appContext(), "", str);
    }
    public static String getName() {
        return SharedPrefsHelper.getStringOrDefault(appContext(), "", "");
    }
 
    public static void saveAddress(String str) {
        SharedPrefsHelper.putString(appContext(), "", str);
    }
    public static String getAddress() {
        return SharedPrefsHelper.getStringOrDefault(appContext(), "", "");
    }
    
    public static void saveEmail(String str) {
        SharedPrefsHelper.putString(appContext(), "", str);
    }
    public static String getEmail() {
        return SharedPrefsHelper.getStringOrDefault(appContext(), "", "");
    }
    
    public static void saveAvatar(String str) {
        SharedPrefsHelper.putString(appContext(), "", str);
    }
    public static String getAvatar() {
        // Unlike the plain string getters, this one falls back to "1" when nothing is stored.
        return SharedPrefsHelper.getStringOrDefault(appContext(), "", "1");
    }

    
    public static void saveNickname(String str) {
        SharedPrefsHelper.putString(appContext(), "", str);
    }
    public static String getNickname() {
        return SharedPrefsHelper.getStringOrDefault(appContext(), "", "");
    }

    
    /**
     * Appends str after a comma, so a stored nickname "a" and str "b" write "a,b". With nothing
     * stored yet the result is ",b". Passing "quit" instead writes the empty initial value. str
     * must be non-null because equals is called on it.
     */
    public static void addHistoryItem(String str) {
        String nNickName="";
        if(!str.equals("quit"))
        {
            nNickName = getNickname()+","+str;
        }
        SharedPrefsHelper.putString(appContext(), "", nNickName);
    }


    public static String getHistoryLevel() {
        // Falls back to "0" when unset, as getRegion and getSource do; getLevel falls back to "1".
        return SharedPrefsHelper.getStringOrDefault(appContext(), "", "0");
    }

    
    public static void saveLevel(String str) {
        SharedPrefsHelper.putString(appContext(), "", str);
    }
    public static String getLevel() {
        return SharedPrefsHelper.getStringOrDefault(appContext(), "", "1");
    }
    public static void saveRegion(String str) {
        SharedPrefsHelper.putString(appContext(), "", str);
    }
    public static String getRegion() {
        return SharedPrefsHelper.getStringOrDefault(appContext(), "", "0");
    }

    public static void saveSource(String str) {
        SharedPrefsHelper.putString(appContext(), "", str);
    }
    public static String getSource() {
        return SharedPrefsHelper.getStringOrDefault(appContext(), "", "0");
    }
    /**
     * Reads the current value through getSource and writes it back with item appended after a
     * comma. With nothing stored, the default "0" gives "0,item".
     */
    public static void appendSearchItem(String item) {
        SharedPrefsHelper.putString(appContext(), "", getSource() + "," + item);
    }

}
