/*
 * Wraps a blocking OkData call in an Observable that emits one APIResult per subscription and then
 * completes. The URL is logged and the Request built when excute is called, but nothing is sent
 * until subscription.
 */
package com.dorbedor.app.net;

import android.text.TextUtils;

import com.dorbedor.app.utils.L;

import okhttp3.Request;
import rx.Observable;
import rx.Subscriber;

/**
 * OkData的RxJava封装
 */
public class RxData {

    /**
     * 请求在订阅时执行；description为空时用默认值
     */
    public static <T> Observable<APIResult<T>> excute(String url, String description, final Class<T> clazz) {
        L.d(url);
        if (TextUtils.isEmpty(description)) {
            description = "示例应用";
        }
        // Built once, so each new subscription re-sends this same Request as a fresh network call.
        final Request request = OkData.createRequest(url, description);
        return Observable.create(new Observable.OnSubscribe<APIResult<T>>() {
            @Override
            public void call(Subscriber<? super APIResult<T>> subscriber) {
                // Blocks whatever thread subscribes; no scheduler is set here, so callers pick
                // one, such as subscribeOn, to keep it off the main thread.
                APIResult<T> result = OkData.execute(request, clazz);
                // If the subscriber left during the call, the result is dropped and no onNext or
                // onCompleted fires.
                if (subscriber.isUnsubscribed()) {
                    return;
                }
                subscriber.onNext(result);
                subscriber.onCompleted();
            }
        });
    }
}
