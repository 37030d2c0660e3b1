/*
 * Adds a team_members row with applyState "0" for the user in team 4001 and opens
 * TeamStatusActivity with that user's team view. It then confirms the bottom button's dialog and
 * expects none of the user's team_members rows to be left.
 */
package com.dorbedor.app.activity.company;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.dorbedor.app.R;
import com.dorbedor.standin.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.dorbedor.app.activity.company.CompanyTestSupport.*;
import static org.junit.Assert.assertEquals;

/** G11: a pending team application is cancelled from its status screen. */
@RunWith(RobolectricTestRunner.class)
public class TeamStatusActivityTest {

    @Test
    public void pendingApplicationIsCancelled() throws Exception {
        userWithJoin("20021", "2001", "3", "1", "");
        JSONObject m = new JSONObject();
        m.put("teamId", "4001");
        m.put("userId", "20021");
        m.put("applyState", "0");
        Store.table("team_members").add(m);
        // The member row is added before team is called, so the team view built from the user's
        // data can include this application.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), TeamStatusActivity.class).putExtra("team", team("20021", "2001"));
        final TeamStatusActivity a = Robolectric.buildActivity(TeamStatusActivity.class, i).setup().get();
        a.findViewById(R.id.btn_bottom).performClick();
        confirm();
        await(a::isFinishing);
        // Counts by userId rather than teamId, so any other membership left for this user also
        // fails the test.
        assertEquals(0, Store.where("team_members", "userId", "20021").size());
    }
}
