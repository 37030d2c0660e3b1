package com.dorbedor.app;

import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.dorbedor.app.utils.AppConfig;
import com.dorbedor.standin.StandInServer;
import com.dorbedor.standin.Store;

import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/** The order tests' user 10001, logged in at the stand-in, and a bounded wait on the main looper. */
public class OrderTestSupport {

    public static void loginOrderOwner() {
        StandInServer.start();
        JSONObject u = Store.find("users", "userId", "10001");
        AppConfig.sessionId = Store.login(u);
        // as LoginActivity sets them from the login answer: newUserId and oldUserId
        AppConfig.phoneNumber = u.getString("userId");
        AppConfig.entityName = u.getString("oldUserId");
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
