/*
 * Glide transformation that rotates a decoded bitmap into a pooled bitmap sized for the rotated
 * frame, then draws an optional WatermarkDrawable over it. Glide tells transformations apart in
 * its caches by equals, hashCode and updateDiskCacheKey. All three depend only on rotation and a
 * fixed id string, so overlay and targetSize do not change any cache key.
 */
package com.telrirex.work.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

public class CameraRotationTransform extends BitmapTransformation {
  private final static Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
  private static final byte[] idBytes = "com.telrirex.core.image.transformation.CameraTransformation".getBytes(CHARSET);

  private final int rotation;
  private WatermarkDrawable overlay;
  private final int targetSize;

  public CameraRotationTransform(int rotation, WatermarkDrawable overlay, int targetSize) {
    this.rotation = rotation;
    this.overlay = overlay;
    this.targetSize = targetSize;
  }

  @Override
  protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
    Matrix m = new Matrix();
    int targetOutWidth;
    int targetOutHeight;
    // At 90 or 270 degrees the output swaps width and height; for example, 400x300 rotated by 90
    // gives a 300x400 target.
    if (rotation == 90 || rotation == 270) {
      // outWidth and outHeight are correct for the original orientation, but if
      // we need to rotate then we need to rotate the bounds as well.
      targetOutWidth = outHeight;
      targetOutHeight = outWidth;
    } else {
      targetOutWidth = outWidth;
      targetOutHeight = outHeight;
    }

    // Pivots at the centre of the original frame, then moves that centre to the centre of the target.
    m.postRotate(rotation, outWidth / 2.0f, outHeight / 2.0f);
    // For 400x300 at 90 degrees the shift is (-50, +50). The rotated image spans x 50..350 and y
    // -50..350, and the shift moves it onto the target's 0..300 by 0..400.
    m.postTranslate((targetOutWidth - outWidth) / 2.0f, (targetOutHeight - outHeight) / 2.0f);
    float scaleX = 1 * 1.0f;
    float scaleY = 1;
    m.postScale(scaleX, scaleY);
    int width = (int) (1.0f * targetOutWidth);
    int height = (int) (1.0f * targetOutHeight);
    // A source bitmap with no known config falls back to RGB_565.
    Bitmap.Config config = toTransform.getConfig() != null ? toTransform.getConfig() : Bitmap.Config.RGB_565;
    Bitmap result = pool.get(width, height, config);

    Canvas canvas = new Canvas(result);
    canvas.drawBitmap(toTransform, m, paint);
    if (overlay != null) {
      // The overlay is measured against the final bitmap size before it is drawn onto the same
      // canvas.
      overlay.measure(result.getWidth(), result.getHeight());
      overlay.draw(canvas);
    }
    // Detaches the canvas from the result before the bitmap is returned to Glide.
    canvas.setBitmap(null);
    return result;
  }

  @Override
  public boolean equals(Object o) {
    if (o instanceof CameraRotationTransform) {
      CameraRotationTransform other = (CameraRotationTransform) o;
      return rotation == other.rotation;
    }
    return false;
  }

  @Override
  public int hashCode() {
    return com.bumptech.glide.util.Util.hashCode("com.telrirex.core.image.transformation.CameraTransformation".hashCode(),
        com.bumptech.glide.util.Util.hashCode(rotation));
  }

  @Override
  public void updateDiskCacheKey(MessageDigest messageDigest) {
    messageDigest.update(idBytes);

    byte[] rotationData = ByteBuffer.allocate(4).putInt(rotation).array();
    messageDigest.update(rotationData);
  }

}
