/*
 * Covers the photo upload service end to end. takenPhoto writes a small JPEG and a matching
 * PhotosDao row, and upload starts the service with intent extras that name those rows. Each test
 * then polls Store's workphotos table or AppConfig.uploadProgress. Each test uses its own
 * parentId, so their server rows do not mix. Several tests store two rows under one parentId with
 * different image states, then check how many reach the server or whether the progress completes.
 */
package com.dorbedor.app.services;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.dorbedor.app.model.dao.PhotosDao;
import com.dorbedor.app.utils.AppConfig;
import com.dorbedor.standin.Store;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import static com.dorbedor.app.OrderTestSupport.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** S4 / D4: a photo taken for an order's tag is uploaded, stored by the server and recorded on the order. */
@RunWith(RobolectricTestRunner.class)
public class UploadImageServiceTest {

    @Before
    public void setUp() {
        // Logs in user 10001; the last test expects a photo of another user's order not to be
        // recorded for this user.
        JSONObject u = login("10001");
        // Clears the shared upload progress, so a finished run from an earlier test cannot end the
        // completion wait early.
        AppConfig.uploadProgress = null;
    }

    private PhotosDao takenPhoto(String orderNo, String parentId) throws Exception {
        // The file name depends only on parentId, so two photos with the same parentId share one
        // file, which the later call overwrites, while still getting separate rows.
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "p_" + parentId + ".jpg");
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // An 8 by 8 red bitmap compressed at quality 90 gives a small but nonempty JPEG.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        PhotosDao dao = new PhotosDao();
        dao.setCase_no("HC2026121600003");
        dao.setOrder_no(orderNo);
        dao.setGrandfather_id("51");
        dao.setParent_id(parentId);
        dao.setName(file.getName());
        // image_url first holds the local path; after a successful upload the first test expects
        // it to hold the server URL.
        dao.setImage_url(file.getPath());
        dao.save();
        return dao;
    }

    private void upload(String orderNo, String parentId) throws Exception {
        // A continuingId of 0 is used for a fresh upload; the resumed-list test passes 7.
        upload(orderNo, parentId, 0);
    }

    private void upload(String orderNo, String parentId, int continuingId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UploadImageService.class);
        intent.putExtra("orderNo", orderNo);
        intent.putExtra("caseNo", "HC2026121600003");
        intent.putExtra("serviceId", "5");
        intent.putExtra("grandfatherId", "51");
        intent.putExtra("grandfatherTag", "货物照片");
        intent.putExtra("parentId", parentId);
        intent.putExtra("orderType", "1");
        intent.putExtra("continuingId", continuingId);
        // The extras match the case number and grandfather id written by takenPhoto, with orderNo
        // and parentId naming the photos to send.
        Robolectric.buildService(UploadImageService.class, intent).create().startCommand(0, 1);
    }

    @Test
    public void uploadsThePhotoAndRecordsItOnTheOrder() throws Exception {
        PhotosDao dao = takenPhoto("HY202612160004", "5101");
        upload("HY202612160004", "5101");
        List<JSONObject> rows = Store.where("workphotos", "parentId", "5101");
        // Polls up to 100 times at 50 ms intervals for the server row, running main-looper work
        // between checks.
        for (int i = 0; i < 100 && rows.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            rows = Store.where("workphotos", "parentId", "5101");
        }
        assertEquals(1, rows.size());
        assertEquals("HY202612160004", rows.get(0).getString("orderNo"));
        String url = rows.get(0).getString("imageUrl");
        // Store.file returns the bytes saved under the returned imageUrl, and they must be
        // nonempty.
        byte[] stored = Store.file(url);
        assertNotNull(stored);
        assertTrue(stored.length > 0);
        // the local record now points at the server copy
        PhotosDao local = null;
        // Reads the local row again by id on each round, until its image_url equals the server URL
        // or 100 rounds pass.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            List<PhotosDao> found = LitePal.findAll(PhotosDao.class, dao.getId());
            local = found.isEmpty() ? null : found.get(0);
            if (local != null && url.equals(local.getImage_url())) {
                break;
            }
            Thread.sleep(50);
        }
        assertEquals(url, local.getImage_url());
    }

    @Test
    public void aResumedListWithAPhotoOfNoStateStillUploadsTheFailedOne() throws Exception {
        takenPhoto("HY202612160004", "5103"); // no image state
        PhotosDao failed = takenPhoto("HY202612160004", "5103");
        // This second row gets image state 3, which the test name calls failed.
        failed.setImage_state("3");
        failed.save();
        // A continuingId of 7 starts the service as the resumption of a list; exactly one server
        // row is expected, from the failed photo.
        upload("HY202612160004", "5103", 7);
        for (int i = 0; i < 100 && Store.where("workphotos", "parentId", "5103").isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(1, Store.where("workphotos", "parentId", "5103").size());
    }

    @Test
    public void aListWithASkippedPhotoStillCompletes() throws Exception {
        takenPhoto("HY202612160004", "5104");
        PhotosDao skipped = takenPhoto("HY202612160004", "5104");
        skipped.setImage_state(""); // as an earlier queueing leaves it
        skipped.save();
        upload("HY202612160004", "5104");
        // Waits for the shared progress to exist and report completion, and it must then stand at
        // 100.
        for (int i = 0; i < 100 && (AppConfig.uploadProgress == null || !AppConfig.uploadProgress.isComplete()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(AppConfig.uploadProgress.isComplete());
        assertEquals(100, AppConfig.uploadProgress.getProgress());
    }

    @Test
    public void aPhotoOfSomeoneElsesOrderIsNotRecorded() throws Exception {
        takenPhoto("CX202612160010", "5102");
        upload("CX202612160010", "5102");
        // A fixed wait of about two seconds, because the expected outcome is that no row ever
        // appears.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(Store.where("workphotos", "parentId", "5102").isEmpty());
    }
}
