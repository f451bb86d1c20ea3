// Small stand-in for the xUtils3 class org.xutils.common.TaskController, written for this project.
package org.xutils.common;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs runnables on the main thread, returned by x.task().
 */
public final class TaskController {

    private static final TaskController INSTANCE = new TaskController();

    private Handler handler;

    private TaskController() {
    }

    /**
     * One handler is kept so removeCallbacks finds what postDelayed queued; it is rebuilt only if
     * the main looper object has changed.
     */
    private synchronized Handler handler() {
        Looper mainLooper = Looper.getMainLooper();
        if (handler == null || handler.getLooper() != mainLooper) {
            handler = new Handler(mainLooper);
        }
        return handler;
    }

    public void postDelayed(Runnable runnable, long delayMillis) {
        handler().postDelayed(runnable, delayMillis);
    }

    public void removeCallbacks(Runnable runnable) {
        handler().removeCallbacks(runnable);
    }

    /**
     * Reached through x.task().
     */
    public static TaskController getInstance() {
        return INSTANCE;
    }
}
