/*
 * Checks that the report photo screen sends only the current report's photos. setUp installs a
 * fresh MyHelp database with the imagesinfos table as CTConstants.myhelp, and the test adds a
 * photo row for another report. With Global.reportNo set to a different report, submit must find
 * nothing to send. tearDown resets both static values.
 */
package com.dorbedor.app.activity.work;

import com.dorbedor.app.R;
import com.dorbedor.app.utils.CTConstants;
import com.dorbedor.app.utils.sqlite.MyHelp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.dorbedor.app.OrderTestSupport.loginOrderOwner;
import static com.dorbedor.app.OrderTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

/** The report's photo screen sends only the current report's unsent photos. */
@RunWith(RobolectricTestRunner.class)
public class ImagesUploadActivityTest {

    @Before
    public void setUp() {
        loginOrderOwner();
        // A fresh MyHelp on images_infos.db, version 1, is set as the helper the screen uses; the
        // table is created only if absent.
        CTConstants.myhelp = new MyHelp(RuntimeEnvironment.getApplication(), "images_infos.db", null, 1);
        MyHelp.insertItem("create table if not exists imagesinfos(image_id text, user_id text, report_no text, order_no text, order_type text, car_mark text,"
                + " big_path text, small_path text, image_type text, image_name text, create_time text, create_location text, state_send text, state_edit text, state_checked text)");
    }

    @After
    public void tearDown() {
        // Both are static, so they are cleared to keep this helper and report number out of later
        // tests.
        CTConstants.myhelp = null;
        Global.reportNo = "";
    }

    @Test
    public void anotherReportsPendingPhotoIsNotSent() throws Exception {
        // a photo of another report still waiting to be registered
        MyHelp.insertItem("insert into imagesinfos(report_no,image_type,small_path,big_path,state_send,create_time,image_name) values(?,?,?,?,?,?,?)",
                new Object[]{"RP-OTHER", "sgxc", "http://127.0.0.1/other.jpg", "http://127.0.0.1/other.jpg", "1", "2026-12-16 10:00:00", "0000"});
        // The current report differs from the pending photo's RP-OTHER, so the screen must find no
        // photo of its own to send.
        Global.reportNo = "RP-THIS";
        ImagesUploadActivity a = Robolectric.buildActivity(ImagesUploadActivity.class).setup().get();
        a.findViewById(R.id.submit).performClick();
        // Polled, because the toast follows the submit click only after its lookup.
        waitFor(() -> "没有未提交的图片".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("没有未提交的图片", ShadowToast.getTextOfLatestToast());
    }
}
