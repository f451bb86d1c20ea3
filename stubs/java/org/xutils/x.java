// Small stand-in for the xUtils3 class org.xutils.x, written for this project.
package org.xutils;

import org.xutils.common.TaskController;
import org.xutils.http.HttpManager;

/**
 * Entry point: x.http() sends requests, x.task() posts work to the main thread, x.view() binds
 * annotated views.
 */
public final class x {

    private x() {
    }

    public static HttpManager http() {
        return HttpManager.getInstance();
    }

    public static TaskController task() {
        return TaskController.getInstance();
    }

    public static ViewInjector view() {
        return ViewInjector.getInstance();
    }
}
