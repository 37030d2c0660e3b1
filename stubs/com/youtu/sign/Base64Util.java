// Stand-in for Tencent Youtu sign's Base64Util: hands on to android.util.Base64.
package com.youtu.sign;

import android.util.Base64;

public class Base64Util {

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
