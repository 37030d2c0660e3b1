/*
 * Parses JSON into generic types with one shared Gson, answering null instead of throwing.
 */
package com.telrirex.core.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public class JsonParser {

    private static final Gson gson = new Gson();

    /** null when the text does not parse. */
    public static <T> T fromJson(String json, TypeToken<T> type) {
        try {
            // getType keeps the full generic type, such as List<String>, which a Class object
            // would lose.
            return gson.fromJson(json, type.getType());
        } catch (Exception e) {
            return null;
        }
    }
}
