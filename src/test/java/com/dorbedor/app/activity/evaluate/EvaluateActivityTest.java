/*
 * Rates the client of a waiting order under Robolectric against StandInServer. The test seeds a
 * fresh user and one waiting evaluation, logs in, opens the rating screen on that order, sets five
 * stars and submits, then polls until the screen finishes and checks in the Store that the order
 * left evaluation_waiting and entered my_evaluations with point 5.
 */
package com.dorbedor.app.activity.evaluate;

import android.content.Intent;
import android.os.Looper;
import android.widget.RatingBar;

import com.alibaba.fastjson.JSONObject;
import com.dorbedor.app.R;
import com.dorbedor.app.utils.AppConfig;
import com.dorbedor.standin.StandInServer;
import com.dorbedor.standin.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** I: rating the client of a finished order takes it off the waiting list and into my evaluations. */
@RunWith(RobolectricTestRunner.class)
public class EvaluateActivityTest {

    @Test
    public void ratingMovesOrderToMyEvaluations() throws Exception {
        StandInServer.start();
        JSONObject user = new JSONObject();
        // A fresh id from 20000 to 89999; the order number EVT plus this id is used to find the
        // rows after submitting.
        user.put("userId", String.valueOf(20000 + (int) (Math.random() * 70000)));
        Store.table("users").add(user);
        JSONObject waiting = new JSONObject();
        waiting.put("sellerUserId", user.getString("userId"));
        waiting.put("orderNo", "EVT" + user.getString("userId"));
        Store.table("evaluation_waiting").add(waiting);
        AppConfig.sessionId = Store.login(user);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), EvaluateActivity.class).putExtra("orderNo", waiting.getString("orderNo"));
        EvaluateActivity a = Robolectric.buildActivity(EvaluateActivity.class, i).setup().get();
        ((RatingBar) a.findViewById(R.id.ratingBar)).setRating(5);
        Thread.sleep(350); // xUtils drops a click within 300 ms of the last
        a.findViewById(R.id.submitEvaluate).performClick();
        // Polls every 50 ms for up to 5 seconds, idling the main looper so the reply can close the
        // screen.
        long end = System.currentTimeMillis() + 5000;
        while (!a.isFinishing() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(a.isFinishing());
        assertNull(Store.find("evaluation_waiting", "orderNo", waiting.getString("orderNo")));
        // The five stars set on the bar come back as the string "5" in the saved row.
        assertEquals("5", Store.find("my_evaluations", "orderNo", waiting.getString("orderNo")).getString("point"));
    }
}
