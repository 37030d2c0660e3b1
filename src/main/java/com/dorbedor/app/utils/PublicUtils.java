package com.dorbedor.app.utils;

/**
 * The older name of the ID card check.
 */
public class PublicUtils {

    public static boolean isIDCard(String text) {
        return IdCardUtils.isValidIdCard(text);
    }
}
