/*
 * Robolectric tests that call the push receiver directly with jpush message intents. setUp logs in
 * user 10001 and puts order CX202612160003 back in the dispatch pool. newOrderPush builds a
 * new-order message, and waitForStart polls the application for the next started activity. On an
 * unlocked screen the push opens DialogActivity with the reminder layout, and on a locked screen
 * it opens AlarmActivity, where grabbing assigns the order to the user. A cargo status push posts
 * a notification that opens the cargo order.
 */
package com.dorbedor.app.jpush;

import android.app.Application;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.dorbedor.app.R;
import com.dorbedor.app.activity.DialogActivity;
import com.dorbedor.app.alarm.AlarmActivity;
import com.dorbedor.standin.Store;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.dorbedor.app.OrderTestSupport.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** S6/S7: a new-order push opens the reminder dialog after the grab-time query, or the lock-screen alarm list. */
@RunWith(RobolectricTestRunner.class)
public class MyReceiverTest {
    /**
     * The application serves as the receiver's context and is where its activity starts are
     * recorded.
     */
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        login("10001");
        // the pushed order is in the dispatch pool
        Store.find("orders", "orderNo", "CX202612160003").put("sellerId", "");
        Store.find("orders", "orderNo", "CX202612160003").put("dealStat", "00");
    }

    /**
     * An apsType "0" message for order CX202612160003 on service 1, with its case number,
     * description and contact phone.
     */
    private Intent newOrderPush() {
        return new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED").putExtra("cn.jpush.android.EXTRA",
                "{\"apsType\":\"0\",\"serviceId\":\"1\",\"orderId\":\"1003\",\"orderNo\":\"CX202612160003\","
                        + "\"caseNo\":\"AC2026121600002\",\"delegateDesc\":\"新订单西单北大街120号\",\"connPhone\":\"13922223333\"}");
    }

    /**
     * Returns the first activity started within ms milliseconds, idling the main looper every 50
     * ms, or null on timeout.
     */
    private Intent waitForStart(long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(50);
        }
        return null;
    }

    @Test
    public void newOrderPushShowsTheGrabReminder() throws Exception {
        new MyReceiver().onReceive(app, newOrderPush());
        // Allows 15 seconds because the dialog opens only after the grab-time query answers.
        Intent next = waitForStart(15000);
        assertNotNull(next);
        assertEquals(DialogActivity.class.getName(), next.getComponent().getClassName());
        // A missing contentView extra reads as 0, so the check fails unless the reminder layout
        // was passed.
        assertEquals(R.layout.myorder_reminddialog, next.getIntExtra("contentView", 0));
    }

    @Test
    public void newOrderPushOnALockedScreenOpensTheAlarmList() throws Exception {
        // Restricted input mode makes the keyguard report a locked screen, which sends the push to
        // the alarm list instead of the dialog.
        shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setinRestrictedInputMode(true);
        new MyReceiver().onReceive(app, newOrderPush());
        Intent next = waitForStart(5000);
        assertNotNull(next);
        assertEquals(AlarmActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("CX202612160003", next.getStringExtra("orderno"));

        // S7: grabbing from the alarm list assigns the order to the user
        AlarmActivity alarm = org.robolectric.Robolectric.buildActivity(AlarmActivity.class, next).setup().get();
        android.widget.ListView list = alarm.findViewById(R.id.alarm_lv);
        // The grab button of the first row is clicked on a view built directly by the adapter.
        list.getAdapter().getView(0, null, list).findViewById(R.id.alarm_btn).performClick();
        com.alibaba.fastjson.JSONObject order = Store.find("orders", "orderNo", "CX202612160003");
        long end = System.currentTimeMillis() + 15000;
        // The grab request answers asynchronously, so poll the stored order for up to 15 seconds
        // until its seller becomes 10001.
        while (!"10001".equals(order.getString("sellerId")) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals("10001", order.getString("sellerId"));
    }

    @Test
    public void cargoStatusNotificationOpensThatOrder() {
        new MyReceiver().onReceive(app, new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED").putExtra("cn.jpush.android.EXTRA",
                "{\"apsType\":\"4\",\"serviceId\":\"5\",\"orderNo\":\"HY202612160004\",\"caseNo\":\"HC2026121600003\"}"));
        android.app.NotificationManager nm = (android.app.NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is read at once with no looper idling, so it is posted inside
        // onReceive; the intent is the one saved in its PendingIntent.
        Intent open = shadowOf(shadowOf(nm).getNotification(0).contentIntent).getSavedIntent();
        assertEquals(com.dorbedor.app.activity.work.GoodsOrderDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("HY202612160004", open.getStringExtra("orderNo"));
        assertEquals("HC2026121600003", open.getStringExtra("caseNo"));
    }
}
