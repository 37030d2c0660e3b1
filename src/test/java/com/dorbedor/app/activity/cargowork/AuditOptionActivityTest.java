/*
 * Opens AuditOptionActivity for order HY202612160004 as the order owner, waits until its list
 * holds exactly one opinion, and checks that row's state, content and time texts.
 */
package com.dorbedor.app.activity.cargowork;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dorbedor.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.dorbedor.app.OrderTestSupport.loginOrderOwner;
import static com.dorbedor.app.OrderTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

/** E7: the audit opinions of a cargo order are listed. */
@RunWith(RobolectricTestRunner.class)
public class AuditOptionActivityTest {

    @Before
    public void setUp() {
        loginOrderOwner();
    }

    @Test
    public void auditOpinionsOfTheOrderAreListed() throws Exception {
        // as GoodsOrderBaseInfoFragment opens it from the task step
        Intent i = new Intent(RuntimeEnvironment.getApplication(), AuditOptionActivity.class)
                .putExtra("orderNo", "HY202612160004").putExtra("orderState", "04");
        AuditOptionActivity a = Robolectric.buildActivity(AuditOptionActivity.class, i).setup().get();
        ListView list = a.findViewById(R.id.auditOptionList);
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals(1, list.getAdapter().getCount());
        // getView with no view to reuse and a new FrameLayout parent inflates row 0 directly,
        // without laying out the ListView.
        View row = list.getAdapter().getView(0, null, new FrameLayout(a));
        assertEquals("审核不通过", ((TextView) row.findViewById(R.id.auditState)).getText().toString());
        assertEquals("请补充货损细节照片", ((TextView) row.findViewById(R.id.auditContent)).getText().toString());
        assertEquals("2026-12-16 15:20", ((TextView) row.findViewById(R.id.auditTime)).getText().toString());
    }
}
