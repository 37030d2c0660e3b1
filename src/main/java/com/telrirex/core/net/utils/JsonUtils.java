package com.telrirex.core.net.utils;

import org.json.JSONObject;

public class JsonUtils {

    /** The value of the key as text, or the default when the key is absent or null. */
    public static String getString(JSONObject jsonObject, String key, String defaultValue) {
        if (jsonObject == null || !jsonObject.has(key) || jsonObject.isNull(key)) {
            return defaultValue;
        }
        return jsonObject.optString(key, defaultValue);
    }
}
