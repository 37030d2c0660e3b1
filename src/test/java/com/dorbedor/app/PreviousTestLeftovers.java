package com.dorbedor.app;

import com.dorbedor.app.activity.base.BaseFragmentActivity;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.shadows.ShadowPausedLooper;
import org.robolectric.util.ReflectionHelpers;

/**
 * Test shim, run as each test's Android environment is set up: a late reply of the previous test
 * may have queued work for that test's screens on the main looper, its screens may have left the
 * shared static progress dialog showing in their windows, and they stay subscribed to the default
 * event bus. None of it belongs to the new test.
 */
public class PreviousTestLeftovers implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        ShadowPausedLooper.resetLoopers();
        ReflectionHelpers.setStaticField(BaseFragmentActivity.class, "progressDialog", null);
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
    }
}
