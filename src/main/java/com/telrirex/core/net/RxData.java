package com.telrirex.core.net;

import android.text.TextUtils;

import b.aa;

import com.telrirex.core.net.utils.GsonUtils;
import com.telrirex.core.utils.Logger;

import io.a.e_2;
import io.a.f_2;
import io.a.g_2;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

public class RxData {

    /** 这个是返回泛型 */
    public static <T> e_2<APIResult<T>> excute(final String url, String description, final Class<T> clazz) {

        Logger.debug("RxData", url);
        // A null or empty description falls back to the default label before the request is built.
        if (TextUtils.isEmpty(description)) {
            description = "示例应用";
        }
        final aa request = OkData.createRequest(url, description);
        printLog(description);
        return e_2.a(new g_2<APIResult<T>>() {
            @Override
            public void subscribe(f_2<APIResult<T>> subscribe) throws Exception {
                APIResult result = OkData.execute(request, clazz);
                // The call has already finished here. If n_() is true, the result is dropped and
                // neither a() nor l_() is called.
                if (subscribe.n_()) {
                    return;
                }
                subscribe.a(result);
                subscribe.l_();
            }
        });
    }

    /** 只是返回一般的 APIResult; */
    public static e_2<APIResult> excute(final String url, String description) {
        Logger.debug("RxData", url);
        if (TextUtils.isEmpty(description)) {
            description = "示例应用";
        }
        final aa request = OkData.createRequest(url, description);
        printLog(description);
        return e_2.a(new g_2<APIResult>() {
            @Override
            public void subscribe(f_2<APIResult> subscribe) throws Exception {
                APIResult result = OkData.execute(request);
                if (subscribe.n_()) {
                    return;
                }
                subscribe.a(result);
                subscribe.l_();
            }
        });
    }

    private static void printLog(String description) {
        Logger.debug("====>", description);
    }

    /** 这个是列表的情况 */
    public static <T> e_2<APIResult<List<T>>> excute(final String url, String description, final Class<T> clazz, final Type type) {
        if (TextUtils.isEmpty(description)) {
            description = "示例应用";
        }
        final aa request = OkData.createRequest(url, description);
        printLog(description);
        return e_2.a(new g_2<APIResult<List<T>>>() {
            @Override
            public void subscribe(f_2<APIResult<List<T>>> subscribe) throws Exception {
                APIResult result = OkData.excute(request, clazz, type);
                if (subscribe.n_()) {
                    return;
                }
                subscribe.a(result);
                subscribe.l_();
            }
        });
    }

    /**
     * RSA加密 的数据
     */
    public static <T> e_2<APIResult<List<T>>> excuteRSAList(final Map<String, Object> params, final String serviceName, final Type type, final Class<T> clazz) {
        printRequestParams(params);
        return e_2.a(new g_2<APIResult<List<T>>>() {
            @Override
            public void subscribe(f_2<APIResult<List<T>>> subscribe) throws Exception {
                APIResult result = OkData.executeRSA(params, serviceName, type, clazz);
                if (subscribe.n_()) {
                    return;
                }
                subscribe.a(result);
                subscribe.l_();
            }
        });
    }

    /**
     * RSA加密 的数据
     */
    public static <T> e_2<APIResult<T>> excuteRSA(final Map<String, Object> params, final String serviceName, final Class<T> clazz) {
        // No request is built up front, so all work happens inside subscribe.
        return e_2.a(new g_2<APIResult<T>>() {
            @Override
            public void subscribe(f_2<APIResult<T>> subscribe) throws Exception {
                APIResult result = OkData.executeRSA(params, serviceName, clazz);
                if (subscribe.n_()) {
                    return;
                }
                // Logged only when the result is delivered, after the n_() check.
                Logger.debug("excuteRSA", result.toString());
                subscribe.a(result);
                subscribe.l_();
            }
        });
    }

    private static void printRequestParams(Map<String, Object> params) {
        GsonUtils.toJson(params);
    }
}
