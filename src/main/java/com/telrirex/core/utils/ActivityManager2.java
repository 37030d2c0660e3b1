/*
 * Keeps one process-wide list of activities that callers add and remove themselves.
 */
package com.telrirex.core.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/** The module's open activities. */
public class ActivityManager2 {

    /**
     * Built eagerly when the class loads, so getInstance never returns null.
     */
    private static final ActivityManager2 instance = new ActivityManager2();
    private final List<Activity> activities = new ArrayList<>();

    public static ActivityManager2 getInstance() {
        return instance;
    }

    public void addActivity(Activity activity) {
        // There is no duplicate check, and the list holds strong references until they are
        // removed.
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        // Removes only the first matching entry; an activity that is not in the list is ignored.
        activities.remove(activity);
    }
}
