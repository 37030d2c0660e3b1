/*
 * Opens LeaveNoteActivity for order HY202612160004 after loginOrderOwner. It then compares the
 * chat list rows with the hy_leaves rows in Store to see notes loaded and sent. It also checks
 * that a note kept locally in LitePal is sent once. List counts subtract the footer views, because
 * a ListView with footers wraps its adapter and counts them as items.
 */
package com.dorbedor.app.activity.cargowork;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dorbedor.app.R;
import com.dorbedor.app.model.dao.LeavenotesDao;
import com.dorbedor.app.utils.AppConfig;
import com.dorbedor.standin.Store;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static com.dorbedor.app.OrderTestSupport.loginOrderOwner;
import static com.dorbedor.app.OrderTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

/** E4: the order's message board lists its notes, and a note sent is saved and shown. */
@RunWith(RobolectricTestRunner.class)
public class LeaveNoteActivityTest {

    @Before
    public void setUp() {
        loginOrderOwner();
    }

    @Test
    public void noteSentIsSavedAndShown() throws Exception {
        // as GoodsOrderBaseInfoFragment's message-board step opens it
        Intent i = new Intent(RuntimeEnvironment.getApplication(), LeaveNoteActivity.class)
                .putExtra("orderNo", "HY202612160004").putExtra("caseNo", "HC2026121600003").putExtra("orderState", "04");
        LeaveNoteActivity a = Robolectric.buildActivity(LeaveNoteActivity.class, i).setup().get();
        ListView list = a.findViewById(R.id.chatListView);
        // Waits until the single seeded note is listed and nowTime is set, so the send below
        // happens only after the screen has finished loading.
        waitFor(() -> list.getAdapter().getCount() - list.getFooterViewsCount() == 1 && a.nowTime != null);
        assertEquals(1, list.getAdapter().getCount() - list.getFooterViewsCount());

        EditText input = a.findViewById(R.id.chatEdit);
        input.setText("已到达现场，开始查勘");
        Thread.sleep(350); // xUtils drops an @Event click within 300 ms of the last one
        a.findViewById(R.id.btn_send).performClick();
        waitFor(() -> list.getAdapter().getCount() - list.getFooterViewsCount() == 2);
        assertEquals(2, list.getAdapter().getCount() - list.getFooterViewsCount());
        // Lays the list out so getChildAt returns real rows; a ListView has no children before
        // layout. Index 1 is the newly sent note, after the seeded one.
        list.layout(0, 0, 480, 2000);
        assertEquals("已到达现场，开始查勘", ((TextView) list.getChildAt(1).findViewById(R.id.chatPop)).getText().toString());
        // The input box is emptied once the note is sent.
        assertEquals("", input.getText().toString());
        List<JSONObject> notes = Store.where("hy_leaves", "orderNo", "HY202612160004");
        assertEquals(2, notes.size());
        assertEquals("已到达现场，开始查勘", notes.get(1).getString("detail"));
        // The new note is the second row for the order and carries user id 501.
        assertEquals("501", notes.get(1).getString("userId"));
    }

    @Test
    public void storedNoteIsResentOnce() throws Exception {
        // A note saved locally with LitePal under the old user id stands for one written while
        // offline. Opening the screen must send it to the server.
        LeavenotesDao stored = new LeavenotesDao();
        stored.setUser_id(AppConfig.oldUserId);
        stored.setOrder_no("HY202612160004");
        stored.setLeave_role("0");
        stored.setDetail("离线时写的留言");
        stored.save();
        Intent i = new Intent(RuntimeEnvironment.getApplication(), LeaveNoteActivity.class)
                .putExtra("orderNo", "HY202612160004").putExtra("caseNo", "HC2026121600003").putExtra("orderState", "04");
        LeaveNoteActivity a = Robolectric.buildActivity(LeaveNoteActivity.class, i).setup().get();
        ListView list = a.findViewById(R.id.chatListView);
        waitFor(() -> list.getAdapter().getCount() - list.getFooterViewsCount() == 2);
        // The seeded server note plus the resent local one give 2 rows. A duplicate send would
        // make it 3.
        assertEquals(2, Store.where("hy_leaves", "orderNo", "HY202612160004").size());
        // No LeavenotesDao rows remain locally, which keeps the same note from being sent again on
        // the next open.
        assertEquals(0, LitePal.findAll(LeavenotesDao.class).size());
    }
}
