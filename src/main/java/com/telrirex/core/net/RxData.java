/*
 * Wraps blocking OkData calls in cold RxJava Observables that each emit one APIResult and then
 * complete. The URL variants build their Request when the method is called, and each subscription
 * reuses it. The RSA variants hold the params map and service name, and OkData.executeRSA reads
 * them only at subscribe time. Nothing goes out until something subscribes. The call then runs on
 * the subscribing thread, so the caller picks the scheduler, and Observable.create sends any
 * exception it throws to onError.
 */
package com.telrirex.core.net;

import android.text.TextUtils;

import okhttp3.Request;

import com.telrirex.core.net.utils.GsonUtils;
import com.telrirex.core.utils.Logger;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

public class RxData {

    /** 这个是返回泛型 */
    public static <T> Observable<APIResult<T>> excute(final String url, String description, final Class<T> clazz) {

        // The URL is logged before the description gets its default, so a null or empty
        // description still logs the URL.
        Logger.debug("RxData", url);
        if (TextUtils.isEmpty(description)) {
            description = "示例应用";
        }
        // The Request is built once here rather than inside subscribe, so subscribing twice runs
        // the same Request object twice.
        final Request request = OkData.createRequest(url, description);
        printLog(description);
        // The emitter is typed APIResult<T> while OkData.execute returns a raw APIResult, so the
        // payload type is not checked at runtime.
        return Observable.create(new ObservableOnSubscribe<APIResult<T>>() {
            @Override
            public void subscribe(ObservableEmitter<APIResult<T>> emitter) throws Exception {
                APIResult result = OkData.execute(request, clazz);
                // The call has already finished here. If isDisposed() is true, the result is dropped and
                // neither onNext nor onComplete is called.
                if (emitter.isDisposed()) {
                    return;
                }
                emitter.onNext(result);
                emitter.onComplete();
            }
        });
    }

    /** 只是返回一般的 APIResult; */
    public static Observable<APIResult> excute(final String url, String description) {
        // Same flow as the typed variant, but it calls the OkData.execute overload with no class
        // and emits a raw APIResult.
        Logger.debug("RxData", url);
        if (TextUtils.isEmpty(description)) {
            description = "示例应用";
        }
        final Request request = OkData.createRequest(url, description);
        printLog(description);
        return Observable.create(new ObservableOnSubscribe<APIResult>() {
            @Override
            public void subscribe(ObservableEmitter<APIResult> emitter) throws Exception {
                APIResult result = OkData.execute(request);
                if (emitter.isDisposed()) {
                    return;
                }
                emitter.onNext(result);
                emitter.onComplete();
            }
        });
    }

    /**
     * Logs the description, after any default was applied, under the tag "====>".
     */
    private static void printLog(String description) {
        Logger.debug("====>", description);
    }

    /** 这个是列表的情况 */
    public static <T> Observable<APIResult<List<T>>> excute(final String url, String description, final Class<T> clazz, final Type type) {
        // Unlike the two URL variants above, this list variant does not log the URL.
        if (TextUtils.isEmpty(description)) {
            description = "示例应用";
        }
        final Request request = OkData.createRequest(url, description);
        printLog(description);
        return Observable.create(new ObservableOnSubscribe<APIResult<List<T>>>() {
            @Override
            public void subscribe(ObservableEmitter<APIResult<List<T>>> emitter) throws Exception {
                // Both clazz and type go to OkData.excute, and the raw result is emitted as
                // APIResult<List<T>>.
                APIResult result = OkData.excute(request, clazz, type);
                if (emitter.isDisposed()) {
                    return;
                }
                emitter.onNext(result);
                emitter.onComplete();
            }
        });
    }

    /**
     * RSA加密 的数据
     */
    public static <T> Observable<APIResult<List<T>>> excuteRSAList(final Map<String, Object> params, final String serviceName, final Type type, final Class<T> clazz) {
        // printRequestParams runs at call time, but params is captured by reference, so the map's
        // contents at subscribe time are what executeRSA sends.
        printRequestParams(params);
        return Observable.create(new ObservableOnSubscribe<APIResult<List<T>>>() {
            @Override
            public void subscribe(ObservableEmitter<APIResult<List<T>>> emitter) throws Exception {
                APIResult result = OkData.executeRSA(params, serviceName, type, clazz);
                if (emitter.isDisposed()) {
                    return;
                }
                emitter.onNext(result);
                emitter.onComplete();
            }
        });
    }

    /**
     * RSA加密 的数据
     */
    public static <T> Observable<APIResult<T>> excuteRSA(final Map<String, Object> params, final String serviceName, final Class<T> clazz) {
        // Nothing runs eagerly here: no request is built and no params are printed until
        // subscription.
        return Observable.create(new ObservableOnSubscribe<APIResult<T>>() {
            @Override
            public void subscribe(ObservableEmitter<APIResult<T>> emitter) throws Exception {
                APIResult result = OkData.executeRSA(params, serviceName, clazz);
                if (emitter.isDisposed()) {
                    return;
                }
                // Logged only when the result is delivered, after the isDisposed() check.
                Logger.debug("excuteRSA", result.toString());
                emitter.onNext(result);
                emitter.onComplete();
            }
        });
    }

    /**
     * Passes the params to GsonUtils.toJson at call time; the returned JSON string is not kept or
     * logged.
     */
    private static void printRequestParams(Map<String, Object> params) {
        GsonUtils.toJson(params);
    }
}
