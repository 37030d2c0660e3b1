/*
 * Masks phone numbers and email addresses for display; mask and maskPhone are other names for
 * maskMobile.
 */
package com.dorbedor.app.json;

import android.text.TextUtils;

/**
 * 手机号、邮箱脱敏显示：138****5678，ab***@qq.com
 */
public class PhoneMasker {

    /**
     * 保留前3位和后4位，中间用*代替；不足7位原样返回
     */
    public static String maskMobile(String mobile) {
        if (TextUtils.isEmpty(mobile) || mobile.length() < 7) {
            return mobile;
        }
        StringBuilder sb = new StringBuilder(mobile.substring(0, 3));
        // Stars replace every character between the first 3 and the last 4: 13812345678 (length
        // 11) runs i from 3 to 6, giving 138****5678; a 7-character input gets no stars.
        for (int i = 3; i < mobile.length() - 4; i++) {
            sb.append('*');
        }
        return sb.append(mobile.substring(mobile.length() - 4)).toString();
    }

    public static String mask(String mobile) {
        return maskMobile(mobile);
    }

    public static String maskPhone(String mobile) {
        return maskMobile(mobile);
    }

    /**
     * @前保留前2位（不足3位保留1位），其余用***代替；不是邮箱原样返回
     */
    public static String maskEmail(String email) {
        int at = email == null ? -1 : email.indexOf('@');
        if (at <= 0) {
            return email;
        }
        int keep = at < 3 ? 1 : 2;
        return email.substring(0, keep) + "***" + email.substring(at);
    }
}
