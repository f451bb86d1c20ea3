/*
 * Drives the launcher and then the home screen under Robolectric against the stub server, and
 * checks when the home pop-up appears. Each test wraps the site/getactivityinfo route to count its
 * calls. It runs LoadingActivity until the home_page_pop_window_switch preference exists, then
 * builds MainActivity and looks through the window roots for the pop-up image. The
 * home_page_pop_window_date preference holds a yyyyMMdd integer and tells whether today's pop-up
 * already counts as shown. That preference and the server state carry over between launches within
 * one test, which is how the repeat launches are checked.
 */
package com.zenvira.www.qianjinsuo.main.view.homepagepop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.WindowManagerGlobal;

import com.zenvira.www.qianjinsuo.R;
import com.zenvira.www.qianjinsuo.ServerTestSupport;
import com.zenvira.www.qianjinsuo.main.activity.business.WebViewActivity;
import com.zenvira.www.qianjinsuo.main.activity.qjsMian.main.LoadingActivity;
import com.zenvira.www.qianjinsuo.main.activity.qjsMian.main.MainActivity;
import com.zenvira.www.qianjinsuo.main.config.Const;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * LoadingActivity schedules the home pop-up, which shows when MainActivity is created, at
 * most once a day and only while the global config switch is on (the server's switch is on only
 * while it holds an activity).
 */
@RunWith(RobolectricTestRunner.class)
public class HomePopWindowTest extends ServerTestSupport {

    /**
     * Today's date in the default time zone, formatted as yyyyMMdd and parsed to an int: the form
     * the pop-up date preference is compared against.
     */
    private static int today() {
        return Integer.parseInt(new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date()));
    }

    /** The launcher (which schedules the pop-up and fetches the global config), then the home screen. */
    private MainActivity launch() throws Exception {
        Robolectric.buildActivity(LoadingActivity.class).setup();
        // The switch preference only exists once the global config reply has been stored, so
        // waiting for it keeps MainActivity from being created before the pop-up can be decided.
        waitFor(() -> Const.defaultPreferences.contains("home_page_pop_window_switch"));
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Searches every window root registered with WindowManagerGlobal for one that holds the pop-up
     * image, and returns that root. Returns null when no such window is attached.
     */
    private static View popup() {
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        for (String name : windows.getViewRootNames()) {
            View root = windows.getRootView(name);
            if (root != null && root.findViewById(R.id.img_home_page_pop) != null) {
                return root;
            }
        }
        return null;
    }

    /**
     * Drains the application's queue of started intents and returns the first one aimed at
     * WebViewActivity. Intents for other screens are consumed along the way, and null comes back
     * once the queue is empty.
     */
    private static Intent startedWebPage() {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null
                    && intent.getComponent().getClassName().equals(WebViewActivity.class.getName())) {
                return intent;
            }
        }
        return null;
    }

    /**
     * Idles the main looper over and over for a wall-clock period, sleeping 10 ms between passes,
     * so replies from background threads get delivered. It is used where nothing is expected to
     * happen, so there is no condition to wait on.
     */
    private static void idleFor(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /**
     * Swaps the handler for route with one that counts each call and then delegates to the handler
     * found before the swap, so replies are unchanged. The counter keeps counting across later
     * launches in the same test.
     */
    private AtomicInteger countRequests(String route) {
        final AtomicInteger count = new AtomicInteger();
        final com.zenvira.stubserver.Route original = server.routes().find(route);
        server.routes().add(route, call -> {
            count.incrementAndGet();
            return original.handle(call);
        });
        return count;
    }

    @Test
    public void popupShowsOnceADayAndItsImageOpensThePage() throws Exception {
        AtomicInteger requests = countRequests("site/getactivityinfo");
        launch();
        waitFor(() -> popup() != null);
        // Showing the pop-up stores today's date, and that stored date is what keeps it away for
        // the rest of the day.
        assertEquals(today(), Const.defaultPreferences.getInt("home_page_pop_window_date", 0));

        // Tapping the image opens the activity page in WebViewActivity with the server's URL and
        // title, and dismisses the pop-up.
        popup().findViewById(R.id.img_home_page_pop).performClick();
        Intent page = startedWebPage();
        assertNotNull(page);
        assertEquals(server.getBaseUrl() + "page/activity.html", page.getStringExtra("webview_url"));
        assertEquals("新手专享活动", page.getStringExtra("message"));
        assertNull(popup());

        // Later the same day: no request, no pop-up.
        launch();
        idleFor(300);
        // Still 1: the second launch made no activity request, because today's date was already
        // stored.
        assertEquals(1, requests.get());
        assertNull(popup());
    }

    @Test
    public void popupLeftOpenGoesWithTheHomeScreenAndIsNotShownAgainThatDay() throws Exception {
        AtomicInteger requests = countRequests("site/getactivityinfo");
        Robolectric.buildActivity(LoadingActivity.class).setup();
        waitFor(() -> Const.defaultPreferences.contains("home_page_pop_window_switch"));
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> popup() != null);
        // Destroying the home screen while the pop-up is open must take the pop-up window with it.
        home.pause().stop().destroy();
        assertNull(popup());

        // The home screen again, the same day, without the launcher.
        Robolectric.buildActivity(MainActivity.class).setup();
        idleFor(300);
        // Only the launcher run made a request, and the home screen alone did not show the pop-up
        // again.
        assertEquals(1, requests.get());
        assertNull(popup());
    }

    @Test
    public void withoutAnActivityTheGlobalConfigSwitchesThePopupOff() throws Exception {
        // With no activity on the server, the global config turns the switch off. The activity
        // route is then never called and no date is stored.
        server.state().setPopupActivity(null);
        AtomicInteger requests = countRequests("site/getactivityinfo");
        launch();
        idleFor(300);
        assertEquals(0, requests.get());
        assertNull(popup());
        assertEquals(0, Const.defaultPreferences.getInt("home_page_pop_window_date", 0));
    }

    @Test
    public void failedRequestShowsNothingAndTheNextLaunchTriesAgain() throws Exception {
        // A 500 on the activity route leaves the date at 0, so the next launch asks again.
        server.state().failRoute("site/getactivityinfo", 500);
        launch();
        idleFor(500);
        assertNull(popup());
        assertEquals(0, Const.defaultPreferences.getInt("home_page_pop_window_date", 0));

        server.state().clearFailure("site/getactivityinfo");
        launch();
        waitFor(() -> popup() != null);
        // Closing the pop-up with its close button also stores today's date.
        popup().findViewById(R.id.img_close_home_page_pop).performClick();
        assertNull(popup());
        assertEquals(today(), Const.defaultPreferences.getInt("home_page_pop_window_date", 0));
    }
}
