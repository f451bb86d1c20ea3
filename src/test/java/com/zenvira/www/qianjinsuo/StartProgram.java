/*
 * Runs the app end to end in Robolectric against the StubServer that ServerTestSupport starts
 * before each test, printing what each screen shows instead of asserting. The single test walks in
 * order through the launcher from the package's launch intent, SplashActivity's guide pages and
 * register picture, then MainActivity and its home pop-up. describe and collect turn a view tree
 * into visible texts and a picture count, started drains the intents a screen launched, and idle
 * and popup poll the main looper and the window list for replies from worker threads.
 */
package com.zenvira.www.qianjinsuo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvira.www.qianjinsuo.main.activity.qjsMian.main.LoadingActivity;
import com.zenvira.www.qianjinsuo.main.activity.qjsMian.main.MainActivity;
import com.zenvira.www.qianjinsuo.main.activity.qjsMian.main.SplashActivity;
import com.zenvira.www.qianjinsuo.main.config.Const;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * Starts the program (not part of the test suite; see README, "Start the program"): the backend
 * stand-in on a loopback port, the "baseurl" setting pointed at it, the launcher, then the screens
 * behind the signature check, printing each screen and what it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartProgram extends ServerTestSupport {

    @Test
    public void start() throws Exception {
        server.verbose(true);
        say("backend stand-in at " + server.getApiUrl() + " (saveFlag baseurl points there)");

        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Only onCreate runs here, so whether the launcher finishes itself can be read before any
        // later lifecycle step is chosen.
        ActivityController<LoadingActivity> launcher = Robolectric.buildActivity(LoadingActivity.class, launch).create();
        Activity loading = launcher.get();
        show(loading);
        say("  toast: " + ShadowToast.getTextOfLatestToast() + "; finishing: " + loading.isFinishing());
        // As the system does: a screen that finishes in onCreate is destroyed, else it is shown.
        if (loading.isFinishing()) {
            launcher.destroy();
        } else {
            launcher.start().resume().visible();
        }
        // Advances the main looper's clock by six seconds so tasks the launcher posted with a
        // delay run now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        say("  started after 5 s: " + started(loading));

        say("-- behind the signature check, as a user past it sees it --");
        // setup() takes the screen through create, start, resume and visible, using the intent the
        // app's own jumper builds.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
                Const.jumper.gotoSplash().getIntent()).setup().get();
        ViewPager pager = (ViewPager) splash.findViewById(R.id.vp_splash_content);
        PagerAdapter pages = pager.getAdapter();
        say("SplashActivity: " + pages.getCount() + " guide pages");
        for (int i = 0; i < pages.getCount(); i++) {
            // Without smooth scrolling the pager jumps straight to page i; measuring and laying it
            // out at a fixed 1080 by 1920 gives the pages real positions.
            pager.setCurrentItem(i, false);
            pager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            pager.layout(0, 0, 1080, 1920);
            for (int c = 0; c < pager.getChildCount(); c++) {
                // Only the shown page starts where the pager has scrolled to: in a 1080-wide
                // pager, page 3 sits at left 2160 when scrollX is 2160.
                if (pager.getChildAt(c).getLeft() == pager.getScrollX()) {
                    say("  page " + (i + 1) + ": " + describe(pager.getChildAt(c)));
                }
            }
        }
        final View register = splash.findViewById(R.id.iv_register);
        // Polls for up to three seconds; unlike waitFor it never fails, so the next line prints
        // hidden if the picture never appears.
        idle(() -> register.getVisibility() == View.VISIBLE, 3000);
        say("  register picture (site/GetGuideInfo, logged out): "
                + (register.getVisibility() == View.VISIBLE ? "shown" : "hidden"));
        splash.findViewById(R.id.tv_experience).performClick();
        say("  tap 立即体验 -> " + started(splash));

        // Any failure while building the home screen is printed, so the run still ends normally.
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            show(main);
            // popup() searches every window root, so the pop-up is found whichever window holds
            // it.
            idle(() -> popup() != null, 3000);
            View popup = popup();
            say("  home pop-up (site/getactivityinfo): " + (popup == null ? "none" : "shown"));
            if (popup != null) {
                popup.findViewById(R.id.img_home_page_pop).performClick();
                say("  tap pop-up image -> " + started(main));
            }
        } catch (Throwable t) {
            say("MainActivity could not open: " + t);
        }
    }

    private static void say(String line) {
        System.out.println("[start] " + line);
    }

    private static void show(Activity activity) {
        say(activity.getClass().getSimpleName() + ": " + describe(activity.getWindow().getDecorView()));
    }

    /** The texts of the visible text views and the number of visible pictures under view. */
    private static String describe(View view) {
        // pictures is a one-slot array so the recursive collect can raise a count the caller
        // reads; a tree with text A and two images gives "A", 2 picture(s), the trailing space
        // dropped by trim.
        StringBuilder texts = new StringBuilder();
        int[] pictures = new int[1];
        collect(view, texts, pictures);
        return (texts.length() == 0 ? "no text" : texts.toString().trim()) + ", " + pictures[0] + " picture(s)";
    }

    private static void collect(View view, StringBuilder texts, int[] pictures) {
        // A view that is not VISIBLE hides its whole subtree, so nothing under a GONE or INVISIBLE
        // group is counted.
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        // A TextView with empty text adds nothing and, not being a ViewGroup, is not descended
        // into.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append('"').append(((TextView) view).getText()).append("\" ");
        } else if (view instanceof ImageView) {
            pictures[0]++;
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts, pictures);
            }
        }
    }

    private static String started(Activity activity) {
        StringBuilder names = new StringBuilder();
        Intent intent;
        // Takes out every intent the screen has started; each name goes in front, so the text
        // lists them in the reverse of the order they are taken out, and missing extras print as
        // null.
        while ((intent = shadowOf(activity).getNextStartedActivity()) != null) {
            names.insert(0, (intent.getComponent() == null ? intent.toString()
                    : intent.getComponent().getShortClassName()) + " " + intent.getExtras() + "; ");
        }
        return names.length() == 0 ? "nothing" : names.toString();
    }

    private static View popup() {
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        // Returns the first root view held by the window manager that contains the pop-up image.
        for (String name : windows.getViewRootNames()) {
            View root = windows.getRootView(name);
            if (root != null && root.findViewById(R.id.img_home_page_pop) != null) {
                return root;
            }
        }
        return null;
    }

    private static void idle(java.util.concurrent.Callable<Boolean> condition, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        // Stops at the first true condition or at the deadline, checking the condition before each
        // idle pass.
        while (!condition.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
