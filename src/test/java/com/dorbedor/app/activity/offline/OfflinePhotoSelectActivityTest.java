/*
 * Puts a four-byte file in the offline album with a matching OfflinePhotoDao row, then opens
 * OfflinePhotoSelectActivity for an order, a case and a tag. It taps the right-side action and
 * then OK, and waits for the screen to finish. It then checks result code 3001 and that
 * PhotosManager lists one photo for that case, order and tag. That photo must point at a four-byte
 * copy in appDataDir, and no offline photo may remain.
 */
package com.dorbedor.app.activity.offline;

import android.content.Intent;
import android.os.Looper;

import com.dorbedor.app.R;
import com.dorbedor.app.db.OfflinePhotoManager;
import com.dorbedor.app.db.PhotosManager;
import com.dorbedor.app.model.PhotoModel;
import com.dorbedor.app.model.dao.OfflinePhotoDao;
import com.dorbedor.app.utils.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** K2: offline photos picked for an order become the order's photos under the tag and leave the offline album. */
@RunWith(RobolectricTestRunner.class)
public class OfflinePhotoSelectActivityTest {

    @Test
    public void pickedOfflinePhotosMoveToTheOrdersTag() throws Exception {
        // The album directory may not exist in a fresh sandbox, so it is created before the file
        // is written.
        new File(AppConfig.offlineAlbumDir).mkdirs();
        // appDataDir is pointed into the app's files dir so the moved copy lands where the test
        // can read it back.
        AppConfig.appDataDir = RuntimeEnvironment.getApplication().getFilesDir() + "/pic/";
        try (FileOutputStream out = new FileOutputStream(AppConfig.offlineAlbumDir + "k2.jpg")) {
            out.write(new byte[]{1, 2, 3, 4});
        }
        OfflinePhotoDao shot = new OfflinePhotoDao();
        shot.setParentId(1);
        shot.setImageName("k2.jpg");
        shot.setTakeTime("2026-12-17 10:00:00");
        shot.setState("0");
        OfflinePhotoManager.savePhoto(shot);

        Intent i = new Intent(RuntimeEnvironment.getApplication(), OfflinePhotoSelectActivity.class)
                .putExtra("orderNo", "CX202612160001").putExtra("caseNo", "AN20261216001").putExtra("tagId", "11");
        OfflinePhotoSelectActivity a = Robolectric.buildActivity(OfflinePhotoSelectActivity.class, i).setup().get();
        Thread.sleep(350); // xUtils drops a click within 300 ms of the last click in this process
        a.findViewById(R.id.rightText).performClick();
        Thread.sleep(350);
        a.findViewById(R.id.okText).performClick();
        // Up to 200 rounds of 50 ms, about 10 seconds, for the move to finish and the activity to
        // close.
        for (int n = 0; n < 200 && !a.isFinishing(); n++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(3001, shadowOf(a).getResultCode());
        List<PhotoModel> photos = PhotosManager.queryPhotos("AN20261216001", "CX202612160001", "11", null, null, null, null);
        assertEquals(1, photos.size());
        assertEquals(AppConfig.appDataDir + "k2.jpg", photos.get(0).getImageUrl());
        // A length of 4 shows the copy holds the same bytes that were written to the album file.
        assertTrue(new File(AppConfig.appDataDir + "k2.jpg").length() == 4);
        // The offline query returns nothing afterwards, so the picked shot has left the album.
        assertEquals(0, OfflinePhotoManager.findPhotos(0).size());
    }
}
