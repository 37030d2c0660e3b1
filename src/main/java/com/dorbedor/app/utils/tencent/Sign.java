package com.dorbedor.app.utils.tencent;

import com.youtu.sign.Base64Util;
import com.youtu.sign.HMACSHA1;

import java.util.Random;

/**
 * Multi-use COS signature for one bucket: HMAC-SHA1 of the request fields with the secret key,
 * followed by the fields, in Base64.
 */
public class Sign {

    public static String appSignature(int appId, String secretId, String secretKey, long expired, String bucketName) {
        long now = System.currentTimeMillis() / 1000;
        String plain = "a=" + appId + "&b=" + bucketName + "&k=" + secretId + "&e=" + expired + "&t=" + now
                + "&r=" + Math.abs(new Random().nextInt()) + "&f=";
        try {
            byte[] hmac = HMACSHA1.getSignature(plain, secretKey);
            byte[] text = plain.getBytes("UTF-8");
            byte[] all = new byte[hmac.length + text.length];
            System.arraycopy(hmac, 0, all, 0, hmac.length);
            System.arraycopy(text, 0, all, hmac.length, text.length);
            return Base64Util.encode(all);
        } catch (Exception e) {
            return "";
        }
    }
}
