package com.dorbedor.app.activity.cargowork;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.utils.AppConfig;
import com.dorbedor.standin.StandInServer;
import com.dorbedor.standin.Store;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** E7: the audit opinions of a cargo order are listed. */
@RunWith(RobolectricTestRunner.class)
public class AuditOptionActivityTest {

    @Before
    public void setUp() {
        StandInServer.start();
        AppConfig.sessionId = Store.login(Store.find("users", "userId", "10001"));
        AppConfig.phoneNumber = "10001";
        AppConfig.entityName = "10001";
    }

    static void waitFor(Callable<Boolean> c) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (c.call()) {
                return;
            }
            Thread.sleep(50);
        }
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
        View row = list.getAdapter().getView(0, null, new FrameLayout(a));
        assertEquals("审核不通过", ((TextView) row.findViewById(R.id.auditState)).getText().toString());
        assertEquals("请补充货损细节照片", ((TextView) row.findViewById(R.id.auditContent)).getText().toString());
        assertEquals("2026-12-16 15:20", ((TextView) row.findViewById(R.id.auditTime)).getText().toString());
    }
}
