package com.dorbedor.app.utils;

import com.google.gson.reflect.TypeToken;

/**
 * JSON to object by a type token; null for blank or unreadable text.
 */
public class JSONUtils {

    public static <T> T fromJson(String json, TypeToken<T> token) {
        return GsonUtils2.fromJson(json, token);
    }
}
