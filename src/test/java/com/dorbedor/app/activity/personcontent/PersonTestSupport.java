/*
 * Shared setup for the person screen tests. newUser starts StandInServer, writes a user and one
 * card to Store, logs in, and puts the session id, user id and token into AppConfig and UserPrefs.
 * await polls the main looper.
 */
package com.dorbedor.app.activity.personcontent;

import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.dorbedor.app.utils.AppConfig;
import com.dorbedor.app.utils.prefs.UserPrefs;
import com.dorbedor.standin.StandInServer;
import com.dorbedor.standin.Store;

import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/** A fresh logged-in user with one bank card, as a log in leaves it behind. */
public class PersonTestSupport {

    public static String newUser() {
        StandInServer.start();
        // Ids fall from 20000 to 89999, so the mobile below always has 11 digits; for example
        // 45000 gives 13900045000.
        String userId = String.valueOf(20000 + (int) (Math.random() * 70000));
        JSONObject user = new JSONObject();
        user.put("userId", userId);
        user.put("mobile", "139000" + userId);
        user.put("userName", "测试");
        Store.table("users").add(user);
        JSONObject card = new JSONObject();
        card.put("idBank", "9" + userId);
        card.put("userId", userId);
        card.put("bankName", "中国工商银行");
        card.put("bankNo", "6222020000001234");
        card.put("branchBank", "北京分行");
        Store.table("bank_cards").add(card);
        AppConfig.sessionId = Store.login(user);
        AppConfig.newUserId = userId;
        UserPrefs.saveToken(user.getString("mobile"));
        return userId;
    }

    /** Runs the main looper until the condition holds (at most 5 s). */
    public static void await(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        while (!done.call() && System.currentTimeMillis() < end) {
            // Each pass runs queued main-looper tasks and sleeps 50 ms. After 5 s it returns
            // without failing, leaving the caller's assertion to report.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }
}
