package com.dorbedor.app.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

/**
 * Photos made ready for upload: scaled down to at most ImageUtils.maxWidth wide, stamped with a
 * time, saved or turned into JPEG bytes. A file that cannot be decoded gives null.
 */
public class CompressImgs {

    public static Bitmap compToWidth(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (options.outWidth / (sample * 2) >= ImageUtils.maxWidth) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null || bitmap.getWidth() <= ImageUtils.maxWidth) {
            return bitmap;
        }
        int height = bitmap.getHeight() * ImageUtils.maxWidth / bitmap.getWidth();
        return Bitmap.createScaledBitmap(bitmap, ImageUtils.maxWidth, height, true);
    }

    public static byte[] compToWidthByte(String path) {
        Bitmap bitmap = compToWidth(path);
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        return out.toByteArray();
    }

    public static Bitmap watermarkBitmap(Bitmap src, Bitmap watermark, String title) {
        return ImageUtils.addWatermark(src, watermark, new String[]{title}, null);
    }

    /**
     * Writes the bitmap as JPEG over the given path; null when it cannot be written.
     */
    public static String saveBitmapFile(Bitmap bitmap, String path) {
        if (bitmap == null) {
            return null;
        }
        try (FileOutputStream out = new FileOutputStream(new File(path))) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            return path;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Compresses the photo in place and gives the path to upload.
     */
    public static String uploadImg(String path) {
        return saveBitmapFile(compToWidth(path), path);
    }
}
