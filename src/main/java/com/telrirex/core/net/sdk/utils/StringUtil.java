/*
 * Tests any object by its toString text: null, empty or whitespace-only counts as empty.
 */
package com.telrirex.core.net.sdk.utils;

public class StringUtil {

    public static boolean isNullOrEmpty(Object value) {
        return value == null || value.toString().trim().isEmpty();
    }
}
