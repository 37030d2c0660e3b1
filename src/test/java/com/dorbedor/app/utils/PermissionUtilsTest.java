/*
 * Shows the permission alert for a named permission on a plain activity, then checks both its
 * message and where its positive button leads. ShadowAlertDialog returns the latest dialog, and
 * the shadow activity records the intent the button starts.
 */
package com.dorbedor.app.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A refused permission: the alert names it and leads to this app's settings page. */
@RunWith(RobolectricTestRunner.class)
public class PermissionUtilsTest {

    @Test
    public void deniedPermissionAlertOpensAppSettings() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PermissionsUtils.showPermissionSettingDialog(activity, "照相机");
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The permission name passed in must appear in the dialog's message.
        assertTrue(shadowOf(dialog).getMessage().toString().contains("照相机"));

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Running the main looper lets any work the click posted finish before the started intent
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, next.getAction());
        // The intent's data must be a package: URI for this app, so the settings page opens on
        // this application's details.
        assertEquals("package:" + activity.getPackageName(), next.getData().toString());
    }
}
