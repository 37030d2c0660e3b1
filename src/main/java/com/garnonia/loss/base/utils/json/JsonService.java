package com.garnonia.loss.base.utils.json;

import com.garnonia.loss.base.mvpbase.Releasable;

import java.lang.reflect.Type;

/**
 * @Description Json服务接口
 */
public interface JsonService extends Releasable {

    /**
     * 反序列化，Json字符串转为指定的类
     * @param json json格式的字符串
     * @param clazz classOfT
     * @param <T> 模板类型
     * @return 指定的类
     */
    <T> T fromJson(String json, Class<T> clazz);

    /**
     * 反序列化，Json字符串转为指定的类
     * @param json json格式的字符串
     * @param typeOf 泛型类
     * @param <T> 模板类型
     * @return 指定的类
     */
    <T> T fromJson(String json, Type typeOf);

    /**
     * 序列化，java堆内存对象转为json字符串
     * @param src 指定对象
     * @return json格式的字符串
     */
    String toJson(Object src);
}
