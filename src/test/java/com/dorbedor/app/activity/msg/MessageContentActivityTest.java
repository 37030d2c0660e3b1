/*
 * Checks the message centre list. Messages for the logged-in user load into msgContentList,
 * tapping one marks it read in the Store and opens MessageDetailsActivity, and a long press offers
 * a delete that sets its readStatus to 2. await pumps the main looper until a condition holds or 5
 * seconds pass. rows counts list items without the pull header the ListView wraps around its
 * adapter. The last test checks that the back arrows of both screens finish them.
 */
package com.dorbedor.app.activity.msg;

import android.content.Intent;
import android.os.Looper;
import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.dorbedor.app.R;
import com.dorbedor.app.model.NewMessageModel;
import com.dorbedor.app.utils.AppConfig;
import com.dorbedor.standin.StandInServer;
import com.dorbedor.standin.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import static com.dorbedor.app.TapSupport.tapOn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** N: the message centre lists the user's messages and opening one marks it read. */
@RunWith(RobolectricTestRunner.class)
public class MessageContentActivityTest {

    /**
     * Returns quietly on timeout; callers assert the same condition afterwards, so a timeout fails
     * showing the actual value.
     */
    static void await(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        while (!done.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    static int rows(ListView list) {
        Adapter a = list.getAdapter();
        // Header views make the ListView wrap the adapter, so the wrapped adapter is counted to
        // leave the header out; a plain adapter is counted as it is.
        return (a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a).getCount();
    }

    @Test
    public void openingMarksRead() throws Exception {
        StandInServer.start();
        JSONObject user = new JSONObject();
        // A random id from 20000 to 89999 keeps this user's rows apart from fixed ids such as
        // 10001 used below.
        user.put("userId", String.valueOf(20000 + (int) (Math.random() * 70000)));
        Store.table("users").add(user);
        JSONObject msg = new JSONObject();
        // The message id is built from the user id, so it is unique for each run as well.
        msg.put("id", "m" + user.getString("userId"));
        msg.put("userId", user.getString("userId"));
        msg.put("title", "系统通知");
        msg.put("readStatus", "0");
        Store.table("messages").add(msg);
        // Store.login's result becomes the session id the screen's list request is sent with.
        AppConfig.sessionId = Store.login(user);
        MessageContentActivity a = Robolectric.buildActivity(MessageContentActivity.class).setup().get();
        ListView list = a.findViewById(R.id.msgContentList);
        await(() -> rows(list) == 1);
        assertEquals(1, rows(list));
        Thread.sleep(350); // xUtils drops a click within 300 ms of the last
        list.performItemClick(null, 1, 0); // after the pull header
        // msg is the same object that was added to the messages table, so this check sees the
        // change the read request makes.
        await(() -> "1".equals(msg.getString("readStatus")));
        assertEquals("1", msg.getString("readStatus"));
        assertEquals(MessageDetailsActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void listedMessagesHideTheEmptyNoticeAndLongPressDeletes() throws Exception {
        // The test expects user 10001 to have two messages, one of them with id 1.
        com.dorbedor.app.OrderTestSupport.login("10001");
        MessageContentActivity a = Robolectric.buildActivity(MessageContentActivity.class).setup().get();
        ListView list = a.findViewById(R.id.msgContentList);
        await(() -> rows(list) == 2);
        assertEquals(false, a.findViewById(R.id.noOrderText).isShown());
        // Position 1 is the first message after the header; the long press opens a popup holding
        // the delete action.
        list.getOnItemLongClickListener().onItemLongClick(list, list, 1, 0);
        android.widget.TextView delete = shadowOf(a.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.delete);
        assertEquals("删除", delete.getText().toString());
        delete.performClick();
        await(() -> rows(list) == 1);
        // The delete leaves the message's row in place and marks it with readStatus 2.
        assertEquals("2", Store.find("messages", "id", "1").getString("readStatus"));
    }

    @Test
    public void theBackArrowsCloseTheMessageScreens() throws Exception {
        StandInServer.start();
        MessageContentActivity list = Robolectric.buildActivity(MessageContentActivity.class).setup().get();
        tapOn(list.findViewById(R.id.backImage));
        assertTrue(list.isFinishing());
        // An empty NewMessageModel is enough for the details screen to start, since only its back
        // arrow is exercised.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), MessageDetailsActivity.class).putExtra("msg", new NewMessageModel());
        MessageDetailsActivity one = Robolectric.buildActivity(MessageDetailsActivity.class, i).setup().get();
        tapOn(one.findViewById(R.id.backImage));
        assertTrue(one.isFinishing());
    }
}
