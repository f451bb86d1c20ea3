package com.zenvira.www.qianjinsuo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import com.selnovia.android.base.util.TextUtil;
import com.zenvira.stubserver.StubServer;
import com.zenvira.www.qianjinsuo.main.config.Const;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.xutils.http.cookie.DbCookieStore;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.Callable;

/**
 * Starts the backend stand-in on a free loopback port and points the app at it through the
 * environment setting that SelectConnectActivity writes.
 */
public abstract class ServerTestSupport {
    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        server = new StubServer().start(0);
        RuntimeEnvironment.getApplication().getSharedPreferences("saveFlag", Context.MODE_PRIVATE).edit()
                .putString("baseurl", server.getApiUrl())
                .putString("basesite", server.getBaseUrl())
                .commit();
        DbCookieStore.INSTANCE.removeAll();
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(activities);
        // Const keeps the preferences of the first application of the test run.
        Const.defaultPreferences.edit().clear().commit();
        // The double-tap guard's time is shared by all screens; no tap counts as recent.
        java.lang.reflect.Field lastClick = TextUtil.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.setLong(null, 0L);
    }

    /** The screens that this test created and that were not destroyed. */
    private final ActivityTracker activities = new ActivityTracker();

    private static final class ActivityTracker implements Application.ActivityLifecycleCallbacks {
        final Set<Activity> alive = new LinkedHashSet<Activity>();

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            alive.add(activity);
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            alive.remove(activity);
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
    }

    /**
     * Replies and images still on their way are handed over now, while this test's application
     * lives; posted later they would run in the next test's start.
     */
    @After
    public void stopServer() throws Exception {
        server.stop();
        // Screens and dialogs end as the user leaving would end them, stopping their timers.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
        Method destroy = Activity.class.getDeclaredMethod("performDestroy");
        destroy.setAccessible(true);
        for (Activity activity : new ArrayList<Activity>(activities.alive)) {
            try {
                // As the system does, the window goes before the screen is destroyed, so no later
                // layout pass meets what onDestroy cleared.
                View decor = activity.getWindow().peekDecorView();
                if (decor != null && decor.isAttachedToWindow()) {
                    activity.getWindowManager().removeViewImmediate(decor);
                }
                destroy.invoke(activity);
            } catch (Exception ignored) {
                // a screen that fails to close is no part of the next test
            }
        }
        for (int i = 0; i < 10; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Runs the main looper until the condition holds, as replies arrive from worker threads. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("condition not met in time");
    }
}
