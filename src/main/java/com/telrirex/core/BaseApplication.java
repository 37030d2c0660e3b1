/*
 * Application class built on LitePalApplication that holds the user id and token as static
 * strings, both empty until set.
 */
package com.telrirex.core;

import org.litepal.LitePalApplication;

public class BaseApplication extends LitePalApplication {
    public static String USERID = "";
    public static String token = "";

    @Override
    public void onCreate() {
        super.onCreate();
    }

}
