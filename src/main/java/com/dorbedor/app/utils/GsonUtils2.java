/*
 * Parses JSON into objects with Gson, either by a TypeToken for generic types or by a Class. Each
 * call builds a new Gson with the given date format, and uses "yyyy-MM-dd HH:mm:ss" when the
 * format is null or blank. Null or blank JSON, or any parse exception, gives null instead of an
 * exception. The two-argument overloads pass a null format.
 */
package com.dorbedor.app.utils;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

public class GsonUtils2 {

    public GsonUtils2() {
    }

    /**
     * 将JSON数据转换为对象
     *
     * @param json   JSON字符串
     * @param token  类型
     * @param <T>    待转换的对象类型
     * @return 转换话后的对象
     */
    public static <T> T fromJson(String json, TypeToken<T> token, String format) {
        if (isBlank(json)) {
            return null;
        }

        // 日期格式为空时使用默认格式
        if (isBlank(format)) {
            format = "yyyy-MM-dd HH:mm:ss";
        }

        Gson gson = new GsonBuilder().setDateFormat(format).create();

        try {
            // token.getType() keeps generic arguments such as List<Foo>, which a Class cannot
            // carry.
            return gson.fromJson(json, token.getType());
        } catch (Exception e) {
            // The stack trace is printed and the whole input JSON is logged with the target type
            // name. Callers get null both for empty input and for bad input.
            e.printStackTrace();
            Log.e(json + " 无法转换为 " + token.getRawType().getName() + " 对象!", e.getMessage());
            return null;
        }

    }

    public static <T> T fromJson(String json, TypeToken<T> token) {
        return fromJson(json, token, null);
    }


    /**
     * 将JSON数据转换为对象
     *
     * @param json   JSON字符串
     * @param tClass 类名称
     * @param <T>    待转换的对象类型
     * @return 转换话后的对象
     */
    public static <T> T fromJson(String json, Class<T> tClass, String format) {
        if (isBlank(json)) {
            return null;
        }

        // 日期格式为空时使用默认格式
        if (isBlank(format)) {
            format = "yyyy-MM-dd HH:mm:ss";
        }

        Gson gson = new GsonBuilder().setDateFormat(format).create();

        try {
            return gson.fromJson(json, tClass);
        } catch (Exception e) {
            Log.e(json + " 无法转换为 " + tClass.getName() + " 对象!", e.getMessage());
            return null;
        }
    }

    public static <T> T fromJson(String json, Class<T> tClass) {
        return fromJson(json, tClass, null);
    }

    private static boolean isBlank(String str) {
        // Whitespace-only strings count as blank, so "  " also makes fromJson return null.
        return null == str || "".equals(str.trim());
    }


}
