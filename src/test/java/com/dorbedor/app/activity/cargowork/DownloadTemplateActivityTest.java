/*
 * Tests the template list of case HC2026121600003 and the image page it opens. A tapped template
 * is recorded as "hasdown" under its url in "userInfo" and starts DownloadTemplateImgActivity with
 * url, size and templates extras. Building that page from the same intent and pressing downImg
 * must write one decodable image under external storage. The second test opens the image page
 * without a templates list, and the page must not finish.
 */
package com.dorbedor.app.activity.cargowork;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.widget.ListView;
import android.widget.TextView;

import com.dorbedor.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static com.dorbedor.app.OrderTestSupport.login;
import static com.dorbedor.app.OrderTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** E2: the case's templates are listed; a tapped template is marked downloaded, its image page opens and downloads the image. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTemplateActivityTest {

    @Before
    public void setUp() {
        login("10001");
    }

    @Test
    public void tappedTemplateOpensItsImagePage() throws Exception {
        // as GoodsOrderBaseInfoFragment's template step opens it
        Intent i = new Intent(RuntimeEnvironment.getApplication(), DownloadTemplateActivity.class)
                .putExtra("orderNo", "HY202612160004").putExtra("caseNo", "HC2026121600003")
                .putExtra("orgId", "B100").putExtra("orderState", "04");
        DownloadTemplateActivity a = Robolectric.buildActivity(DownloadTemplateActivity.class, i).setup().get();
        ListView list = a.findViewById(R.id.templatelistView);
        // The adapter's count includes footer rows, so these are subtracted to count the templates
        // alone.
        waitFor(() -> list.getAdapter().getCount() - list.getFooterViewsCount() == 2);
        assertEquals(2, list.getAdapter().getCount() - list.getFooterViewsCount());
        // Lays out the list in a 480 by 2000 area so that getChildAt(0) returns a row view.
        list.layout(0, 0, 480, 2000);
        assertEquals("货物损失清单.png", ((TextView) list.getChildAt(0).findViewById(R.id.templateName)).getText().toString());

        Thread.sleep(350); // xUtils drops an @Event click within 300 ms of the last one
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(DownloadTemplateImgActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("template/loss_list.png", next.getStringExtra("url"));
        assertEquals("12KB", next.getStringExtra("size"));
        assertNotNull(next.getParcelableArrayListExtra("templates"));
        // The tapped template's url is the preference key, and its value marks it as downloaded.
        assertEquals("hasdown", a.getSharedPreferences("userInfo", Context.MODE_PRIVATE).getString("template/loss_list.png", ""));

        DownloadTemplateImgActivity page = Robolectric.buildActivity(DownloadTemplateImgActivity.class, next).setup().get();
        Thread.sleep(350);
        page.findViewById(R.id.downImg).performClick();
        File dir = new File(Environment.getExternalStorageDirectory(), "dorbedor/templates");
        // Waits until exactly one file exists in the folder and a toast has been shown.
        waitFor(() -> dir.listFiles() != null && dir.listFiles().length == 1 && ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("下载成功"));
        // A non-null result from decodeFile means the file holds a decodable image, not just some
        // bytes.
        assertTrue(BitmapFactory.decodeFile(dir.listFiles()[0].getPath()) != null);
    }

    @Test
    public void templateWithoutImagesOpensItsPage() throws Exception {
        // a template whose image list is missing, as DownloadTemplateActivity passes it on
        Intent i = new Intent(RuntimeEnvironment.getApplication(), DownloadTemplateImgActivity.class)
                .putExtra("url", "template/loss_list.png").putExtra("size", "12KB");
        DownloadTemplateImgActivity page = Robolectric.buildActivity(DownloadTemplateImgActivity.class, i).setup().get();
        Thread.sleep(350);
        page.findViewById(R.id.downImg).performClick();
        // With no templates extra, pressing download must leave the page open.
        assertFalse(page.isFinishing());
    }
}
