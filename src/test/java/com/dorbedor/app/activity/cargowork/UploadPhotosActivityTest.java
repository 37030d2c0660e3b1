package com.dorbedor.app.activity.cargowork;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.ExpandableListView;

import com.dorbedor.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import static com.dorbedor.app.OrderTestSupport.loginOrderOwner;
import static com.dorbedor.app.OrderTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** E2b/S10: a cargo step's photo tags are listed; the network-change broadcast reaches the screen, which tells Wi-Fi apart. */
@RunWith(RobolectricTestRunner.class)
public class UploadPhotosActivityTest {

    @Test
    public void tagsAreListedAndNetworkChangesReachTheScreen() throws Exception {
        loginOrderOwner();
        // as GoodsOrderBaseInfoFragment's railway step opens it
        Intent i = new Intent(RuntimeEnvironment.getApplication(), UploadPhotosActivity.class)
                .putExtra("orderNo", "HY202612160004").putExtra("caseNo", "HC2026121600003")
                .putExtra("transportType", "1").putExtra("serviceId", "5").putExtra("orderState", "04");
        UploadPhotosActivity a = Robolectric.buildActivity(UploadPhotosActivity.class, i).setup().get();
        ExpandableListView tags = a.findViewById(R.id.stretchList);
        waitFor(() -> tags.getExpandableListAdapter().getGroupCount() == 2);
        assertEquals(2, tags.getExpandableListAdapter().getGroupCount());

        ConnectivityManager cm = (ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        a.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(ShadowToast.showedToast("当前在wifi环境下使用网络，尽情爽吧"));
    }
}
