// Stand-in for RxPermissions 1 (RxJava 1): request() emits true only when every permission is granted.
package com.tbruyelle.rxpermissions;

import android.app.Activity;

import com.tbruyelle.rxpermissions2.RxPermissionsFragment;

import rx.Observable;
import rx.Subscriber;

public class RxPermissions {
    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    public Observable<Boolean> request(final String... permissions) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(final Subscriber<? super Boolean> subscriber) {
                RxPermissionsFragment.ask(activity, permissions, new RxPermissionsFragment.Listener() {
                    @Override
                    public void onResult(boolean allGranted) {
                        subscriber.onNext(allGranted);
                        subscriber.onCompleted();
                    }
                });
            }
        });
    }
}
