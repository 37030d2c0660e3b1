/*
 * Renders one row of OrderListAdapter for an order parsed from JSON with only an order number and
 * a work address. With no order type, the address label must read 作业地点： and the address text must
 * show that work address.
 */
package com.dorbedor.app.adapter;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.model.FmOrder;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** A related order without an order type is drawn with the work-site label. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OrderListAdapterTest {

    @Test
    public void orderWithoutTypeShowsTheWorkSite() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<FmOrder> orders = new ArrayList<>();
        orders.add(new Gson().fromJson("{\"orderNo\":\"O1\",\"workAddress\":\"北京\"}", FmOrder.class));
        // A null convertView makes the adapter inflate a new row; the FrameLayout only serves as
        // the parent for that inflation.
        View row = new OrderListAdapter(activity, orders).getView(0, null, new FrameLayout(activity));
        assertEquals("作业地点：", ((TextView) row.findViewById(R.id.relate_address_text)).getText().toString());
        assertEquals("北京", ((TextView) row.findViewById(R.id.relate_address)).getText().toString());
    }
}
