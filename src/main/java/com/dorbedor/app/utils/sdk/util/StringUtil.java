/*
 * Gives BitmapUtil's Base64-to-Bitmap decoding a second entry point here, with the same null
 * results.
 */
package com.dorbedor.app.utils.sdk.util;

import android.graphics.Bitmap;

import com.dorbedor.app.utils.sdk.crypto.BitmapUtil;

/**
 * 字符串工具
 */
public class StringUtil {

    /**
     * Base64图片字符串转Bitmap
     */
    public static Bitmap stringToBitmap(String base64) {
        return BitmapUtil.decodeBitmap(base64);
    }
}
