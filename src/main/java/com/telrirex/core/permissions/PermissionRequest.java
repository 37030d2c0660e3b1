/*
 * Asks for Android runtime permissions through an RxPermissions instance bound to one activity.
 */
package com.telrirex.core.permissions;

import android.app.Activity;

import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;

/** Runtime permissions: emits true when all are granted. */
public class PermissionRequest {

    private final RxPermissions permissions;

    public PermissionRequest(Activity activity) {
        permissions = new RxPermissions(activity);
    }

    /**
     * Nothing is asked until the returned Observable is subscribed; it then emits one combined
     * result for all the names.
     */
    public Observable<Boolean> request(String... names) {
        return permissions.request(names);
    }
}
