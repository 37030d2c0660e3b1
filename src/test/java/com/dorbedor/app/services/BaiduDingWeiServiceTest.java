/*
 * Exercises the location service and the push registration service under Robolectric. The tests
 * check what reaches Store's locations table, which partner service is started and bound, and the
 * saved registration flag. setUp resets the static state these tests share through AppConfig and
 * BaiduDingWeiService, so each test starts with no previous fix. The location tests poll Store for
 * up to 15 seconds while running the main looper, because the upload finishes asynchronously.
 */
package com.dorbedor.app.services;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDLocation;
import com.dorbedor.app.utils.AppConfig;
import com.dorbedor.standin.Store;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.dorbedor.app.OrderTestSupport.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** S1/S2/S5: the location service reports the first fix to the server and keeps its partner service; the push service registers the user's alias. */
@RunWith(RobolectricTestRunner.class)
public class BaiduDingWeiServiceTest {

    @Before
    public void setUp() {
        // Logs in user 10002, whose id is the key of the locations row that each upload test waits
        // for.
        login("10002");
        // With no earlier fix, the next fix the service receives counts as the first one.
        AppConfig.lastLocation = null;
        BaiduDingWeiService.locationClient = null; // a client of an earlier test is bound to its Application
    }

    @Test
    public void firstFixIsReportedAsThePersonLocation() throws Exception {
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // An enabled GPS provider with a last known fix stamped with the current time gives the
        // location client a fix to deliver.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(39.9);
        l.setLongitude(116.4);
        l.setTime(System.currentTimeMillis());
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, l);
        Robolectric.buildService(BaiduDingWeiService.class).create().startCommand(0, 1);
        JSONObject row = null;
        long end = System.currentTimeMillis() + 15000;
        // Polls until a locations row for 10002 appears or 15 seconds pass; the row may stay null,
        // and assertNotNull then reports it.
        while ((row = Store.find("locations", "userId", "10002")) == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertNotNull(row);
        // Coordinates are stored as strings, so they are parsed and compared within 1e-6.
        assertEquals(116.4, Double.parseDouble(row.getString("longitude")), 1e-6);
        assertEquals(39.9, Double.parseDouble(row.getString("latitude")), 1e-6);
    }

    @Test
    public void fixAbout670mNorthOfTheLastIsReported() throws Exception {
        // The previous fix and upload time are both set to now, so only the distance moved can
        // make the next fix worth reporting.
        AppConfig.lastLocation = fix(39.9, 116.4);
        AppConfig.lastLocationUploadTime = System.currentTimeMillis();
        BaiduDingWeiService service = Robolectric.buildService(BaiduDingWeiService.class).create().get();
        // LocationListener is an inner class, so it is created on the service instance. The new
        // fix is 0.006 degrees of latitude further north, about 0.006 × 111 km ≈ 667 m.
        service.new LocationListener().onReceiveLocation(fix(39.906, 116.4));
        JSONObject row = null;
        long end = System.currentTimeMillis() + 15000;
        // Waits until the row exists and its latitude string is exactly 39.906; a row with any
        // other latitude does not end the wait.
        while (((row = Store.find("locations", "userId", "10002")) == null || !"39.906".equals(row.getString("latitude")))
                && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // The null check makes a missing row fail the equality instead of throwing.
        assertEquals("39.906", row == null ? null : row.getString("latitude"));
    }

    @Test
    public void aStoppedServiceNoLongerHandlesTheFixesOfTheNextRun() {
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(39.9);
        l.setLongitude(116.4);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, l);
        // The first service is created, started and destroyed before the second run starts, so any
        // later fix belongs to the second instance.
        BaiduDingWeiService first = Robolectric.buildService(BaiduDingWeiService.class).create().startCommand(0, 1).destroy().get();
        Robolectric.buildService(BaiduDingWeiService.class).create().startCommand(0, 1);
        assertEquals(0, first.lastLocState); // the fix of the new run reached only the new service
    }

    /**
     * Builds a library fix of GPS type at the given coordinates, so the listener can be fed
     * directly.
     */
    private static BDLocation fix(double latitude, double longitude) {
        BDLocation l = new BDLocation();
        l.setLatitude(latitude);
        l.setLongitude(longitude);
        l.setLocType(BDLocation.TypeGpsLocation);
        return l;
    }

    @Test
    public void startingTheServiceStartsAndBindsItsPartner() {
        Robolectric.buildService(BaiduDingWeiService.class).create().startCommand(0, 1);
        org.robolectric.shadows.ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // Starting the location service is expected to start RemoteCastieService first and to hold
        // exactly one bound connection.
        assertEquals(RemoteCastieService.class.getName(), app.getNextStartedService().getComponent().getClassName());
        assertEquals(1, app.getBoundServiceConnections().size());
    }

    @Test
    public void pushRegistrationMarksTheAliasRegistered() {
        Robolectric.buildService(JpushRegistService.class).create().startCommand(0, 1);
        // A successful registration stores registAlis as true in the userInfo preferences, and the
        // alias set on the push library is expected to be 502.
        assertEquals(true, RuntimeEnvironment.getApplication().getSharedPreferences("userInfo", 0).getBoolean("registAlis", false));
        assertEquals("502", cn.jpush.android.api.JPushInterface.getAlias());
    }

    @Test
    public void pushRegistrationOfflineIsNotMarkedRegistered() {
        // A null active network makes the device look offline; the flag then stays false, which is
        // also the default when it was never written.
        shadowOf((android.net.ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Robolectric.buildService(JpushRegistService.class).create().startCommand(0, 1);
        assertEquals(false, RuntimeEnvironment.getApplication().getSharedPreferences("userInfo", 0).getBoolean("registAlis", false));
    }
}
