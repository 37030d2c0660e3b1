/*
 * Runs PhotosManager through saving, querying, updating and deleting photos of two orders within
 * case C1 and parent 11. queryPhotos takes case, order, parent, type, car, damage and person in
 * that order; with type 0 the last three are passed as null. updateImage is given a row id read
 * from an earlier query.
 */
package com.dorbedor.app.db;

import android.app.Application;

import com.dorbedor.app.model.PhotoModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PhotosManagerTest {

    @Before
    public void setUp() {
        LitePal.initialize(RuntimeEnvironment.getApplication());
    }

    private static PhotoModel photo(String orderNo, String carId, String url) {
        PhotoModel p = new PhotoModel();
        p.setCaseNo("C1");
        p.setParentId("11");
        p.setOrderNo(orderNo);
        p.setCarId(carId);
        p.setFhDamageId("D");
        p.setPersonId("P");
        p.setImageUrl(url);
        p.setImageState("0");
        return p;
    }

    @Test
    public void photosOfAnOrderAreSavedFoundUpdatedAndDeleted() {
        PhotosManager.savePhoto(photo("O1", "car1", "/sd/a.jpg"));
        PhotosManager.savePhoto(photo("O1", "car1", ""));        // no file yet: left out
        PhotosManager.savePhoto(photo("O2", "car2", "/sd/b.jpg"));

        List<PhotoModel> order1 = PhotosManager.queryPhotos("C1", "O1", "11", "0", null, null, null);
        assertEquals(1, order1.size());
        assertEquals("/sd/a.jpg", order1.get(0).getImageUrl());

        // goods transport ("1") matches by car, damage and person, not by order
        List<PhotoModel> car2 = PhotosManager.queryPhotos("C1", "O1", "11", "1", "car2", "D", "P");
        assertEquals(1, car2.size());
        assertEquals("/sd/b.jpg", car2.get(0).getImageUrl());

        // State 2, the uploaded URL and node n9 must replace the saved values on that row, while
        // the case number stays as saved.
        PhotosManager.updateImage(order1.get(0).getId(), "2", "http://x/a.jpg", "n9");
        PhotoModel updated = PhotosManager.queryPhotos("C1", "O1", "11", "0", null, null, null).get(0);
        assertEquals("2", updated.getImageState());
        assertEquals("http://x/a.jpg", updated.getImageUrl());
        assertEquals("n9", updated.getNodeId());
        assertEquals("C1", updated.getCaseNo());

        // deletePhotos takes a where clause on the column order_no plus its argument; it must
        // remove O1's photos and keep O2's.
        PhotosManager.deletePhotos("order_no = ?", "O1");
        assertTrue(PhotosManager.queryPhotos("C1", "O1", "11", "0", null, null, null).isEmpty());
        assertEquals(1, PhotosManager.queryPhotos("C1", "O2", "11", "0", null, null, null).size());
    }
}
