/*
 * Shrinks an image file until it fits a size limit in kilobytes, writing a JPEG to a file the
 * caller gives. compressImage checks the size with needsCompression, then repeatedly builds an
 * ImageCompressor, whose constructor reads only the pixel dimensions, and calls compress. compress
 * decodes at the sample size from calculateSampleSize and re-encodes at quality 95. Each later
 * pass reads the previous output and overwrites that same output file.
 */
package com.garnonia.loss.base.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageCompressor {
    public static com.meituan.robust.ChangeQuickRedirect changeQuickRedirect;
    private File outputFile;
    private String sourcePath;
    private int width;
    private int height;

    public static File compressImage(String path, File output, int maxSizeKb) throws IOException {
        File combineFile;
        com.meituan.robust.PatchProxyResult proxyResult = com.meituan.robust.PatchProxy.proxy(new Object[]{path, output, new Integer(maxSizeKb)}, null, changeQuickRedirect, true, 651,
                new Class[]{String.class, File.class, int.class}, File.class);
        if (proxyResult.isSupported) {
            return (File) proxyResult.result;
        }
        // A file already under the limit, or one that is missing, is returned as-is at its own
        // path, and the output file is not written.
        if (!needsCompression(maxSizeKb, path)) {
            return new File(path);
        }
        int count = 0;
        // Compress again from the previous result, at most three extra passes
        while (true) {
            combineFile = new ImageCompressor(path, output).compress();
            // The size check runs before the counter check, so a maxSizeKb of zero or below, which
            // always counts as too large, makes four compress calls in total.
            if (!needsCompression(maxSizeKb, combineFile.getAbsolutePath()) || count >= 3) {
                return combineFile;
            }
            path = combineFile.getAbsolutePath();
            count++;
        }
    }

    private static boolean needsCompression(int maxSizeKb, String imgPath) {
        com.meituan.robust.PatchProxyResult proxyResult = com.meituan.robust.PatchProxy.proxy(new Object[]{new Integer(maxSizeKb), imgPath}, null, changeQuickRedirect, true, 652,
                new Class[]{int.class, String.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // maxSizeKb << 10 converts kilobytes to bytes, so 200 becomes 204800; values of 2097152
        // and above overflow int.
        if (maxSizeKb > 0) {
            File f = new File(imgPath);
            if (!f.exists() || f.length() <= ((long) (maxSizeKb << 10))) {
                return false;
            }
            return true;
        } else {
            return true;
        }
    }

    ImageCompressor(String sourcePath, File outputFile) {
        this.outputFile = outputFile;
        this.sourcePath = sourcePath;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        options.inSampleSize = 1;
        BitmapFactory.decodeFile(sourcePath, options);
        this.width = options.outWidth;
        this.height = options.outHeight;
    }

    private int calculateSampleSize() {
        com.meituan.robust.PatchProxyResult proxyResult = com.meituan.robust.PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 649, new Class[0], int.class);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        this.width = this.width % 2 == 1 ? this.width + 1 : this.width;
        this.height = this.height % 2 == 1 ? this.height + 1 : this.height;
        int longSide = Math.max(this.width, this.height);
        float ratio = ((float) Math.min(this.width, this.height)) / ((float) longSide);
        // Ratios from 0.5625 to 1 scale by the long side. A 4000x3000 image gives ratio 0.75 and
        // longSide 4000, hence 4. Above 10240 the result is longSide / 1280, so 12800 gives 10.
        if (ratio <= 1.0f && ratio >= 0.5625d) {
            if (longSide <= 1280) {
                return 1;
            }
            if (longSide <= 2560) {
                return 2;
            }
            if (longSide <= 5120) {
                return 4;
            }
            return longSide < 10240 ? 8 : longSide / 1280 == 0 ? 1 : longSide / 1280;
        } else if (ratio < 0.5625d && ratio >= 0.5d) {
            int size = longSide / 1040;
            return size == 0 ? 1 : size;
        } else {
            // Below a ratio of 0.5 this is ceil(longSide * ratio / 1280), which is about the short
            // side over 1280. For example, 4000x1000 gives ceil(4000 / 5120) = 1.
            return (int) Math.ceil(((double) longSide) / (1280.0d / ratio));
        }
    }

    File compress() throws IOException {
        com.meituan.robust.PatchProxyResult proxyResult = com.meituan.robust.PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 650, new Class[0], File.class);
        if (proxyResult.isSupported) {
            return (File) proxyResult.result;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // BitmapFactory rounds the sample size down to a power of two, so 10 decodes as 8.
        options.inSampleSize = calculateSampleSize();
        Bitmap tagBitmap = BitmapFactory.decodeFile(this.sourcePath, options);
        if (tagBitmap == null) {
            throw new IOException("Unable to decode image: " + this.sourcePath);
        }
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        tagBitmap.compress(Bitmap.CompressFormat.JPEG, 95, stream);
        // The JPEG bytes are already in the stream, so the bitmap's pixel memory is released
        // before the file write.
        tagBitmap.recycle();
        // Decoding finished above, so truncating the output here does not disturb a later pass
        // whose sourcePath is this same file.
        FileOutputStream fos = new FileOutputStream(this.outputFile);
        try {
            fos.write(stream.toByteArray());
            fos.flush();
        } finally {
            fos.close();
        }
        stream.close();
        return this.outputFile;
    }
}
