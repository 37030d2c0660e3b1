/*
 * Exercises LookWayActivity under Robolectric, launching it with a GrabOrderModel under the extra
 * key "grabOrderModel". The first test fills the order and AppConfig.lastLocation by hand. It then
 * reads the start and end labels and scans the map's overlays for the drawn route. The second test
 * logs in the order owner and converts order CX202612160001 from Store with fastjson. It taps
 * cancel, confirms the popup, waits for the success toast and checks the same row's dealStat.
 */
package com.dorbedor.app.activity.home;

import android.content.Intent;
import android.os.Looper;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.PolylineOptions;
import com.dorbedor.app.R;
import com.dorbedor.app.model.GrabOrderModel;
import com.dorbedor.app.utils.AppConfig;
import com.dorbedor.standin.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.dorbedor.app.OrderTestSupport.loginOrderOwner;
import static com.dorbedor.app.OrderTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** B7: the route screen draws the route from the current position to the work address; its 撤单 cancels the order. */
@RunWith(RobolectricTestRunner.class)
public class LookWayActivityTest {

    @Test
    public void routeToTheWorkAddressIsDrawn() {
        BDLocation here = new BDLocation();
        here.setLatitude(39.90);
        here.setLongitude(116.40);
        here.setAddrStr("北京市东城区前门");
        // AppConfig.lastLocation is static, so this location stays set for any later test in the
        // same process; the start label is expected to show its address string.
        AppConfig.lastLocation = here;
        GrabOrderModel order = new GrabOrderModel();
        order.setLatitude("39.915");
        order.setLongtitude("116.404");
        order.setWorkAddress("北京市东城区东长安街1号");
        order.setLinkTel("13911112222");
        order.setDealStat("04");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), LookWayActivity.class).putExtra("grabOrderModel", order);
        LookWayActivity a = Robolectric.buildActivity(LookWayActivity.class, i).setup().get();
        // Runs the tasks posted to the main looper during setup so the labels and map overlays are
        // in place before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("北京市东城区前门", ((TextView) a.findViewById(R.id.startLocation)).getText().toString());
        assertEquals("北京市东城区东长安街1号", ((TextView) a.findViewById(R.id.endLocation)).getText().toString());
        MapView map = a.findViewById(R.id.bmapView);
        boolean route = false;
        for (Object o : map.getMap().getOverlays()) {
            if (o instanceof PolylineOptions) {
                // route is reassigned for each polyline, so only the last PolylineOptions in the
                // overlay list decides; its point at index 1 must equal 39.915, the order's
                // latitude string parsed to a double.
                route = ((PolylineOptions) o).getPoints().get(1).latitude == 39.915;
            }
        }
        assertTrue(route);
    }

    @Test
    public void cancelOrderRevokesTheOrder() throws Exception {
        loginOrderOwner();
        JSONObject row = Store.find("orders", "orderNo", "CX202612160001");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), LookWayActivity.class).putExtra("grabOrderModel", JSON.toJavaObject(row, GrabOrderModel.class));
        LookWayActivity a = Robolectric.buildActivity(LookWayActivity.class, i).setup().get();
        // A pause past 300 ms so the click that follows is not dropped as too soon after an
        // earlier one.
        Thread.sleep(350);
        a.findViewById(R.id.cancelOrder).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.okPopup).performClick();
        waitFor(() -> "撤单成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("03", row.getString("dealStat"));
        assertEquals("撤单成功", ShadowToast.getTextOfLatestToast());
    }
}
