/*
 * Reads a string from a JSONObject, returning the default for a null object, a missing key or a
 * JSON null.
 */
package com.dorbedor.app.net.utils;

import org.json.JSONObject;

/**
 * JSONObject取值工具
 */
public class JsonUtils {

    /**
     * 字段不存在或为null时返回默认值
     */
    public static String getString(JSONObject obj, String key, String defaultValue) {
        if (obj == null || !obj.has(key) || obj.isNull(key)) {
            return defaultValue;
        }
        // Without the isNull check, optString would turn a JSON null into the text "null";
        // non-string values come back as text, e.g. 5 becomes "5".
        return obj.optString(key, defaultValue);
    }
}
