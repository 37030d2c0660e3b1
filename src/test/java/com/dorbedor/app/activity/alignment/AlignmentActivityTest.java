package com.dorbedor.app.activity.alignment;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dorbedor.app.R;
import com.dorbedor.app.view.MyListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.dorbedor.app.OrderTestSupport.login;
import static com.dorbedor.app.OrderTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** O1: the promotion tasks come from the stand-in; a task opens its page and (O2) its promotion record; the page sets its title. */
@RunWith(RobolectricTestRunner.class)
public class AlignmentActivityTest {

    @Before
    public void setUp() {
        JSONObject u = login("10001");
    }

    @Test
    public void listsThePromotionTasksAndOpensOne() throws Exception {
        AlignmentActivity activity = Robolectric.buildActivity(AlignmentActivity.class).setup().get();
        MyListView list = (MyListView) activity.findViewById(R.id.listView);
        // Up to 100 rounds of 50 ms, about 5 s, until at least three rows are loaded.
        for (int i = 0; i < 100 && list.getAdapter().getCount() < 3; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        ListAdapter adapter = list.getAdapter();
        assertTrue(adapter.getCount() >= 3);
        Thread.sleep(350); // xUtils drops an item click within 300 ms of the last click in this process
        // Position 1 is the second row, whose task has id 1001.
        list.performItemClick(null, 1, 1);
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(AlignmentWebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(1001L, page.getLongExtra("taskId", 0));
        assertTrue(page.getStringExtra("taskUrl").endsWith("/h5/tt/task.html?id=1001"));

        // O2: the task's promotion record, which reads the task id as the task page does
        GeneralizeHistoryActivity record = Robolectric.buildActivity(GeneralizeHistoryActivity.class,
                new Intent(page).setClass(activity, GeneralizeHistoryActivity.class)).setup().get();
        TextView all = record.findViewById(R.id.allNums);
        waitFor(() -> all.getText().length() > 0);
        assertEquals("3", all.getText().toString());
    }

    @Test
    public void pageTitleComesFromThePage() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), AlignmentWebActivity.class).putExtra("taskUrl", "http://127.0.0.1/h5/tt/task.html?id=1001");
        AlignmentWebActivity page = Robolectric.buildActivity(AlignmentWebActivity.class, i).setup().get();
        // The WebView argument is null; the title comes only from the JSON in the URL.
        page.webViewClient.shouldOverrideUrlLoading(null, "ctw://setTitle/{\"name\":\"推广详情\"}");
        assertEquals("推广详情", ((TextView) page.findViewById(R.id.titleText)).getText().toString());
    }
}
