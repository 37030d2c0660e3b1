/*
 * Checks the general order detail screen on orders from Store. intent builds the GrabOrderModel
 * extra from a Store row. The screen must build four tabs on the base-info page, including when
 * the first load answers after a pause. It must keep an https detail page as given, fill the case
 * tab with the case and its related orders, and save only the uploaded file of a picked batch.
 * When the append route answers success with no data, the loss and third-party menu flows must
 * open no screen and raise no error.
 */
package com.dorbedor.app.activity.work;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dorbedor.app.R;
import com.dorbedor.app.filepicker.FilePickerActivity;
import com.dorbedor.app.filepicker.PickerFileInfo;
import com.dorbedor.app.model.GrabOrderModel;
import com.dorbedor.standin.StandInServer;
import com.dorbedor.standin.Store;
import com.tencent.smtt.sdk.WebView;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import static com.dorbedor.app.OrderTestSupport.attachPickedFile;
import static com.dorbedor.app.OrderTestSupport.waitFor;
import static com.dorbedor.app.OrderTestSupport.loginOrderOwner;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** D1/D2: an order opens with its four tabs once its page URLs are loaded; the case tab shows the case and its related orders. */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailActivityTest {

    @Before
    public void setUp() {
        loginOrderOwner();
    }

    /**
     * Builds and fully sets up the screen without waiting; callers wait for what they need.
     */
    private OrderDetailActivity open(String orderNo) {
        return Robolectric.buildActivity(OrderDetailActivity.class, intent(orderNo)).setup().get();
    }

    /**
     * Copies eight fields of the Store order, including orderTypeLabel, into the GrabOrderModel
     * extra.
     */
    private Intent intent(String orderNo) {
        GrabOrderModel m = new GrabOrderModel();
        JSONObject o = Store.find("orders", "orderNo", orderNo);
        m.setOrderNo(orderNo);
        m.setCaseNo(o.getString("caseNo"));
        m.setServiceId(o.getString("serviceId"));
        m.setOrderType(o.getString("orderType"));
        m.setOrderTypeLabel(o.getString("orderTypeLabel"));
        m.setDealStat(o.getString("dealStat"));
        m.setIsSimple(o.getString("isSimple"));
        m.setBuyerUserId(o.getString("buyerUserId"));
        return new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class).putExtra("grabOrderModel", m);
    }

    @Test
    public void orderDetailOpensItsTabsOnTheBaseInfoPage() throws Exception {
        OrderDetailActivity a = open("CX202612160002");
        ViewPager pager = a.findViewById(R.id.detail_pager);
        waitFor(() -> pager.getAdapter() != null);
        assertNotNull(pager.getAdapter());
        // Four pages, one for each tab, and the screen opens on index 1.
        assertEquals(4, pager.getAdapter().getCount());
        TabLayout tabs = a.findViewById(R.id.detail_indicator);
        assertEquals("报案信息", tabs.getTabAt(0).getText().toString());
        assertEquals("其他", tabs.getTabAt(3).getText().toString());
        assertEquals(1, pager.getCurrentItem());
        assertEquals("标的定损", ((TextView) a.findViewById(R.id.titleText)).getText().toString());
    }

    /** The user leaves before the first load answers: the tabs are there when he comes back. */
    @Test
    public void tabsAreBuiltWhenTheFirstLoadAnswersAfterTheUserLeft() throws Exception {
        // Paused right after its first resume, before the first load can answer, then resumed
        // again.
        ActivityController<OrderDetailActivity> c = Robolectric.buildActivity(OrderDetailActivity.class, intent("CX202612160002"))
                .create().start().resume().pause();
        c.resume();
        ViewPager pager = c.get().findViewById(R.id.detail_pager);
        waitFor(() -> pager.getAdapter() != null);
        assertNotNull(pager.getAdapter());
        assertEquals(4, pager.getAdapter().getCount());
    }

    /** A detail page already on https opens as it is, whether the work page is on http or missing. */
    @Test
    public void detailPageOnHttpsOpensWhateverTheWorkPage() throws Exception {
        // start returns the host the local server listens on.
        String host = StandInServer.start();
        String detail = "https://" + host + "/h5/orderDetail.html?orderNo=CX202612160002";
        // Two runs: one with a work page on plain http and one with no work page; the detail URL
        // is https in both.
        for (String work : new String[]{"http://" + host + "/h5/orderWork.html?orderNo=CX202612160002", null}) {
            // Replaces the answer for getOrderInfoUrl.jhtml with this run's URLs before the screen
            // is opened.
            StandInServer.path("order/getOrderInfoUrl.jhtml", c -> {
                JSONObject r = new JSONObject();
                r.put("serviceId", "1");
                r.put("orderType", "1");
                r.put("orderDetailUrl", detail);
                r.put("orderWorkUrl", work);
                return StandInServer.ok(r);
            });
            OrderDetailActivity a = open("CX202612160002");
            waitFor(() -> a.findViewById(R.id.webView) != null && ((WebView) a.findViewById(R.id.webView)).getUrl() != null);
            // The detail URL must be loaded exactly as given.
            assertEquals(detail, ((WebView) a.findViewById(R.id.webView)).getUrl());
        }
    }

    @Test
    public void caseTabShowsTheCaseAndItsRelatedOrders() throws Exception {
        OrderDetailActivity a = open("CX202612160001");
        ViewPager pager = a.findViewById(R.id.detail_pager);
        waitFor(() -> pager.getAdapter() != null);
        // Index 0 is the case tab; its views may not exist until then, so the waits look them up
        // again on each poll.
        pager.setCurrentItem(0);
        TextView caseTime = a.findViewById(R.id.case_time);
        waitFor(() -> a.findViewById(R.id.case_time) != null
                && "2026-12-16 08:50".equals(((TextView) a.findViewById(R.id.case_time)).getText().toString()));
        assertEquals("2026-12-16 08:50", ((TextView) a.findViewById(R.id.case_time)).getText().toString());
        android.widget.ListView related = a.findViewById(R.id.caseinfo_relate_order);
        // the case has two other orders besides this one (the loss order and the injury order)
        waitFor(() -> related.getAdapter().getCount() - related.getHeaderViewsCount() - related.getFooterViewsCount() == 2);
        assertEquals(2, related.getAdapter().getCount() - related.getHeaderViewsCount() - related.getFooterViewsCount());
    }

    @Test
    public void caseContactWithoutPhoneShowsOnlyTheName() throws Exception {
        // Removes the phone from the case row Store serves, so the contact has only a name.
        Store.find("cases", "caseNo", "AC2026121600001").remove("supportLinktel");
        OrderDetailActivity a = open("CX202612160001");
        ViewPager pager = a.findViewById(R.id.detail_pager);
        waitFor(() -> pager.getAdapter() != null);
        pager.setCurrentItem(0);
        // startsWith ends the wait as soon as the name shows; the exact assertion after it rules
        // out any trailing text.
        waitFor(() -> a.findViewById(R.id.link_man) != null
                && ((TextView) a.findViewById(R.id.link_man)).getText().toString().startsWith("赵支持"));
        assertEquals("赵支持", ((TextView) a.findViewById(R.id.link_man)).getText().toString());
    }

    @Test
    public void batchWithEmptyFilesSavesOnlyTheUploadedOne() throws Exception {
        OrderDetailActivity a = open("CX202612160002");
        ViewPager pager = a.findViewById(R.id.detail_pager);
        // Waits for the pages before picking files, as the extension test below also does.
        waitFor(() -> pager.getAdapter() != null);
        Intent pick = new Intent(a, FilePickerActivity.class);
        a.startActivityForResult(pick, 10);
        ArrayList<PickerFileInfo> files = new ArrayList<>();
        // Files note0.txt to note99.txt are written empty; note100.txt gets three bytes.
        for (int i = 0; i <= 100; i++) {  // a hundred empty files, whose uploads fail, then one with content
            File f = new File(a.getCacheDir(), "note" + i + ".txt");
            Files.write(f.toPath(), i < 100 ? new byte[0] : new byte[]{1, 2, 3});
            PickerFileInfo file = new PickerFileInfo();
            file.setDisplayName(f.getName());
            file.setFilePath(f.getPath());
            files.add(file);
        }
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("fileList", files)
                .putExtra("caseNo", "CX-BATCH").putExtra("orderNo", "CX202612160002"));
        waitFor(() -> Store.find("case_files", "caseNo", "CX-BATCH") != null);
        // The row found under CX-BATCH must be the file with content.
        assertEquals("note100.txt", Store.find("case_files", "caseNo", "CX-BATCH").getString("fileName"));
    }

    @Test
    public void pickedFileWithoutAnExtensionIsAttached() throws Exception {
        OrderDetailActivity a = open("CX202612160002");
        ViewPager pager = a.findViewById(R.id.detail_pager);
        waitFor(() -> pager.getAdapter() != null);  // the page is loaded before its upload is used
        // attachPickedFile returns the saved Store row; the name with no dot must come back
        // unchanged.
        assertEquals("receipt", attachPickedFile(a, "receipt",
                new Intent().putExtra("caseNo", "CX-NOEXT").putExtra("orderNo", "CX202612160002")).getString("fileName"));
    }

    /** The server adds the order but answers no data: the loss and third-party flows open nothing and go on. */
    @Test
    public void addedOrderAnsweredWithoutDataOpensNothing() throws Exception {
        OrderDetailActivity a = open("CX202612160002");
        // popupMenu is filled in by the screen; the test clicks its layouts directly instead of
        // tapping the title bar.
        waitFor(() -> a.popupMenu != null);
        // A counter the route's lambda can change and the test can read, so each step waits for
        // its own request.
        AtomicInteger calls = new AtomicInteger();
        StandInServer.path("cx/order/append.jhtml", c -> {
            calls.incrementAndGet();
            return StandInServer.ok("");  // success, with no data
        });
        // a reply's error reaches the main thread's handler, which on a phone ends the app
        final Throwable[] crash = {null};
        Thread main = Thread.currentThread();
        Thread.UncaughtExceptionHandler previous = main.getUncaughtExceptionHandler();
        // Records the error instead of letting it end the run; the previous handler is restored in
        // finally.
        main.setUncaughtExceptionHandler((t, e) -> crash[0] = e);
        try {
            // Loss damage, then the popup's confirm, sends the first append.
            a.popupMenu.lossDamageLayout.performClick();
            shadowOf(a.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.okText).performClick();
            waitFor(() -> calls.get() == 1);
            // Third-party loss, then confirming the plate dialog, sends the second.
            a.popupMenu.threeDamageLayout.performClick();
            waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            waitFor(() -> calls.get() == 2);
            Thread.sleep(500);
            waitFor(() -> true);  // the last answer reaches the screen
        } finally {
            main.setUncaughtExceptionHandler(previous);
        }
        // No error reached the handler, and neither empty answer started a screen.
        assertNull(crash[0]);
        assertNull(shadowOf(a).getNextStartedActivity());
    }
}
