package com.dorbedor.app;

import com.dorbedor.app.activity.base.BaseFragmentActivity;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.shadows.ShadowPausedLooper;
import org.robolectric.util.ReflectionHelpers;

/**
 * Test shim, run as each test's Android environment is set up: a late reply of the previous test
 * may have queued work for that test's screens on the main looper, its screens may have left the
 * shared static progress dialog showing in their windows, they stay subscribed to the default
 * event bus, and their countdowns (java.util.Timer) keep posting to their handlers. None of it
 * belongs to the new test; the timers end as Timer.cancel() ends them (needs the surefire argLine's
 * --add-opens java.base/java.util).
 */
public class PreviousTestLeftovers implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        ShadowPausedLooper.resetLoopers();
        ReflectionHelpers.setStaticField(BaseFragmentActivity.class, "progressDialog", null);
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t.getClass().getName().equals("java.util.TimerThread")) {
                Object queue = ReflectionHelpers.getField(t, "queue");
                synchronized (queue) {
                    ReflectionHelpers.setField(t, "newTasksMayBeScheduled", false);
                    ReflectionHelpers.callInstanceMethod(queue, "clear");
                    queue.notify();
                }
            }
        }
    }
}
