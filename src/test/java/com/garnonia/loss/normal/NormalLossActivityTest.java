/*
 * Exercises NormalLossActivity end to end against the StandInServer. It covers loading, filling
 * and saving the info form, moving on to NormalPlateformActivity, stashing and reopening a case,
 * hot-patch offers, reading a VIN from a photo, rebuilding from saved state, and the question
 * asked before clearing a VIN. Saved cases are read back through Store. Patch entries put into
 * Store's loss_patches table are removed in finally blocks so they do not stay for later tests.
 * offerPatch and patchDialog serve the two patch tests, and NormalPlateformActivityTest.repairBack
 * puts a repair into the loss list.
 */
package com.garnonia.loss.normal;

import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dorbedor.loss.listener.DorbedorLossTest;
import com.dorbedor.standin.StandInServer;
import com.dorbedor.standin.Store;
import com.garnonia.loss.R;
import com.garnonia.loss.base.bean.CacheLossInfo;
import com.garnonia.loss.base.widgets.LossInfoItemView;
import com.garnonia.loss.base.widgets.dialog.ImageQueryDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import static com.dorbedor.loss.listener.DorbedorLossTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** G1: the loss-info form loads from the stand-in, is filled in and saved, and "next" opens the parts platform. */
@RunWith(RobolectricTestRunner.class)
public class NormalLossActivityTest {

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        DorbedorLossTest.resetModule();
    }

    @Test
    public void filledFormIsSavedAndOpensPlatform() throws Exception {
        final NormalLossActivity a = DorbedorLossTest.openFilledLoss("LSVAU2180N2183456");
        assertEquals("广东省/广州市", ((LossInfoItemView) a.findViewById(R.id.loss_info_area)).getValue());
        assertEquals("广州骏达大众4S店", ((LossInfoItemView) a.findViewById(R.id.loss_info_company)).getValue());
        assertEquals("轿车", ((LossInfoItemView) a.findViewById(R.id.loss_info_stru)).getValue());
        a.findViewById(R.id.loss_next).performClick();
        final ShadowActivity.IntentForResult[] next = new ShadowActivity.IntentForResult[1];
        // The match is captured through a one-element array because the lambda cannot assign a
        // local. The wait ends once the platform has been started for a result.
        waitFor(() -> (next[0] = DorbedorLossTest.nextStarted(a, NormalPlateformActivity.class)) != null);
        assertEquals(NormalPlateformActivity.class.getName(), next[0].intent.getComponent().getClassName());
        // 111 is the request code the info screen uses when it starts the platform.
        assertEquals(111, next[0].requestCode);
        CacheLossInfo info = (CacheLossInfo) next[0].intent.getSerializableExtra("cacheLossInfo");
        assertEquals("G4401001", info.getGarage().getGarageCode());
        // The case is looked up in the loss_cases table by its loss number, which shows that next
        // also saved the form. The saved fields include the rule id and the chosen positions,
        // joined by a comma.
        JSONObject saved = Store.find("loss_cases", "lossSeqNo", "LS20261217001");
        assertEquals("R001", saved.getString("idDcInsuranceGarageRule"));
        assertEquals("1,3", saved.getString("lossPosition"));
    }

    /** "next" with no garage stays on the form and says which field is missing. */
    @Test
    public void nextWithoutGarageIsRefused() throws Exception {
        final NormalLossActivity a = org.robolectric.Robolectric.buildActivity(NormalLossActivity.class, DorbedorLossTest.startLoss("AILOSS-DORBEDOR-01")).setup().get();
        // Waits until the model row is filled, the sign used throughout these tests that the form
        // has loaded.
        waitFor(() -> !((LossInfoItemView) a.findViewById(R.id.loss_info_model)).getValue().isEmpty());
        DorbedorLossTest.clickValue(a, R.id.loss_info_area);
        // The area picker works in two steps. Item 0 picks the province; once the second popup
        // shows, item 1 picks the city, which gives the value asserted below.
        DorbedorLossTest.tapPopupItem(0);
        waitFor(() -> shadowOf(a.getApplication()).getLatestPopupWindow().isShowing());
        DorbedorLossTest.tapPopupItem(1);
        assertEquals("广东省/深圳市", ((LossInfoItemView) a.findViewById(R.id.loss_info_area)).getValue());
        a.findViewById(R.id.loss_next).performClick();
        // There is nothing to wait on, so a short sleep and a looper drain give any platform start
        // or toast time to happen before the checks.
        Thread.sleep(300);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(DorbedorLossTest.nextStarted(a, NormalPlateformActivity.class));
        assertEquals("请输入维修企业", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    /** G1: the picture button of a unique repair in the loss list shows the stand-in's picture of it. */
    @Test
    public void uniqueRepairShowsItsPicture() throws Exception {
        NormalLossActivity a = DorbedorLossTest.openFilledLoss("LZZ1BLNB4NA123456");
        // Puts an outside repair into the loss list through the platform, so the list has an item
        // row with a picture button.
        NormalPlateformActivityTest.repairBack(a);
        a.findViewById(R.id.loss_list_repairs).findViewById(R.id.loss_project_edit_item_query_image).performClick();
        // The dialog's remark text is then checked against the picture record the StandInServer
        // holds for that repair.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ImageQueryDialog);
        assertEquals("唯一3", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.imageRemark)).getText().toString());
    }

    /** G6: "stash" saves the case and tells the app ("01"); opening the same loss again restores the form from the stand-in. */
    @Test
    public void stashedLossReopensFilled() throws Exception {
        NormalLossActivity a = DorbedorLossTest.openFilledLoss("LSVAU2180N2183456");
        a.findViewById(R.id.loss_cache).performClick();
        // The wait ends when DorbedorLossTest.results holds the loss number followed by status 01.
        waitFor(() -> DorbedorLossTest.results.contains("LS20261217001 01"));
        assertEquals("1,3", Store.find("loss_cases", "lossSeqNo", "LS20261217001").getString("lossPosition"));
        a.finish();
        // Resets the module but keeps the stored cases, so the reopened screen can only get its
        // values from the stashed case.
        DorbedorLossTest.resetModuleKeepingCases();
        final NormalLossActivity again = org.robolectric.Robolectric.buildActivity(NormalLossActivity.class, DorbedorLossTest.startLoss("AILOSS-DORBEDOR-01")).setup().get();
        final LossInfoItemView company = again.findViewById(R.id.loss_info_company);
        waitFor(() -> !company.getValue().isEmpty());
        assertEquals("广州骏达大众4S店", company.getValue());
        assertEquals("广东省/广州市", ((LossInfoItemView) again.findViewById(R.id.loss_info_area)).getValue());
        // The positions stored as "1,3" show in the part row as two names joined by a comma.
        assertEquals("正前方,前方右侧", ((LossInfoItemView) again.findViewById(R.id.loss_info_part)).getValue());
    }

    /** Hot patch: a newer patch for SDK 1.5.9 on the stand-in is offered when the loss screen opens; declining remembers it. */
    @Test
    public void newerPatchIsOfferedAndDeclineIsRemembered() throws Exception {
        // The patch is added before the activity starts so the screen's patch check finds it. The
        // finally block takes it off even when an assertion fails.
        JSONObject patch = offerPatch();
        try {
            final NormalLossActivity a = org.robolectric.Robolectric.buildActivity(NormalLossActivity.class, DorbedorLossTest.startLoss("AILOSS-DORBEDOR-01")).setup().get();
            // The negative button declines the offer. After the looper drains, the declined
            // patch's file name is expected under refusev in the "patch" preferences.
            patchDialog().getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
            shadowOf(android.os.Looper.getMainLooper()).idle();
            assertEquals("loss_patch_1.5.9_2.jar", a.getSharedPreferences("patch", 0).getString("refusev", ""));
        } finally {
            Store.table("loss_patches").remove(patch);
        }
    }

    /** Hot patch: when the stand-in has no file at the offered address (404), accepting saves no patch. */
    @Test
    public void patchDownloadErrorIsNotSavedAsThePatch() throws Exception {
        JSONObject patch = offerPatch();
        try {
            final NormalLossActivity a = org.robolectric.Robolectric.buildActivity(NormalLossActivity.class, DorbedorLossTest.startLoss("AILOSS-DORBEDOR-01")).setup().get();
            patchDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
            // Waits for a log line under the tag robust that starts with "patch list fetched".
            // Only then is patchfile checked to still be empty.
            waitFor(() -> org.robolectric.shadows.ShadowLog.getLogsForTag("robust").stream().anyMatch(l -> l.msg.startsWith("patch list fetched")));
            assertEquals("", a.getSharedPreferences("patch", 0).getString("patchfile", ""));
        } finally {
            Store.table("loss_patches").remove(patch);
        }
    }

    /** Puts a newer patch for SDK 1.5.9 on the stand-in; the caller takes it off again. */
    private static JSONObject offerPatch() throws Exception {
        JSONObject patch = new JSONObject();
        patch.put("versionNo", "1.5.9");
        // versionNo 1.5.9 and branchNo 2 match the file name loss_patch_1.5.9_2.jar, which the
        // decline test expects to find back under refusev.
        patch.put("branchNo", "2");
        patch.put("fileName", "loss_patch_1.5.9_2.jar");
        patch.put("md5Str", "9e107d9d372bb6826bd81d3542a419d6");
        patch.put("downlaodUrl", "http://" + System.getProperty("dorbedor.host", "127.0.0.1:18080") + "/patch/loss_patch_1.5.9_2.jar");
        Store.table("loss_patches").add(patch);
        return patch;
    }

    /** The patch offer that the loss screen shows once the list is fetched. */
    private static android.support.v7.app.AlertDialog patchDialog() throws Exception {
        final android.support.v7.app.AlertDialog[] dialog = new android.support.v7.app.AlertDialog[1];
        // Scans every shown dialog and keeps the last AlertDialog found, so the latest one wins if
        // there are several. The wait ends once one has appeared.
        waitFor(() -> {
            for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
                if (d instanceof android.support.v7.app.AlertDialog) {
                    dialog[0] = (android.support.v7.app.AlertDialog) d;
                }
            }
            return dialog[0] != null;
        });
        return dialog[0];
    }

    /** VIN photo: a picked photo of the VIN plate's barcode fills the VIN field. */
    @Test
    public void vinPhotoFillsTheVin() throws Exception {
        final NormalLossActivity a = org.robolectric.Robolectric.buildActivity(NormalLossActivity.class, DorbedorLossTest.startLoss("AILOSS-DORBEDOR-01")).setup().get();
        final LossInfoItemView vin = a.findViewById(R.id.loss_info_vin);
        waitFor(() -> !((LossInfoItemView) a.findViewById(R.id.loss_info_model)).getValue().isEmpty());
        // Clicking the VIN row's child tagged 4 opens the popup whose photo choice is clicked
        // next.
        vin.findViewWithTag(4).performClick();
        shadowOf(a.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.pop_choice_photo).performClick();
        ShadowActivity.IntentForResult pick;
        // Takes started activities off the queue until the ACTION_PICK one comes up. It is kept so
        // the photo can be returned as the result for that intent.
        while (!android.content.Intent.ACTION_PICK.equals((pick = shadowOf(a).getNextStartedActivityForResult()).intent.getAction())) {
            // permission requests
        }
        // Encodes the VIN as a 600 by 120 Code 39 barcode. Set modules are painted black (0) and
        // all others white (0xffffff) in an RGB image, which is then written as a PNG into the
        // cache directory.
        com.google.zxing.common.BitMatrix m = new com.google.zxing.oned.Code39Writer().encode("LFMAP22C6M0123457", com.google.zxing.BarcodeFormat.CODE_39, 600, 120);
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(m.getWidth(), m.getHeight(), java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < m.getWidth(); x++) {
            for (int y = 0; y < m.getHeight(); y++) {
                img.setRGB(x, y, m.get(x, y) ? 0 : 0xffffff);
            }
        }
        java.io.File photo = new java.io.File(a.getCacheDir(), "vin.png");
        javax.imageio.ImageIO.write(img, "png", photo);
        // The photo comes back as a file URI inside a RESULT_OK pick result.
        shadowOf(a).receiveResult(pick.intent, android.app.Activity.RESULT_OK, new android.content.Intent().setData(android.net.Uri.fromFile(photo)));
        waitFor(() -> vin.getValue().equals("LFMAP22C6M0123457"));
    }

    /** VIN photo: a picked photo whose file cannot be found is answered with a message. */
    @Test
    public void unreadableVinPhotoSaysSo() throws Exception {
        final NormalLossActivity a = org.robolectric.Robolectric.buildActivity(NormalLossActivity.class, DorbedorLossTest.startLoss("AILOSS-DORBEDOR-01")).setup().get();
        waitFor(() -> !((LossInfoItemView) a.findViewById(R.id.loss_info_model)).getValue().isEmpty());
        ((LossInfoItemView) a.findViewById(R.id.loss_info_vin)).findViewWithTag(4).performClick();
        shadowOf(a.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.pop_choice_photo).performClick();
        ShadowActivity.IntentForResult pick;
        while (!android.content.Intent.ACTION_PICK.equals((pick = shadowOf(a).getNextStartedActivityForResult()).intent.getAction())) {
            // permission requests
        }
        // No file stands behind this content URI in the test, so the photo cannot be read, and the
        // wait is for the screen's error toast.
        shadowOf(a).receiveResult(pick.intent, android.app.Activity.RESULT_OK, new android.content.Intent().setData(android.net.Uri.parse("content://media/external/images/media/7")));
        waitFor(() -> "图片解析错误,请重新选择".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
    }

    /** A loss screen rebuilt on its item list shows the list again, and back returns to the info page. */
    @Test
    public void rebuiltItemListGoesBackToInfo() throws Exception {
        NormalLossActivity a = DorbedorLossTest.openFilledLoss("LZZ1BLNB4NA123456");
        NormalPlateformActivityTest.repairBack(a);
        ((TextView) a.findViewById(R.id.loss_list_repairs).findViewById(R.id.loss_project_edit_item_survey_price)).setText("120");
        android.os.Bundle state = new android.os.Bundle();
        // Saves the state of the screen while it shows the item list. A new screen is then set up
        // from that bundle with the same intent, the way a recreated activity would be.
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(a, state);
        NormalLossActivity again = org.robolectric.Robolectric.buildActivity(NormalLossActivity.class, a.getIntent()).setup(state).get();
        TextView title = again.findViewById(R.id.loss_project_title);
        // The rebuilt screen opens on the item list. Back then switches that same screen to the
        // info page rather than closing it.
        assertEquals("定损项目", title.getText().toString());
        again.onBackPressed();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("定损信息", title.getText().toString());
    }

    /** Clearing a VIN that is on record asks first; 取消 puts the VIN back. */
    @Test
    public void clearingAKnownVinAsksFirst() throws Exception {
        final NormalLossActivity a = org.robolectric.Robolectric.buildActivity(NormalLossActivity.class, DorbedorLossTest.startLoss("AILOSS-DORBEDOR-01")).setup().get();
        final LossInfoItemView vin = a.findViewById(R.id.loss_info_vin);
        waitFor(() -> !((LossInfoItemView) a.findViewById(R.id.loss_info_model)).getValue().isEmpty());
        // Child 1 of the VIN row is taken as its edit field. It is focused first and then emptied,
        // which brings up the confirmation dialog.
        android.widget.EditText value = (android.widget.EditText) vin.getChildAt(1);
        value.requestFocus();
        value.setText("");
        final android.support.v7.app.AlertDialog[] ask = new android.support.v7.app.AlertDialog[1];
        waitFor(() -> {
            for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
                // Keeps the last AlertDialog among the shown dialogs, holding the earlier find if
                // the current one is not an AlertDialog.
                ask[0] = d instanceof android.support.v7.app.AlertDialog ? (android.support.v7.app.AlertDialog) d : ask[0];
            }
            return ask[0] != null;
        });
        // The negative button cancels. After the looper drains, the VIN on record is back in the
        // field.
        ask[0].getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("LSVAU2180N2183456", vin.getValue());
    }
}
