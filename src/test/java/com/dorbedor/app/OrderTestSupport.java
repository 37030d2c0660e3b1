package com.dorbedor.app;

import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.dorbedor.app.utils.AppConfig;
import com.dorbedor.standin.StandInServer;
import com.dorbedor.standin.Store;

import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/** A store user logged in at the stand-in (the order tests' user is 10001), and a bounded wait on the main looper. */
public class OrderTestSupport {

    public static void loginOrderOwner() {
        login("10001");
    }

    /** Logs the store user in and sets what LoginActivity sets from the login answer (newUserId, oldUserId). */
    public static JSONObject login(String userId) {
        StandInServer.start();
        JSONObject u = Store.find("users", "userId", userId);
        AppConfig.sessionId = Store.login(u);
        AppConfig.entityName = u.getString("oldUserId");
        AppConfig.phoneNumber = userId;
        AppConfig.userId = userId;
        return u;
    }

    /** Runs the main looper until the condition holds (at most 15 s). */
    public static void waitFor(Callable<Boolean> c) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (c.call()) {
                return;
            }
            Thread.sleep(50);
        }
    }
}
