package com.telrirex.core.net.utils;

import org.json.JSONObject;

public class JsonUtils {

    /** The value of the key as text, or the default when the key is absent or null. */
    public static String getString(JSONObject obj, String key, String defaultValue) {
        if (obj == null || !obj.has(key) || obj.isNull(key)) {
            return defaultValue;
        }
        return obj.optString(key, defaultValue);
    }
}
