/*
 * Posts a JSON string through the shared OkHttp client and exposes the response body as an RxJava
 * Observable that emits once then completes, or errors.
 */
package com.dorbedor.loss.request;

import okhttp3.Request;
import okhttp3.RequestBody;

import com.dorbedor.loss.support.HttpClientHolder;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;

public class LossApi {

    public static Observable<String> requestAsync(String url, String json) {
        // Built at call time, so a malformed url throws here rather than reaching onError.
        final Request request = buildRequest(url, json);
        return Observable.create((ObservableOnSubscribe<String>) emitter -> {
            try {
                // Runs on the subscribing thread, once per subscription; the body is emitted
                // whatever the HTTP status.
                emitter.onNext(HttpClientHolder.getInstance().getClient().newCall(request).execute().body().string());
                emitter.onComplete();
            } catch (Exception e) {
                emitter.onError(e);
            }
        });
    }

    public static Request buildRequest(String url, String json) {
        return new Request.Builder()
                .url(url)
                .post(RequestBody.create(HttpClientHolder.JSON_MEDIA_TYPE, json))
                .build();
    }
}
