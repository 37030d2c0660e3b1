package com.dorbedor.app.activity.alignment;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListAdapter;

import com.alibaba.fastjson.JSONObject;
import com.dorbedor.app.R;
import com.dorbedor.app.utils.AppConfig;
import com.dorbedor.app.view.MyListView;
import com.dorbedor.standin.StandInServer;
import com.dorbedor.standin.Store;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** O1: the promotion tasks come from the stand-in; a task opens its page. */
@RunWith(RobolectricTestRunner.class)
public class AlignmentActivityTest {

    @Before
    public void setUp() {
        StandInServer.start();
        JSONObject u = Store.find("users", "userId", "10001");
        AppConfig.sessionId = Store.login(u);
        AppConfig.entityName = "10001";
    }

    @Test
    public void listsThePromotionTasksAndOpensOne() throws Exception {
        AlignmentActivity activity = Robolectric.buildActivity(AlignmentActivity.class).setup().get();
        MyListView list = (MyListView) activity.findViewById(R.id.listView);
        for (int i = 0; i < 100 && list.getAdapter().getCount() < 3; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        ListAdapter adapter = list.getAdapter();
        assertTrue(adapter.getCount() >= 3);
        Thread.sleep(350); // xUtils drops an item click within 300 ms of the last click in this process
        list.performItemClick(null, 1, 1);
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(AlignmentWebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("TT1001", page.getStringExtra("taskId"));
        assertTrue(page.getStringExtra("taskUrl").endsWith("/h5/tt/task.html?id=TT1001"));
    }
}
