/*
 * Checks the minute timer service. With a tracked order stored locally and the device inside that
 * order's arrival range, the service should confirm arrival on the server, and a stop event should
 * cancel its alarm. The order is the live JSON row held by Store, so the test sees the server's
 * changes to it while polling. The arrival counts as done only when that row shows arriveCode 1
 * and the LitePal trace row is gone.
 */
package com.dorbedor.app.services;

import android.app.AlarmManager;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDLocation;
import com.dorbedor.app.model.dao.TraceOrderModel;
import com.dorbedor.app.utils.AppConfig;
import com.dorbedor.app.utils.EventMessages;
import com.dorbedor.standin.Store;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.dorbedor.app.OrderTestSupport.loginOrderOwner;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** S3: the minute timer confirms arrival by track for a tracked order once the user is within its arrival range. */
@RunWith(RobolectricTestRunner.class)
public class TimerServiceTest {

    @Before
    public void setUp() {
        // Logs in as the owner of the orders used below.
        loginOrderOwner();
    }

    @Test
    public void trackedOrderWithinRangeIsArrivedAutomatically() throws Exception {
        JSONObject order = Store.find("orders", "orderNo", "CX202612160001");
        // Resets arriveCode to 0, so a later value of 1 can only come from this run.
        order.put("arriveCode", "0");
        TraceOrderModel t = new TraceOrderModel();
        t.setOrderNo("CX202612160001");
        t.setCaseNo("AC2026121600001");
        t.setServiceId("1");
        t.setLongitude(116.404);
        t.setLatitude(39.915);
        // The arrival range is 500, and the device below sits 0.001 degrees of latitude north of
        // the stored point, well inside it.
        t.setArriveScope("500");
        t.save();
        // the device is about 110 m from the work address
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(39.916);
        l.setLongitude(116.404);
        l.setTime(System.currentTimeMillis());
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, l);
        BDLocation here = new BDLocation();
        here.setLatitude(39.916);
        here.setLongitude(116.404);
        // The same point is given both as AppConfig's last fix and as the platform's last known
        // GPS location.
        AppConfig.lastLocation = here;

        Robolectric.buildService(TimerService.class).create().startCommand(0, 1);
        long end = System.currentTimeMillis() + 15000;
        // the tracked order is removed once the server has confirmed the arrival
        while ((!"1".equals(order.getString("arriveCode"))
                || !LitePal.where("orderNo = ?", "CX202612160001").find(TraceOrderModel.class).isEmpty())
                && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // After arrival, trackState is expected to be 0 and the local trace row to be deleted.
        assertEquals("1", order.getString("arriveCode"));
        assertEquals("0", order.getString("trackState"));
        assertEquals(0, LitePal.where("orderNo = ?", "CX202612160001").find(TraceOrderModel.class).size());
    }

    @Test
    public void logoutEndsTheMinuteWakeUps() {
        Robolectric.buildService(TimerService.class).create().startCommand(0, 1);
        AlarmManager am = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        // Starting the service schedules exactly one alarm.
        assertEquals(1, shadowOf(am).getScheduledAlarms().size());
        EventBus.getDefault().post(new EventMessages.StopServiceEvent());
        // No looper runs between the post and this check, so the alarm must be cancelled while the
        // event is being delivered.
        assertEquals(0, shadowOf(am).getScheduledAlarms().size());
    }
}
