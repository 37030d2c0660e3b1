// Stand-in for Tencent FileCloud's FileCloudSign: HMAC-SHA1 signature of the request fields, Base64, into the buffer.
package com.myqcloud.filecloud;

import com.youtu.sign.Base64Util;
import com.youtu.sign.HMACSHA1;

import java.util.Random;

public class FileCloudSign {

    /** Multi-use signature valid until expired (Unix seconds). */
    public static int appSign(String appId, String secretId, String secretKey, long expired, String userId, StringBuffer mySign) {
        return sign(appId, secretId, secretKey, expired, userId, "", mySign);
    }

    /** One-time signature bound to one file url. */
    public static int appSignOnce(String appId, String secretId, String secretKey, String userId, String fileId, StringBuffer mySign) {
        return sign(appId, secretId, secretKey, 0, userId, fileId, mySign);
    }

    private static int sign(String appId, String secretId, String secretKey, long expired, String userId, String fileId, StringBuffer mySign) {
        if (secretId == null || secretId.isEmpty() || secretKey == null || secretKey.isEmpty()) {
            return -1;
        }
        long now = System.currentTimeMillis() / 1000;
        String plain = "a=" + appId + "&k=" + secretId + "&e=" + expired + "&t=" + now
                + "&r=" + Math.abs(new Random().nextInt()) + "&u=" + userId + "&f=" + fileId;
        try {
            byte[] hmac = HMACSHA1.getSignature(plain, secretKey);
            byte[] text = plain.getBytes("UTF-8");
            byte[] all = new byte[hmac.length + text.length];
            System.arraycopy(hmac, 0, all, 0, hmac.length);
            System.arraycopy(text, 0, all, hmac.length, text.length);
            mySign.append(Base64Util.encode(all));
            return 0;
        } catch (Exception e) {
            return -2;
        }
    }
}
