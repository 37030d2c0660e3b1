/*
 * Wraps one shared Gson instance, which is thread-safe, for JSON conversion; both readers swallow
 * every exception and answer null.
 */
package com.telrirex.core.net.utils;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class GsonUtils {

    private static final Gson gson = new Gson();

    public static String toJson(Object obj) {
        return gson.toJson(obj);
    }

    /** null when the text does not parse. */
    public static <T> T get(String json, Class<T> clazz) {
        try {
            return gson.fromJson(json, clazz);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The Type can carry generics, such as a TypeToken's getType for List<Foo>; the result is an
     * unchecked T, so a wrong T shows up only where the caller uses the value.
     */
    public static <T> T getList(String json, Type type) {
        try {
            return gson.fromJson(json, type);
        } catch (Exception e) {
            return null;
        }
    }
}
