/*
 * Saves two pending upload parameters through ContinuePhotoManager, reads them back with loadAll
 * and removes one by the row id it carries. loadAll is expected to return the rows in saved order,
 * with the reset flag, the grandfather id and the car id intact. deleteById must remove only the
 * matching row.
 */
package com.dorbedor.app.db;

import android.app.Application;

import com.dorbedor.app.model.UploadImageParameter;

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
public class ContinuePhotoManagerTest {

    @Before
    public void setUp() {
        // LitePal has to be initialized with the application before any manager call touches the
        // database.
        LitePal.initialize(RuntimeEnvironment.getApplication());
    }

    private static UploadImageParameter parameter(String orderNo, boolean reset) {
        UploadImageParameter p = new UploadImageParameter();
        p.setCaseNo("C1");
        p.setOrderNo(orderNo);
        p.setGrandfatherId(7);
        p.setGrandfatherTag("现场照片");
        p.setNeedReset(reset);
        p.setCarId("car1");
        return p;
    }

    @Test
    public void pendingUploadsComeBackInSavedOrderAndAreDeletedByTheirRowId() {
        ContinuePhotoManager.saveParameter(parameter("O1", true));
        ContinuePhotoManager.saveParameter(parameter("O2", false));

        List<UploadImageParameter> pending = ContinuePhotoManager.loadAll();
        assertEquals(2, pending.size());
        assertEquals("O1", pending.get(0).getOrderNo());
        assertTrue(pending.get(0).isNeedReset());
        assertEquals(Integer.valueOf(7), pending.get(0).getGrandfatherId());
        assertEquals("car1", pending.get(0).getCarId());

        // getContinuingId supplies the row id to delete by; removing O1's row must leave O2's as
        // the only one.
        ContinuePhotoManager.deleteById(pending.get(0).getContinuingId());
        List<UploadImageParameter> left = ContinuePhotoManager.loadAll();
        assertEquals(1, left.size());
        assertEquals("O2", left.get(0).getOrderNo());
    }
}
