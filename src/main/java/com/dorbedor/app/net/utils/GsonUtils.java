/*
 * Thin wrapper over Gson. One shared instance serialises objects, and two parse methods turn any
 * parse error into null. The versioned parse builds a fresh Gson for each call and lets errors
 * reach the caller.
 */
package com.dorbedor.app.net.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;

/**
 * Gson解析工具
 */
public class GsonUtils {

    /**
     * Gson instances are thread-safe, so this single static one serves all callers.
     */
    private static final Gson gson = new Gson();

    public static String toJson(Object obj) {
        return gson.toJson(obj);
    }

    /**
     * 解析失败返回null
     */
    public static <T> T get(String json, Class<T> clazz) {
        try {
            // A null or empty json string also yields null, from Gson itself rather than the
            // catch.
            return gson.fromJson(json, clazz);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 按版本解析（只取@Since不高于version的字段），解析失败时抛出异常
     */
    public static <T> T get(String json, Class<T> clazz, double version) {
        // A new builder and Gson are made on every call, so nothing from the shared instance is
        // reused.
        return new GsonBuilder().setVersion(version).create().fromJson(json, clazz);
    }

    /**
     * 解析失败返回null
     */
    public static <T> T getList(String json, Type type) {
        try {
            return gson.fromJson(json, type);
        } catch (Exception e) {
            return null;
        }
    }
}
