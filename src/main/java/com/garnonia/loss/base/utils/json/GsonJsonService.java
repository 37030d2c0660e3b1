package com.garnonia.loss.base.utils.json;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;

/**
 * @Description Gson实现的Json服务
 */
public class GsonJsonService implements JsonService {

    public final static String KEY = "a";

    /**
     * 声明Gson对象，进行Gson实例化，忽略名称含有 expose 的属性
     */
    private Gson gson = new GsonBuilder().setExclusionStrategies(new ExclusionStrategy() {
        @Override
        public boolean shouldSkipField(FieldAttributes f) {
            // Substring match, so any field whose name contains "expose" anywhere, such as
            // "exposeTime", is skipped in both toJson and fromJson.
            return f.getName().contains("expose");
        }

        @Override
        public boolean shouldSkipClass(Class<?> clazz) {
            return false;
        }
    }).create();

    /**
     * 反序列化，Json字符串转为指定的类
     *
     * @param json  json格式的字符串
     * @param clazz classOfT
     * @param <T>   模板类型
     * @return 指定的类
     */
    @Override
    public <T> T fromJson(String json, Class<T> clazz) {
        // Unlike the Type overload, a JsonSyntaxException thrown here reaches the caller instead
        // of becoming null.
        return gson.fromJson(json, clazz);
    }

    /**
     * 反序列化，Json字符串转为指定的类
     *
     * @param json   json格式的字符串
     * @param typeOf 泛型类
     * @param <T>    模板类型
     * @return 指定的类，解析失败时返回null
     */
    @Override
    public <T> T fromJson(String json, Type typeOf) {
        try {
            return gson.fromJson(json, typeOf);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 序列化，java堆内存对象转为json字符串
     *
     * @param src 指定对象
     * @return json格式的字符串
     */
    @Override
    public String toJson(Object src) {
        return gson.toJson(src);
    }

    @Override
    public void release() {
        // Every method uses gson, so this instance must not be used after release;
        // JsonServiceHolder.reset discards it.
        gson = null;
    }
}
