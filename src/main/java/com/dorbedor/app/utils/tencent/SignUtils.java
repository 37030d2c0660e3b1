/*
 * Builds signature strings for a file cloud SDK. mySign(userId) and signOnce pass fixed app
 * credentials to FileCloudSign and read the result from a StringBuffer it fills. mySign() signs a
 * fixed bucket through Sign.appSignature. Both mySign variants expire 30 days after the current
 * time.
 */
package com.dorbedor.app.utils.tencent;

import android.text.TextUtils;
import android.util.Log;

import com.dorbedor.app.utils.sp.MyPreference;
import com.myqcloud.filecloud.FileCloudSign;

public class SignUtils {
    public static final int APP_ID_COS = 0;
    public static final String APP_ID = "YOUR_APP_ID";
    public static final String SECRET_ID_COS = "YOUR_SECRET_ID_COS";
    public static final String SECRET_KEY_COS = "YOUR_SECRET_KEY_COS";
    public static final String SECRET_ID = "YOUR_SECRET_ID";
    public static final String SECRET_KEY = "YOUR_SECRET_KEY";

    /**
     * 生成多次有效签名
     */
    public static String mySign(String userId) {

        // A null or empty userId falls back to the stored user id, which is itself empty when none
        // was saved.
        if (TextUtils.isEmpty(userId))
            userId = MyPreference.getUserid();
        // Seconds since the epoch; adding 2592000 seconds (30 days) to a now of 1000 gives an
        // expiry of 2593000.
        long now = System.currentTimeMillis() / 1000;
        // 30 天后过期
        long expired = now + 2592000L;
        Log.e("expired", "" + expired);
        StringBuffer mysign = new StringBuffer("");
        FileCloudSign.appSign(
                APP_ID,
                SECRET_ID,
                SECRET_KEY,
                expired,
                userId,
                mysign);
        return mysign.toString();

    }

    /**
     * 生成单次有效签名
     */
    public static String signOnce(String userId, String url) {

        // No expiry is passed here; the signature is bound to the given url and read from this
        // buffer after the call.
        StringBuffer signoce = new StringBuffer("");
        FileCloudSign.appSignOnce(
                APP_ID,
                SECRET_ID,
                SECRET_KEY,
                userId,
                url,
                signoce);
        return signoce.toString();
    }

    public static String mySign() {
        long now = System.currentTimeMillis() / 1000;
        // Same 30-day window in seconds as the user signature.
        long expired = now + 2592000L;
        String bucket = "chetongapp";
        String mySign = Sign.appSignature(
                APP_ID_COS,
                SECRET_ID_COS,
                SECRET_KEY_COS,
                expired,
                bucket);
        return mySign;
    }
}
