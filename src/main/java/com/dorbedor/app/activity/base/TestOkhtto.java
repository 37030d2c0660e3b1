/*
 * Builds an Observable that sends an empty object, serialized to JSON, to the inherited request
 * URL through RxData; the work runs on the io scheduler and results arrive on the Android main
 * thread.
 */
package com.dorbedor.app.activity.base;

import com.dorbedor.app.net.APIResult;
import com.dorbedor.app.net.RxData;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TestOkhtto extends BaseBiz {
    public Observable<APIResult<Object>> getSystemInfo() {
        Object o = new Object();
        Object o1 = new Object();
        return RxData.excute(requestUrl, getRequestContent(o),Object.class).
                subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
