/*
 * Static helpers shared by the company screen tests. They seed a user with a join row, log in by
 * storing the session that Store.login returns into AppConfig.sessionId, and build the
 * CompanyModel and TeamModel extras the activities are opened with. They also poll until
 * asynchronous results show and press dialog buttons. Every seeding path calls StandInServer.start
 * first. The extras are built by writing CompanyServices' view objects to JSON with fastjson and
 * reading that JSON back with Gson into the app's model classes.
 */
package com.dorbedor.app.activity.company;

import android.app.Dialog;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.dorbedor.app.R;
import com.dorbedor.app.model.CompanyModel;
import com.dorbedor.app.model.TeamModel;
import com.dorbedor.app.utils.AppConfig;
import com.dorbedor.standin.CompanyServices;
import com.dorbedor.standin.StandInServer;
import com.dorbedor.standin.Store;
import com.google.gson.Gson;

import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/** Login, waiting and the extras the company screens are opened with. */
public class CompanyTestSupport {

    /**
     * Logs in an existing user: it starts the server, sleeps past the quick-click guard described
     * at pause, and stores the session in AppConfig.sessionId.
     */
    public static void login(String userId) {
        StandInServer.start();
        try {
            pause();
        } catch (InterruptedException e) {
            // Wraps the sleep's InterruptedException so that callers do not have to declare it.
            throw new RuntimeException(e);
        }
        // Store.find returns null for an unknown id, so the user row must already exist, either as
        // seeded data such as 10002 or added by userWithJoin.
        AppConfig.sessionId = Store.login(Store.find("users", "userId", userId));
    }

    /** A fresh user (a copy of 10001 under another id) with one join row in the given state; logs in. */
    public static void userWithJoin(String userId, String companyId, String joinState, String auditResult, String chargeWay) {
        StandInServer.start();
        // Seeding runs only the first time a user id is seen. A later call with the same id but
        // other states leaves the first join row unchanged and only logs in again.
        if (Store.find("users", "userId", userId) == null) {
            // Clones user 10001 so the new user carries the same other fields. Only userId and
            // mobile are replaced, so for example id 20002 gets mobile 13920002.
            com.alibaba.fastjson.JSONObject u = (com.alibaba.fastjson.JSONObject) Store.find("users", "userId", "10001").clone();
            u.put("userId", userId);
            u.put("mobile", "139" + userId);
            Store.table("users").add(u);
            com.alibaba.fastjson.JSONObject j = new com.alibaba.fastjson.JSONObject();
            // Tests look this row up again by applyId, which is "7" joined to the user id, for
            // example 720003 for user 20003.
            j.put("applyId", "7" + userId);
            j.put("userId", userId);
            j.put("companyId", companyId);
            j.put("joinState", joinState);
            j.put("auditResult", auditResult);
            j.put("auditRemark", "");
            j.put("exclusiveFlag", "0");
            j.put("chargeWay", chargeWay);
            j.put("bond", "0");
            // Every seeded join starts with bond "0" and with getOrderSwitch "1", the value the
            // order-switch test expects to turn into "0".
            j.put("getOrderSwitch", "1");
            Store.table("company_joins").add(j);
        }
        login(userId);
    }

    /**
     * Calls done up to 200 times, idling the main looper and sleeping 50 ms between calls, which
     * allows roughly ten seconds in all. It does not fail on timeout, so callers assert
     * afterwards. The final idle runs main-thread work that was posted just as the condition
     * turned true.
     */
    public static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The company as queryServicerCompanyInfo gives it to the screens. */
    public static CompanyModel company(String userId, String companyId) {
        // Uses the first join row of this user that names this company, and returns null when
        // there is none.
        for (com.alibaba.fastjson.JSONObject r : Store.where("company_joins", "userId", userId)) {
            if (r.getString("companyId").equals(companyId)) {
                // Writes the view map to a JSON string with fastjson and has Gson parse it into
                // the app's CompanyModel.
                return new Gson().fromJson(JSON.toJSONString(CompanyServices.companyView(r)), CompanyModel.class);
            }
        }
        return null;
    }

    public static TeamModel team(String userId, String companyId) {
        // Does the same round trip as company, over the view built from the user row and the
        // company id. An unknown user makes Store.find pass null into teamView.
        return new Gson().fromJson(JSON.toJSONString(CompanyServices.teamView(Store.find("users", "userId", userId), companyId)), TeamModel.class);
    }

    /** Waits out xUtils' quick-click guard (it drops a click that follows another within 300 ms). */
    public static void pause() throws InterruptedException {
        Thread.sleep(400);
    }

    /** Rows of a list view without its header and footer. */
    public static int rows(android.widget.ListView list) {
        // For example, an adapter count of 4 with one header and one footer gives 2 rows.
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** Presses "确定" on the latest MessageDialog. */
    public static void confirm() {
        // Takes the most recent dialog Robolectric has recorded, so the click that raises the
        // MessageDialog must come first, or d may be a dialog from an earlier step.
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.tv_enter).performClick();
    }

    /**
     * Returns the state of the first row that matches the user and the company, or null after that
     * row has been deleted.
     */
    public static String joinState(String userId, String companyId) {
        for (com.alibaba.fastjson.JSONObject r : Store.where("company_joins", "userId", userId)) {
            if (r.getString("companyId").equals(companyId)) {
                return r.getString("joinState");
            }
        }
        return null;
    }
}
