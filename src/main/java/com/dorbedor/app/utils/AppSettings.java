package com.dorbedor.app.utils;

/**
 * The older name of the user settings: AppSettings.UserPrefs is prefs.UserPrefs.
 */
public class AppSettings {

    public static class UserPrefs extends com.dorbedor.app.utils.prefs.UserPrefs {
    }
}
