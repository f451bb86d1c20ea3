/*
 * Eager singleton that remembers one Activity through a weak reference. setActivity replaces
 * whatever was stored before. getActivity returns null if nothing was ever set or if the Activity
 * has been garbage collected.
 */
package com.selnovia.android.base.util;

import android.app.Activity;

import java.lang.ref.WeakReference;

public class ActivityManager {

    private static ActivityManager instance = new ActivityManager();

    /**
     * A weak reference, so holding it does not keep a finished Activity in memory.
     */
    private WeakReference<Activity> activityRef;

    private ActivityManager() {}

    public static ActivityManager getInstance() {
        return instance;
    }

    public Activity getActivity() {
        // Callers must handle null, because the referent can be collected at any time.
        return activityRef != null ? activityRef.get() : null;
    }

    public void setActivity(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

}
