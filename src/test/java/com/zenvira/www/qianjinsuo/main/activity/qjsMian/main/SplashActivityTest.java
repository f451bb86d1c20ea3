/*
 * Tests the guide pager that follows the loading screen, against the stub server from
 * ServerTestSupport. open() builds the activity from the jumper's intent and moves straight to
 * page index 2, the last of three. The register image appears only once the server's guide info
 * has loaded, so tests poll for it before clicking. The checks cover the preferences written when
 * the guide is shown, the screens each control starts, the analytics event recorded on register,
 * and that a saved login sends no guide request at all.
 */
package com.zenvira.www.qianjinsuo.main.activity.qjsMian.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.zenvira.stubserver.Model;
import com.zenvira.www.qianjinsuo.R;
import com.zenvira.www.qianjinsuo.ServerTestSupport;
import com.zenvira.www.qianjinsuo.main.activity.qjsMian.register.RegisterActivity;
import com.zenvira.www.qianjinsuo.main.app.CustomerAppProxy;
import com.zenvira.www.qianjinsuo.main.config.Const;
import com.zenvira.www.qianjinsuo.main.network.response.CustomerAccount;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.concurrent.atomic.AtomicInteger;

/** The guide pages that LoadingActivity opens (Const.jumper.gotoSplash(), no extras). */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest extends ServerTestSupport {

    /** Opens the guide and swipes to its last page. */
    private SplashActivity open() {
        // setup() drives create through resume. Passing false to setCurrentItem skips the scroll
        // animation, so the page change takes effect immediately.
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class,
                Const.jumper.gotoSplash().getIntent()).setup().get();
        ((ViewPager) activity.findViewById(R.id.vp_splash_content)).setCurrentItem(2, false);
        return activity;
    }

    private static View registerImage(SplashActivity activity) {
        return activity.findViewById(R.id.iv_register);
    }

    @Test
    public void guidePagesShowTheServersImageAndExperienceOpensMain() throws Exception {
        final SplashActivity activity = open();

        ViewPager pager = (ViewPager) activity.findViewById(R.id.vp_splash_content);
        assertEquals(3, pager.getAdapter().getCount());
        // Showing the guide clears splash_show and records version name 1.0 and code 1. The
        // defaults of true, null and 0 make these checks fail if nothing was written.
        assertFalse(Const.defaultPreferences.getBoolean("splash_show", true));
        assertEquals("1.0", Const.defaultPreferences.getString("save_versionname", null));
        assertEquals(1, Const.defaultPreferences.getInt("save_versioncode", 0));

        waitFor(() -> registerImage(activity).getVisibility() == View.VISIBLE);

        activity.findViewById(R.id.tv_experience).performClick();
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Experience starts Main and also finishes the guide, so the guide is not left on the back
        // stack.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void registerOpensMainWithRegistrationOnTop() throws Exception {
        final SplashActivity activity = open();
        waitFor(() -> registerImage(activity).getVisibility() == View.VISIBLE);
        // Remembers the event list's size, so the event added by the click is read at that index
        // whatever earlier tests logged.
        int events = MobclickAgent.events.size();

        registerImage(activity).performClick();

        // Robolectric hands back the most recent start first: registration lies on top of Main.
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(RegisterActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        assertEquals(MainActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        // The register click must log event id 10000 as its first new analytics event.
        assertEquals("10000", MobclickAgent.events.get(events));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void loggedInUserGetsNoGuideImage() throws Exception {
        // Creates a server user, logs it in on the server to get a token, and saves that account
        // locally, so the app counts as logged in before the guide opens.
        Model.User user = server.state().addUser("13800000001", "abc123");
        CustomerAccount account = new CustomerAccount();
        account.memberId = user.memberId;
        account.memberMobile = user.phone;
        account.token = server.state().logIn(user, null);
        CustomerAppProxy.getInstance().requireAccountManager().saveCustomerAccount(account);
        // The route is wrapped before open(), so any guide request made during creation is
        // counted.
        final AtomicInteger guideRequests = countRequests("site/GetGuideInfo");

        SplashActivity activity = open();
        // The short real sleep gives a background request, had one been sent, time to reach the
        // server, and idling then runs any main-looper callbacks.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0, guideRequests.get());
        assertEquals(View.GONE, registerImage(activity).getVisibility());
    }

    /**
     * Replaces the route's handler with one that counts each call and then delegates to the
     * handler found before the replacement. An AtomicInteger keeps the count consistent if the
     * server runs the lambda off the test thread.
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
}
