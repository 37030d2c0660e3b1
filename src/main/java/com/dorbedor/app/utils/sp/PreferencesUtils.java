/*
 * Wraps one private SharedPreferences file with typed getters and setters. Each call looks the
 * file up by name, and each put is a single apply.
 */
package com.dorbedor.app.utils.sp;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes MyPreference's values in one preferences file.
 */
public class PreferencesUtils {

    private static final String PREFERENCE_NAME = "dorbedor_preference";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key) {
        return getString(context, key, null);
    }

    public static String getString(Context context, String key, String defaultValue) {
        return prefs(context).getString(key, defaultValue);
    }

    public static void putString(Context context, String key, String value) {
        // apply updates the in-memory values at once, so a get right after sees the new value,
        // while the file is written in the background.
        prefs(context).edit().putString(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key) {
        // A missing key reads as false. Reading a key stored under another type throws
        // ClassCastException.
        return prefs(context).getBoolean(key, false);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static int getInt(Context context, String key, int defaultValue) {
        return prefs(context).getInt(key, defaultValue);
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }
}
