/*
 * Wraps Gson to convert between JSON strings and objects; parse errors are printed and yield null.
 */
package com.dorbedor.loss.support;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;

public class JsonUtils2 {

    public static <T> T fromJson(String src, Class<T> classOfT) {
        T res = null;
        try{
            // A new Gson is built on every call; nothing is cached between calls.
            res = new GsonBuilder().create().fromJson(src, classOfT);
        }catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * src:
     * 1. json字符串
     * type:
     * 1. new TypeToken<...>(){}.getType()
     */
    public static <T> T fromJson(String src, Type type) {
        T res = null;
        try{
            // Use this overload for generic types, whose type arguments a Class cannot carry.
            res = new Gson().fromJson(src, type);
        }catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }


    /**
     * 对象序列化
     *
     * @param obj 目标对象
     * @return json格式字符串
     */
    public static String toJson(Object obj) {
        Gson g = new GsonBuilder().disableHtmlEscaping().create();
        return g.toJson(obj);
    }

}
