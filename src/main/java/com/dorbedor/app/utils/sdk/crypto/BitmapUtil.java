/*
 * Decodes a Base64 image string into a Bitmap after dropping any data-URI header, and returns null
 * for empty, malformed or non-image input. decode and toBitmap are the same call under other
 * names.
 */
package com.dorbedor.app.utils.sdk.crypto;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;

/**
 * Base64图片（如图形验证码）转Bitmap，可带"data:image/...;base64,"前缀；无法解码时返回null
 */
public class BitmapUtil {

    public static Bitmap decodeBitmap(String base64) {
        if (TextUtils.isEmpty(base64)) {
            return null;
        }
        int comma = base64.indexOf(',');
        // Example: "data:image/png;base64,QUJD" keeps only "QUJD"; strings that do not start with
        // data: are decoded whole.
        if (base64.startsWith("data:") && comma > 0) {
            base64 = base64.substring(comma + 1);
        }
        try {
            byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
            // decodeByteArray itself returns null when the bytes are not an image format Android
            // can read.
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Bitmap decode(String base64) {
        return decodeBitmap(base64);
    }

    public static Bitmap toBitmap(String base64) {
        return decodeBitmap(base64);
    }
}
