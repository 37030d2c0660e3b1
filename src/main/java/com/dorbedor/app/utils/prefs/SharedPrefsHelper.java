/*
 * Static wrappers around one private SharedPreferences file. Every call looks the file up from the
 * given Context, then either reads a typed value with a caller-supplied fallback or writes one
 * through an Editor. Writes use commit(), so they run synchronously on the calling thread and
 * return whether the value reached storage.
 */
package com.dorbedor.app.utils.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefsHelper {
    
    /**
     * Looked up on each call rather than cached; MODE_PRIVATE keeps the file accessible only to
     * this app.
     */
    private static SharedPreferences getPrefs(Context c) {
        return c.getSharedPreferences("com.dorbedor.app.prefs", Context.MODE_PRIVATE);
    }
    
    public static boolean putString(Context c, String key, String val) {
        SharedPreferences.Editor ed = getPrefs(c).edit();
        ed.putString(key, val);
        return ed.commit();
    }
    
    public static String getString(Context c, String key) {
        // A missing key yields the empty string rather than null.
        return getStringOrDefault(c, key, "");
    }
    
    public static String getStringOrDefault(Context c, String key, String defaultVal) {
        SharedPreferences prefs = getPrefs(c);
        return prefs.getString(key, defaultVal);
    }
    
    public static boolean putInt(Context c, String key, int val) {
        SharedPreferences.Editor ed = getPrefs(c).edit();
        ed.putInt(key, val);
        return ed.commit();
    }
    
    public static int getIntOrDefault(Context c, String key, int defaultVal) {
        SharedPreferences prefs = getPrefs(c);
        // SharedPreferences.getInt throws ClassCastException if the stored value under the key is
        // not an int.
        return prefs.getInt(key, defaultVal);
    }

	public static boolean putBoolean(Context c, String key, boolean val) {
        final SharedPreferences.Editor ed = getPrefs(c).edit();
        ed.putBoolean(key, val);
        return ed.commit();
    }

}
