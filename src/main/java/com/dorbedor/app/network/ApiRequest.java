/*
 * Wraps ApiClient calls in RxJava Observables so callers pick the thread with subscribeOn and
 * observeOn. The url-based methods build their Request when the method is called, so AppConfig
 * header values are captured then, while the network call runs on each subscription. The mapped
 * methods build and encrypt the request at subscription time inside fetchEncrypted. Each
 * subscription emits one Result and then completes, and failures caught in ApiClient arrive as a
 * Result with success false rather than through onError. An empty body or service name is replaced
 * with AppConfig.appName.
 */
package com.dorbedor.app.network;

import android.text.TextUtils;

import okhttp3.Request;

import com.dorbedor.app.json.JsonUtils2;
import com.dorbedor.app.utils.AppConfig;
import com.dorbedor.app.utils.LogUtils;

import rx.Observable;
import rx.Subscriber;

import java.io.File;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

/**
 * 访问后台公用方法
 */
public class ApiRequest {

    /**
     * The Request is built once here, so a second subscription re-sends the same body and headers,
     * including an earlier token value.
     */
    public static <T> Observable<Result<T>> request(String url, String jsonObj,
                                               final Class<T> cls) {
        LogUtils.logVerbose(url);
        // An empty or null jsonObj is replaced with AppConfig.appName before the request is built
        // and before it is logged.
        if (TextUtils.isEmpty(jsonObj)) {
            jsonObj = AppConfig.appName;
        }
        final Request request = ApiClient.buildRequest(url, jsonObj);
        logParams(jsonObj);
        return Observable.create(new Observable.OnSubscribe<Result<T>>() {

            @Override
            public void call(Subscriber<? super Result<T>> subscriber) {
                Result<T> res = ApiClient.execute(request, cls);
                // The network call has already run; if subscriber.isUnsubscribed() returns true, the result is
                // dropped and nothing is passed to the subscriber.
                if (subscriber.isUnsubscribed())
                    return;

                subscriber.onNext(res);
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Logs the service name, not the params, and parses the reply with execute, so the upload
     * endpoint must answer with a plain envelope.
     */
    public static <T> Observable<Result<T>> upload(
            Map<String, Object> params, String serviceName,
            final Class<T> cls, String fileKey, File file) {
        if (TextUtils.isEmpty(serviceName)) {
            serviceName = AppConfig.appName;
        }
        final Request request = ApiClient.buildUploadRequest(params, serviceName, fileKey, file);
        logParams(serviceName);
        return Observable.create(new Observable.OnSubscribe<Result<T>>() {

            @Override
            public void call(Subscriber<? super Result<T>> subscriber) {
                Result<T> res = ApiClient.execute(request, cls);
                if (subscriber.isUnsubscribed())
                    return;

                subscriber.onNext(res);
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Same as request except the token header carries AppConfig.lazyLoginToken.
     */
    public static <T> Observable<Result<T>> requestWithAltToken(String url, String jsonObj,
                                                           final Class<T> cls) {
        LogUtils.logVerbose(url);
        if (TextUtils.isEmpty(jsonObj)) {
            jsonObj = AppConfig.appName;
        }
        final Request request = ApiClient.buildTokenRequest(url, jsonObj);
        logParams(jsonObj);
        return Observable.create(new Observable.OnSubscribe<Result<T>>() {

            @Override
            public void call(Subscriber<? super Result<T>> subscriber) {
                Result<T> res = ApiClient.execute(request, cls);
                if (subscriber.isUnsubscribed())
                    return;

                subscriber.onNext(res);
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Emits the raw data string without conversion, for endpoints whose payload is a plain string.
     */
    public static Observable<Result> requestRaw(String url, String jsonObj) {
        LogUtils.logVerbose(url);
        if (TextUtils.isEmpty(jsonObj)) {
            jsonObj = AppConfig.appName;
        }
        final Request request = ApiClient.buildRequest(url, jsonObj);
        logParams(jsonObj);
        return Observable.create(new Observable.OnSubscribe<Result>() {

            @Override
            public void call(Subscriber<? super Result> subscriber) {
                Result res = ApiClient.executeRaw(request);
                if (subscriber.isUnsubscribed())
                    return;

                subscriber.onNext(res);
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Unlike request, the url is not logged; the list is parsed with type.
     */
    public static <T> Observable<Result<List<T>>> requestList(
            String url, String jsonObj, final Class<T> cls, final Type type) {
        if (TextUtils.isEmpty(jsonObj)) {
            jsonObj = AppConfig.appName;
        }
        final Request request = ApiClient.buildRequest(url, jsonObj);
        logParams(jsonObj);

        return Observable.create(new Observable.OnSubscribe<Result<List<T>>>() {

            @Override
            public void call(Subscriber<? super Result<List<T>>> subscriber) {
                Result<List<T>> res = ApiClient.executeList(
                        request, cls, type);
                if (subscriber.isUnsubscribed())
                    return;

                subscriber.onNext(res);
                subscriber.onCompleted();
            }
        });
    }

    /**
     * The params map is kept by reference and only serialised when someone subscribes, so changes
     * made to it before subscribing are what gets sent, though logMap has already logged the
     * earlier state.
     */
    public static <T> Observable<Result<List<T>>> requestMappedList(
            final Map<String, Object> params, final String serviceName, final Type type,
            final Class<T> cls) {
        logMap(params);
        return Observable.create(new Observable.OnSubscribe<Result<List<T>>>() {
            @Override
            public void call(Subscriber<? super Result<List<T>>> subscriber) {
                Result<List<T>> res = ApiClient
                        .executeMappedList(params, serviceName, type, cls);
                if (subscriber.isUnsubscribed())
                    return;

                subscriber.onNext(res);
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Also sends params through the encrypted gateway at subscription time; every failure reaches
     * the subscriber with a message.
     */
    public static <T> Observable<Result<T>> requestMapped(final Map<String, Object> params, final String servicename, final Class<T> cls) {
        logMap(params);
        return Observable.create(new Observable.OnSubscribe<Result<T>>() {
            @Override
            public void call(Subscriber<? super Result<T>> subscriber) {
                Result<T> result = ApiClient.executeMapped(params, servicename, cls);
                if (subscriber.isUnsubscribed())
                    return;
                subscriber.onNext(result);
                subscriber.onCompleted();
            }
        });
    }

    private static void logParams(String json) {
        LogUtils.logVerbose("请求参数 ：" + json);
    }

    private static void logMap(Map<String, Object> params) {
        LogUtils.logVerbose("请求参数" + JsonUtils2.toJson(params));
    }
}
