/*
 * Logs in the order owner, types the plate 京C11111 into the search box and clicks the view with id
 * cancelText, which starts the search on this screen. The test polls up to 15 seconds for one data
 * row and expects it to be order DD202612160006.
 */
package com.dorbedor.app.activity.home;

import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.dorbedor.app.R;
import com.dorbedor.app.model.SearchResultModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static com.dorbedor.app.OrderTestSupport.loginOrderOwner;
import static org.robolectric.Shadows.shadowOf;

/** C3: the keyword search lists the user's orders that match. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @Before
    public void setUp() {
        loginOrderOwner();
    }

    @Test
    public void searchByPlateFindsTheOrder() throws Exception {
        SearchActivity a = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.searchText)).setText("京C11111");
        a.findViewById(R.id.cancelText).performClick();
        ListView list = a.findViewById(R.id.searchList);
        long end = System.currentTimeMillis() + 15000;
        // The loop idles the main looper between sleeps so the search result posted back to it can
        // reach the adapter.
        while (list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() < 1 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(1, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        // The index is offset by the header count, so this reads the first data row rather than a
        // header.
        assertEquals("DD202612160006", ((SearchResultModel) list.getAdapter().getItem(list.getHeaderViewsCount())).getOrderNo());
    }
}
