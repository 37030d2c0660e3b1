/*
 * Converts between JSON and objects through Gson. The readers log and swallow any exception and
 * return null, or for lists the initial empty list, instead of throwing. fromJson and
 * fromDoubleEncodedJson use a default Gson, while fromJsonList uses the GsonProvider instance that
 * accepts numeric strings for int fields. toJson writes without HTML escaping.
 */
package com.dorbedor.app.json;

import com.dorbedor.app.utils.LogUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * 工具类：Json和对象的转化
 *
 */
public class JsonUtils2 {

    /**
     * 从JSON中解析对象
     **/
    public static <T>T fromJson(String json, Class<T> clazz) {
        // Stays null when parsing throws, so callers must check for null.
        T result = null;
        try {
            Gson gson = new Gson();
            result = gson.fromJson(json, clazz);
        } catch (Exception e) {
            LogUtils.logVerbose("解析数据异常");
            e.printStackTrace();
        }

        return result;
    }

    /*
    *  解析双重编码的JSON字符串
    * */
    public static <T>T fromDoubleEncodedJson(String json, Class<T> clazz){
        T result = null;
        try {
            Gson gson = new Gson();

//            先用toJson得到JSON字符串，再用fromJson得到指定对象
            result = gson.fromJson(gson.toJson(json),clazz);
        }catch (Exception e){
            LogUtils.logVerbose("解析数据异常");
            e.printStackTrace();
        }
        return result;
    }

    /*
    * 将json转换为ArrayList对象
    * */
    public static <T> ArrayList<T> fromJsonList(String json, Type type) {
        ArrayList<T> list = new ArrayList<T>();

        try {
//改造后的gson
            list = GsonProvider.getGson().fromJson(json, type);
        } catch (Exception e) {
            LogUtils.logVerbose("解析数据异常");
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 映射JavaBean到JSON
     **/
    public static String toJson(Object obj) {
        GsonBuilder gsonBuilder = new GsonBuilder();
        // With HTML escaping off, characters such as <, > and = are written as-is rather than as
        // unicode escapes.
        Gson gson = gsonBuilder.disableHtmlEscaping().create();
        return gson.toJson(obj);
    }


}
