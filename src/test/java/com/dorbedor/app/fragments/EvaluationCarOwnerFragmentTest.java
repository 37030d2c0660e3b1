/*
 * Loads the two rating fragments of the credit page against data put into Store and checks what
 * they show. The first test adds a user with a random id and three driver2seller ratings of 5, 5
 * and 2 points, logs that user in, and expects 全部(3), 五星(2) and the keyword tag. The second test
 * logs in user 10001 and expects one principal rating row, whose first text view reads 委托方保险公司.
 */
package com.dorbedor.app.fragments;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dorbedor.app.OrderTestSupport;
import com.dorbedor.app.R;
import com.dorbedor.app.utils.AppConfig;
import com.dorbedor.standin.StandInServer;
import com.dorbedor.standin.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** I: the credit page counts the car owners' ratings of the user by stars, and lists the principals' ratings. */
@RunWith(RobolectricTestRunner.class)
public class EvaluationCarOwnerFragmentTest {

    @Test
    public void countsRatingsByStars() throws Exception {
        StandInServer.start();
        JSONObject user = new JSONObject();
        // The id falls between 20000 and 89999; the ratings below are tied to it through
        // sellerUserId.
        user.put("userId", String.valueOf(20000 + (int) (Math.random() * 70000)));
        Store.table("users").add(user);
        for (String point : new String[]{"5", "5", "2"}) {
            JSONObject e = new JSONObject();
            e.put("sellerUserId", user.getString("userId"));
            e.put("showType", "driver2seller");
            e.put("point", point);
            e.put("keyWords", "及时");
            Store.table("evaluations").add(e);
        }
        // AppConfig.sessionId takes the value Store.login returns for this user, so the fragment
        // loads its data as that user.
        AppConfig.sessionId = Store.login(user);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        EvaluationCarOwnerFragment f = new EvaluationCarOwnerFragment();
        // commitNow attaches the fragment at once, so its views exist before the wait below reads
        // them.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        // Waits at most 5 s, idling the main looper every 50 ms, for the count to reach 3; if it
        // never does, the assertion after the loop reports the last text shown.
        long end = System.currentTimeMillis() + 5000;
        while (!"全部(3)".contentEquals(f.allStarText.getText()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals("全部(3)", f.allStarText.getText().toString());
        assertEquals("五星(2)", f.fiveStarText.getText().toString());
        OrderTestSupport.waitFor(() -> f.tagFlowLayout.getChildCount() > 0);
        assertEquals("及时", ((TextView) f.tagFlowLayout.getChildAt(0)).getText().toString());
    }

    @Test
    public void listsPrincipalRatings() throws Exception {
        StandInServer.start();
        AppConfig.sessionId = Store.login(Store.find("users", "userId", "10001"));
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        EvaluationPrincipalFragment f = new EvaluationPrincipalFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        // Waits until both the list and the count are filled, since either may be filled before
        // the other.
        OrderTestSupport.waitFor(() -> f.adapter.getCount() == 1 && "全部(1)".contentEquals(f.allStar.getText()));
        assertEquals("全部(1)", f.allStar.getText().toString());
        // The row is built straight from the adapter with the fragment's list as parent, so the
        // test does not depend on the list laying out its children.
        View row = f.adapter.getView(0, null, f.listView);
        assertEquals("委托方保险公司", ((TextView) row.findViewById(R.id.carNoText)).getText().toString());
    }
}
