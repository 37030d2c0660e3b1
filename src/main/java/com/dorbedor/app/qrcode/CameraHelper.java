/*
 * Returns true only when the device declares a camera feature and Camera.open() succeeds. The
 * camera is released at once, leaving it free for whoever opens it next.
 */
package com.dorbedor.app.qrcode;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;

/**
 * Checks that a camera is there and can be opened.
 */
public class CameraHelper {

    public static boolean canOpenCamera(Context context) {
        if (!context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
            return false;
        }
        try {
            // Camera.open() returns null when there is no back-facing camera and throws
            // RuntimeException when the camera is busy or access is denied; both cases give false.
            Camera camera = Camera.open();
            if (camera == null) {
                return false;
            }
            camera.release();
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }
}
