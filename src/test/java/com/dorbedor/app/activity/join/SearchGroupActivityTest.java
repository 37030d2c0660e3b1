/*
 * Drives the team search screen under Robolectric against rows kept in Store, and checks what the
 * join tap writes to the team_members table. Each test seeds a user through userWithJoin and opens
 * SearchGroupActivity with a company extra. It types a keyword, taps cancelText and waits for
 * results, then picks a list row, taps tv_team_handle and confirms. The first test expects a
 * membership row for team 4001. The second expects a new search to drop the earlier pick, so
 * nothing is written.
 */
package com.dorbedor.app.activity.join;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.dorbedor.app.R;
import com.dorbedor.standin.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.dorbedor.app.activity.company.CompanyTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** G8: a member of a company finds a team of it by name and applies to join. */
@RunWith(RobolectricTestRunner.class)
public class SearchGroupActivityTest {

    @Test
    public void searchAndApplyToJoin() throws Exception {
        // Each test uses its own user id (20008 here, 20028 below), so the team_members lookups
        // cannot see rows that another test wrote into Store.
        userWithJoin("20008", "2001", "3", "1", "");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), SearchGroupActivity.class).putExtra("company", company("20008", "2001"));
        final SearchGroupActivity a = Robolectric.buildActivity(SearchGroupActivity.class, i).setup().get();
        ((EditText) a.findViewById(R.id.searchText)).setText("朝阳");
        a.findViewById(R.id.cancelText).performClick();
        final ListView teams = a.findViewById(R.id.targetGroupList);
        // The test goes on only once the handle label shows the expected text, and it takes that
        // as the sign that the results are drawn before a row is clicked.
        await(() -> "加入团队".equals(((android.widget.TextView) a.findViewById(R.id.tv_team_handle)).getText().toString()));
        pause();
        // No row view is passed; position and id 1 go straight to the list's item click listener.
        teams.performItemClick(null, 1, 1);
        pause();
        a.findViewById(R.id.tv_team_handle).performClick();
        confirm();
        // The membership row is written after an asynchronous request, so the test waits for it
        // before reading applyState 0 and teamId 4001 from it.
        await(() -> !Store.where("team_members", "userId", "20008").isEmpty());
        assertEquals("0", Store.where("team_members", "userId", "20008").get(0).getString("applyState"));
        assertEquals("4001", Store.where("team_members", "userId", "20008").get(0).getString("teamId"));
    }

    /** A new search drops the team tapped in the earlier result, so it is not joined in place of the new one. */
    @Test
    public void newSearchDropsTheEarlierPick() throws Exception {
        userWithJoin("20028", "2001", "3", "1", "");
        // Team 4009 is cloned from 4001 only when absent, so a Store that already holds it gets no
        // duplicate. The clone keeps 4001's other fields and takes a name that the second keyword
        // matches.
        if (Store.find("teams", "teamId", "4009") == null) {
            com.alibaba.fastjson.JSONObject t = (com.alibaba.fastjson.JSONObject) Store.find("teams", "teamId", "4001").clone();
            t.put("teamId", "4009");
            t.put("name", "望京查勘二组");
            Store.table("teams").add(t);
        }
        Intent i = new Intent(RuntimeEnvironment.getApplication(), SearchGroupActivity.class).putExtra("company", company("20028", "2001"));
        final SearchGroupActivity a = Robolectric.buildActivity(SearchGroupActivity.class, i).setup().get();
        ((EditText) a.findViewById(R.id.searchText)).setText("朝阳");
        a.findViewById(R.id.cancelText).performClick();
        // Exactly one entry in teamList marks the first search as finished before its row is
        // tapped.
        await(() -> a.teamList.size() == 1);
        pause();
        ((ListView) a.findViewById(R.id.targetGroupList)).performItemClick(null, 1, 1);
        ((EditText) a.findViewById(R.id.searchText)).setText("望京");
        pause();
        a.findViewById(R.id.cancelText).performClick();
        // The new name at index 0 shows that the second search replaced the list that the earlier
        // tap pointed into.
        await(() -> "望京查勘二组".equals(a.teamList.get(0).getName()));
        pause();
        a.findViewById(R.id.tv_team_handle).performClick();
        confirm();
        // The toast and the empty team_members lookup together show that the pick from the first
        // search was not carried over and submitted.
        assertEquals("请选择要加入的团队~", ShadowToast.getTextOfLatestToast());
        assertTrue(Store.where("team_members", "userId", "20028").isEmpty());
    }
}
