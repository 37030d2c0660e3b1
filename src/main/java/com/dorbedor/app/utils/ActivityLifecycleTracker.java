/*
 * Keeps the application's list of live activities current by adding each activity when it is
 * created and removing it when it is destroyed.
 */
package com.dorbedor.app.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * 应用生命周期监听器：把打开的Activity记入DorbedorApplication的列表，销毁时移除
 */
public class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Paired with the removal in onActivityDestroyed, so the list holds only activities that
        // have been created and not yet destroyed.
        DorbedorApplication.getInstance().addActivity(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Without this removal, destroyed activities would stay in the list.
        DorbedorApplication.getInstance().removeActivity(activity);
    }
}
