/*
 * Parses a URL's query string into a map and builds a query string back from a map, with no URL
 * encoding or decoding.
 */
package com.dorbedor.app.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * 拼接URL
 *
 */
public class UrlUtils {
    /**
     * 获取url以及参数值
     * 
     * @param url
     */
    public static Map<String, String> parseQueryParams(String url) {
        // Takes everything after the first '?', or the whole string if there is none. A pair
        // without exactly one '=' maps to a literal two-quote string, so "a=1&b" gives a=1 and
        // b=''. A repeated key keeps its last value.
        String[] paramList = url.substring(url.indexOf("?") + 1, url.length()).split("&");
        Map<String, String> map = new HashMap<String, String>();
        for (int i = 0; i < paramList.length; ++i) {
            String[] param = paramList[i].split("=");
            if (param.length == 2) {
                map.put(param[0], param[1]);
            } else {
                map.put(param[0], "''");
            }
        }
        return map;
    }

    /**
     * 其中第二个参数是“?”后面跟的参数
     * 包括参数名和对应的值
     * @param baseUrl
     * @param params
     */
    public static String appendQueryParams(String baseUrl, Map<String, String> params) {
        // Each pair is written as key=value&, so the output ends with '&' (base?a=1&). An empty
        // map gives just base?, and the order follows the map's own iteration.
        if (params == null) {
            return baseUrl;
        }
        StringBuffer sb = new StringBuffer();
        sb.append(baseUrl);
        sb.append("?");

        if (params.size() > 0) {
            for (String key : params.keySet()) {
                sb.append(key + "=");
                if (params.get(key).length() == 0) {
                    sb.append("&");
                } else {
                    sb.append(params.get(key) + "&");
                }
            }
        }
        return sb.toString();
    }
}
