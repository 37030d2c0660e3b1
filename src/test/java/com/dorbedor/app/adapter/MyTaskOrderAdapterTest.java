/*
 * Checks that MyTaskOrderAdapter resets a recycled row. The first order carries transfer data and
 * shows its transfer-name row. When that same view is reused for a second order without transfer
 * fields, both transfer rows must be GONE. Orders are parsed from JSON with Gson, so only the
 * listed fields are set.
 */
package com.dorbedor.app.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.dorbedor.app.R;
import com.dorbedor.app.model.MyTaskOrderModel;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** The order query rows of the car and rescue task lists. */
@RunWith(RobolectricTestRunner.class)
public class MyTaskOrderAdapterTest {

    @Test
    public void aRecycledRowOfAnUntransferredOrderHidesTheTransferRows() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<MyTaskOrderModel> orders = new ArrayList<>();
        orders.add(order("{\"orderNo\":\"A1\",\"dealStat\":\"04\",\"orderType\":\"0\",\"isTransform\":\"1\","
                + "\"isAlreadyTransform\":\"1\",\"transformToUser\":\"张三\",\"transformTime\":\"2026-12-16 10:00\"}"));
        orders.add(order("{\"orderNo\":\"A2\",\"dealStat\":\"04\",\"orderType\":\"0\"}"));
        MyTaskOrderAdapter adapter = new MyTaskOrderAdapter(activity, orders);
        FrameLayout parent = new FrameLayout(activity);
        View row = adapter.getView(0, null, parent);
        assertEquals(View.VISIBLE, row.findViewById(R.id.transform_name_view).getVisibility());
        // Passing the first row as convertView makes the adapter reuse it, so any visibility left
        // over from order A1 would still show in the assertions below.
        adapter.getView(1, row, parent);
        assertEquals(View.GONE, row.findViewById(R.id.transform_name_view).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.transform_time_view).getVisibility());
    }

    private static MyTaskOrderModel order(String json) {
        return new Gson().fromJson(json, MyTaskOrderModel.class);
    }
}
