/*
 * Abstraction over obtaining a Camera, so the way it is opened can be swapped.
 */
package com.dorbedor.app.qrcode.zxing.camara;

import android.hardware.Camera;

public interface OpenCameraInterface {
    public Camera open();
}
