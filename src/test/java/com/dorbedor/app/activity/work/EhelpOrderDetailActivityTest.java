/*
 * Checks the E-help order detail screen. It opens with two tabs on the base-info one, which loads
 * the page URL the server gives for the order, while the case tab shows the case number and its
 * receiver. One test holds the order request on a TestScheduler until after a pause and resume,
 * and the tabs must still be built. The last two tests feed the screen a file-picker result and
 * read back the file row Store saved.
 */
package com.dorbedor.app.activity.work;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dorbedor.app.R;
import com.dorbedor.app.filepicker.FilePickerActivity;
import com.dorbedor.app.filepicker.PickerFileInfo;
import com.dorbedor.standin.Store;
import com.tencent.smtt.sdk.WebView;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

import static org.robolectric.Shadows.shadowOf;
import static com.dorbedor.app.OrderTestSupport.attachPickedFile;
import static com.dorbedor.app.OrderTestSupport.waitFor;
import static com.dorbedor.app.OrderTestSupport.loginOrderOwner;
import static org.junit.Assert.assertEquals;

/** E8: an E-help order opens with its two tabs; the base-info tab shows the page URL the server gives for the order, the case tab its receiver. */
@RunWith(RobolectricTestRunner.class)
public class EhelpOrderDetailActivityTest {

    @Before
    public void setUp() {
        loginOrderOwner();
    }

    /**
     * Returns null while the WebView is not in the layout; otherwise it unwraps the Tencent
     * WebView to the android.webkit.WebView inside it, whose Robolectric shadow records the last
     * URL loaded.
     */
    private static String loaded(EhelpOrderDetailActivity a) {
        WebView web = a.findViewById(R.id.webView);
        return web == null ? null : shadowOf((android.webkit.WebView) web.getView()).getLastLoadedUrl();
    }

    @Test
    public void ehelpOrderOpensItsTabsAndLoadsItsPage() throws Exception {
        JSONObject order = Store.find("orders", "orderNo", "EH202612160005");
        // as GrabOrderAdapter / MyCargoTask open an order with isEHelpFlag "1"
        Intent i = new Intent(RuntimeEnvironment.getApplication(), EhelpOrderDetailActivity.class)
                .putExtra("orderNo", "EH202612160005").putExtra("caseNo", order.getString("caseNo"))
                .putExtra("dealStat", order.getString("dealStat")).putExtra("transportType", order.getString("transportType"));
        EhelpOrderDetailActivity a = Robolectric.buildActivity(EhelpOrderDetailActivity.class, i).setup().get();

        String page = "http://" + System.getProperty("dorbedor.host", "127.0.0.1:18080") + "/apph5/ehelp/order.html?orderNo=EH202612160005";
        waitFor(() -> page.equals(loaded(a)));
        assertEquals(page, loaded(a));
        ViewPager pager = a.findViewById(R.id.goods_detail_pager);
        // Index 1 is the second tab, the base-info one, so the screen opens on it rather than on
        // the case tab.
        assertEquals(1, pager.getCurrentItem());
        TabLayout tabs = a.findViewById(R.id.goods_detail_indicator);
        assertEquals(2, tabs.getTabCount());
        assertEquals("报案信息", tabs.getTabAt(0).getText().toString());
        assertEquals("基本信息", tabs.getTabAt(1).getText().toString());
        // the case tab shows the E-help case
        waitFor(() -> order.getString("caseNo").equals(((TextView) a.findViewById(R.id.caseNoText)).getText().toString()));
        assertEquals(order.getString("caseNo"), ((TextView) a.findViewById(R.id.caseNoText)).getText().toString());
        // The receiver's name and phone are joined by one space.
        assertEquals("钱收 13600002222", ((TextView) a.findViewById(R.id.ehelp_receiver)).getText().toString());
    }

    @Test
    public void leavingBeforeTheOrderLoadsStillBuildsTheTabs() throws Exception {
        TestScheduler io = new TestScheduler();
        RxJavaHooks.setOnIOScheduler(s -> io); // holds the order request until the user is back
        try {
            Intent i = new Intent(RuntimeEnvironment.getApplication(), EhelpOrderDetailActivity.class).putExtra("orderNo", "EH202612160005");
            ActivityController<EhelpOrderDetailActivity> c = Robolectric.buildActivity(EhelpOrderDetailActivity.class, i).setup();
            c.pause().resume();
            // Only now runs the held order request, after the pause and resume, so its reply
            // arrives while the screen is already back.
            io.triggerActions();
            TabLayout tabs = c.get().findViewById(R.id.goods_detail_indicator);
            waitFor(() -> tabs.getTabCount() == 2);
            assertEquals(2, tabs.getTabCount());
        } finally {
            // Restores the default schedulers, so later tests do not inherit the held io
            // scheduler.
            RxJavaHooks.reset();
        }
    }

    @Test
    public void batchWithEmptyFilesSavesOnlyTheUploadedOne() throws Exception {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), EhelpOrderDetailActivity.class).putExtra("orderNo", "EH202612160005");
        EhelpOrderDetailActivity a = Robolectric.buildActivity(EhelpOrderDetailActivity.class, i).setup().get();
        Intent pick = new Intent(a, FilePickerActivity.class);
        // Started here with request code 10, so receiveResult below can deliver the picker's
        // answer for this same intent.
        a.startActivityForResult(pick, 10);
        ArrayList<PickerFileInfo> files = new ArrayList<>();
        for (int n = 0; n <= 100; n++) {  // a hundred empty files, whose uploads fail, then one with content
            File f = new File(a.getCacheDir(), "note" + n + ".txt");
            // note0.txt to note99.txt are written empty; note100.txt gets three bytes.
            Files.write(f.toPath(), n < 100 ? new byte[0] : new byte[]{1, 2, 3});
            PickerFileInfo file = new PickerFileInfo();
            file.setDisplayName(f.getName());
            file.setFilePath(f.getPath());
            files.add(file);
        }
        // Besides the picked list, the extras carry the caseNo and orderNo the files are filed
        // under; EH-BATCH keeps this batch's rows apart from others.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("fileList", files)
                .putExtra("caseNo", "EH-BATCH").putExtra("orderNo", "EH202612160005"));
        waitFor(() -> Store.find("case_files", "caseNo", "EH-BATCH") != null);
        // The row found under EH-BATCH must be the file with content.
        assertEquals("note100.txt", Store.find("case_files", "caseNo", "EH-BATCH").getString("fileName"));
    }

    @Test
    public void pickedFileWithoutAnExtensionIsAttached() throws Exception {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), EhelpOrderDetailActivity.class).putExtra("orderNo", "EH202612160005");
        EhelpOrderDetailActivity a = Robolectric.buildActivity(EhelpOrderDetailActivity.class, i).setup().get();
        // attachPickedFile returns the Store row saved for the picked file; a name with no dot
        // must come back unchanged as fileName.
        assertEquals("receipt", attachPickedFile(a, "receipt",
                new Intent().putExtra("caseNo", "EH-NOEXT").putExtra("orderNo", "EH202612160005")).getString("fileName"));
    }
}
