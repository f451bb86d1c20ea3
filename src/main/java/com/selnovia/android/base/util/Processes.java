package com.selnovia.android.base.util;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;

import java.util.List;

/**
 * What of this app is running, through the system ActivityManager. Since Android 5 the system
 * only reports the caller's own processes and tasks, which is all these checks need.
 */
public final class Processes {

    private Processes() {
    }

    /**
     * True when a process with this name is running, e.g. the app's main process, named after its
     * package.
     */
    public static boolean isProcessRunning(Context context, String processName) {
        if (context == null || processName == null) {
            return false;
        }
        List<ActivityManager.RunningAppProcessInfo> processes = manager(context).getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (processName.equals(process.processName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when an activity of this class is the root or the top of one of the app's tasks, e.g.
     * MainActivity under any number of screens opened from it.
     */
    @SuppressWarnings("deprecation")
    public static boolean isActivityRunning(Context context, Class<?> activityClass) {
        if (context == null || activityClass == null) {
            return false;
        }
        String className = activityClass.getName();
        ActivityManager manager = manager(context);
        if (Build.VERSION.SDK_INT >= 23) {
            List<ActivityManager.AppTask> tasks = manager.getAppTasks();
            if (tasks != null) {
                for (ActivityManager.AppTask task : tasks) {
                    ActivityManager.RecentTaskInfo info;
                    try {
                        info = task.getTaskInfo();
                    } catch (IllegalArgumentException e) {
                        // the task went away since the list was made
                        continue;
                    }
                    if (info != null && (isClass(info.baseActivity, className)
                            || isClass(info.topActivity, className))) {
                        return true;
                    }
                }
            }
        }
        // Older systems, and a second source where the app tasks are not reported.
        List<ActivityManager.RunningTaskInfo> running = manager.getRunningTasks(Integer.MAX_VALUE);
        if (running != null) {
            for (ActivityManager.RunningTaskInfo info : running) {
                if (isClass(info.baseActivity, className) || isClass(info.topActivity, className)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean isClass(ComponentName component, String className) {
        return component != null && className.equals(component.getClassName());
    }

    private static ActivityManager manager(Context context) {
        return (ActivityManager) context.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
    }
}
