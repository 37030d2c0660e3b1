/*
 * Exercises OfflinePhotoManager against a LitePal database holding three photos of parent 1: one
 * named none, a.jpg in state 0 and b.jpg in state 1. findPhotos(1) must give two photos and
 * findPhotos(0) all three, and hasUnnamed must see the none photo. findPendingById returns a.jpg
 * but null for b.jpg. Once a.jpg is deleted by id and none by a where clause, neither a pending
 * nor an unnamed photo remains.
 */
package com.dorbedor.app.db;

import android.app.Application;

import com.dorbedor.app.model.dao.OfflinePhotoDao;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OfflinePhotoManagerTest {

    @Before
    public void setUp() {
        LitePal.initialize(RuntimeEnvironment.getApplication());
    }

    private static void take(String name, String state) {
        OfflinePhotoDao photo = new OfflinePhotoDao();
        photo.setParentId(1);
        photo.setImageName(name);
        photo.setTakeTime("2026-12-17 10:00:00");
        photo.setState(state);
        OfflinePhotoManager.savePhoto(photo);
    }

    @Test
    public void albumListsNamedPhotosAndHandsOutOnlyPendingOnes() {
        take("none", "0");
        take("a.jpg", "0");
        take("b.jpg", "1");

        List<OfflinePhotoDao> album = OfflinePhotoManager.findPhotos(1);
        assertEquals(2, album.size());
        assertEquals(3, OfflinePhotoManager.findPhotos(0).size());
        assertTrue(OfflinePhotoManager.hasUnnamed());

        // The test does not rely on the album's order, so a and b are picked out by image name.
        OfflinePhotoDao a = album.get(0).getImageName().equals("a.jpg") ? album.get(0) : album.get(1);
        OfflinePhotoDao b = a == album.get(0) ? album.get(1) : album.get(0);
        assertEquals("a.jpg", OfflinePhotoManager.findPendingById(a.getId()).getImageName());
        assertNull(OfflinePhotoManager.findPendingById(b.getId()));

        OfflinePhotoManager.deleteById(a.getId());
        // deleteByCondition takes a raw where clause, here matching the image name none.
        OfflinePhotoManager.deleteByCondition("imageName = 'none'");
        assertFalse(OfflinePhotoManager.hasPending());
        assertFalse(OfflinePhotoManager.hasUnnamed());
        assertEquals(1, OfflinePhotoManager.findPhotos(0).size());
    }
}
