package com.telrirex.work.util;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class BitmapCompressor {
  /**
   * Steps JPEG quality down by 5 from 100 until the size in whole KB is at most 250 or quality
   * reaches 0. Example:
   * 256,000 bytes is 250 KB after integer division, so it passes.
   */
  public static byte[] compressToLimit(Bitmap image) {
    int maxKb = 250;
    int quality = 100;
    ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
    image.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
    if (outputStream.toByteArray().length / 1024 > maxKb) {
      while (outputStream.toByteArray().length / 1024 > maxKb && quality > 0) {
        outputStream.reset();
        quality -= 5;
        image.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
      }
      byte[] bytes = outputStream.toByteArray();
      try {
        outputStream.close();
      } catch (Exception e) {
      }
      return bytes;
    } else {
      return outputStream.toByteArray();
    }
  }
}
