package com.dorbedor.app.utils;

import android.util.Log;

public class OkHttpLogUtils {
    public static   void logLongMessage(String message){
        // Nothing is logged in production.
        if (ServerConfig.isProduction) {
            return;
        }
        // Messages longer than 3072 characters are logged in pieces of that length, the remainder
        // last.
        long limit = 3 * 1024;

        if (message.length() <= limit) {
            Log.d("okhttp", message);
        } else {
            String body;

            while (message.length() > limit) {
                body = message.substring(0, (int)limit);
                message = message.replace(body, "");
                Log.d("okhttp", body);
            }

            Log.d("okhttp", message);
        }
    }
}
