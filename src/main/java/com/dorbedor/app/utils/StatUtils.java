/*
 * Forwards custom analytics events to Tencent's StatService, but only when
 * ServerConfig.isProduction is true; otherwise the events are dropped.
 */
package com.dorbedor.app.utils;

import android.content.Context;

import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

public class StatUtils {

    /**
     * 发送带参数的事件
     *
     * @param context  上下文
     * @param id       事件id
     * @param hashMap  参数 map
     */
    public static void trackEventWithProps(Context context, String id, Map<String, String> hashMap) {
        if (ServerConfig.isProduction) {
            // Copies the map into Properties. A null value would make setProperty throw, because
            // Properties rejects nulls.
            Properties properties = new Properties();
            Iterator<String> p_iterator = hashMap.keySet().iterator();
            while (p_iterator.hasNext()) {
                String key = p_iterator.next();
                properties.setProperty(key, hashMap.get(key));
            }
            com.tencent.stat.StatService.trackCustomKVEvent(context, id, properties);
        }
    }

    /**
     * 自定义事件统计
     *
     * @param context  上下文
     * @param id       事件id
     * @param label   除了id外的一个event区分标识
     */
    public static void trackEvent(Context context, String id, String label) {
        if (ServerConfig.isProduction) {
            // The single label is sent as a one-element array.
            com.tencent.stat.StatService.trackCustomEvent(context, id, new String[]{label});
        }
    }
}
