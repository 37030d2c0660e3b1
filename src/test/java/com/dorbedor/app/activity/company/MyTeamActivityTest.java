/*
 * Seeds a team and its member rows with teamOf, opens MyTeamActivity for the admin, and checks the
 * teams and team_members tables after a hand-over or a dissolution. open builds the team extra
 * from CompanyTestSupport.team, so the user and team rows have to exist before it runs.
 */
package com.dorbedor.app.activity.company;

import android.content.Intent;
import android.widget.ListView;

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
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** G10: the team admin hands the team over to a member; a team is dissolved by its admin. */
@RunWith(RobolectricTestRunner.class)
public class MyTeamActivityTest {

    /**
     * Adds one teams row for company 2001 with the given admin, plus one team_members row with
     * applyState "1" for each listed member. The admin becomes a member only when listed among
     * members.
     */
    private static void teamOf(String teamId, String admin, String... members) {
        JSONObject t = new JSONObject();
        t.put("teamId", teamId);
        t.put("companyId", "2001");
        t.put("name", "测试团队" + teamId);
        t.put("headImgUrl", "");
        t.put("adminUserId", admin);
        t.put("serviceNameList", new com.alibaba.fastjson.JSONArray());
        t.put("teamServiceDistrictArr", new com.alibaba.fastjson.JSONArray());
        Store.table("teams").add(t);
        for (String m : members) {
            JSONObject r = new JSONObject();
            r.put("teamId", teamId);
            r.put("userId", m);
            r.put("applyState", "1");
            Store.table("team_members").add(r);
        }
    }

    private MyTeamActivity open(String userId) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), MyTeamActivity.class).putExtra("team", team(userId, "2001"));
        return Robolectric.buildActivity(MyTeamActivity.class, i).setup().get();
    }

    @Test
    public void adminIsHandedOver() throws Exception {
        userWithJoin("20010", "2001", "3", "1", "");
        // User 20010 is both admin and member, and 10001 is the second member the team is handed
        // to.
        teamOf("8010", "20010", "20010", "10001");
        MyTeamActivity a = open("20010");
        a.findViewById(R.id.tv_change_team).performClick();
        Intent select = shadowOf(a).getNextStartedActivity();
        // The hand-over button starts SelectMemberActivity, and its intent is used to build that
        // activity directly.
        final SelectMemberActivity s = Robolectric.buildActivity(SelectMemberActivity.class, select).setup().get();
        final ListView members = s.findViewById(R.id.selectmember_listview);
        // Records the adapter count before the members load, so the wait below ends as soon as the
        // list grows.
        final int empty = members.getAdapter().getCount();
        await(() -> members.getAdapter().getCount() > empty);
        pause();
        // Clicks position 1 with no view. After the click on btn_transfer, the admin is expected
        // to be 10001.
        members.performItemClick(null, 1, 1);
        pause();
        s.findViewById(R.id.btn_transfer).performClick();
        await(() -> "10001".equals(Store.find("teams", "teamId", "8010").getString("adminUserId")));
        assertEquals("10001", Store.find("teams", "teamId", "8010").getString("adminUserId"));
    }

    @Test
    public void adminDissolvesTheTeam() throws Exception {
        userWithJoin("20011", "2001", "3", "1", "");
        // The admin is the only member here, and no dialog is confirmed before the screen is
        // expected to finish.
        teamOf("8011", "20011", "20011");
        final MyTeamActivity a = open("20011");
        a.findViewById(R.id.tv_dismiss_team).performClick();
        await(a::isFinishing);
        assertNull(Store.find("teams", "teamId", "8011"));
        // Dissolving is expected to remove the team's member rows as well as the team row.
        assertEquals(0, Store.where("team_members", "teamId", "8011").size());
    }
}
