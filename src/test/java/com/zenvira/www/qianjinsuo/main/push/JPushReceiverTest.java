/*
 * Robolectric tests of JPushReceiver that send the broadcasts the push service would send through
 * the application. push() posts a notification first for the received action, then broadcasts the
 * action with the notification id, the JSON extras and the package as category. For received
 * notifications the tests check that the user's newer notification of a type replaces the older
 * one and records its id per type, that notifications for another member are cleared, and that
 * promotions (msg_type 3) are left alone. For opened notifications they check where the user is
 * sent: the coupon list, the promotion web page, MainActivity with the extras kept in
 * "pushNotificationExtraData", nothing while the gesture lock is in front, or LoadingActivity when
 * the app is not running.
 */
package com.zenvira.www.qianjinsuo.main.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.zenvira.stubserver.Model;
import com.zenvira.www.qianjinsuo.AccountTestSupport;
import com.zenvira.www.qianjinsuo.R;
import com.zenvira.www.qianjinsuo.main.activity.GestureVerifyActivity;
import com.zenvira.www.qianjinsuo.main.activity.business.WebViewActivity;
import com.zenvira.www.qianjinsuo.main.activity.qjsMian.main.LoadingActivity;
import com.zenvira.www.qianjinsuo.main.activity.qjsMian.main.MainActivity;
import com.zenvira.www.qianjinsuo.main.app.GestureLockManager;
import com.zenvira.www.qianjinsuo.main.config.Const;
import com.zenvira.www.qianjinsuo.main.mine.coupon.activity.CouponListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import cn.jpush.android.api.JPushInterface;

/**
 * What JPushReceiver does with the broadcasts the push service sends when a notification
 * arrives and when the user opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class JPushReceiverTest extends AccountTestSupport {

    /**
     * The application context that sends the broadcasts and records started activities.
     */
    private Application app;
    /**
     * Read through its shadow to see which notification ids remain posted.
     */
    private NotificationManager notifications;

    @Before
    public void nothingInFront() {
        app = RuntimeEnvironment.getApplication();
        notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Clears the app's record of the current activity, so no screen counts as in front unless
        // a test sets one up.
        com.selnovia.android.base.util.ActivityManager.getInstance().setActivity(null);
    }

    /** The app's task with MainActivity at its root, as after a normal start. */
    private void mainActivityRunning() {
        // One fake task with MainActivity as both base and top, which the receiver reads as the
        // main screen running.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.baseActivity = new ComponentName(app, MainActivity.class);
        task.topActivity = task.baseActivity;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
    }

    /**
     * What the push service does: shows notification id, then broadcasts action with its extras
     * and the app's package as category, through the application, to the manifest's receiver.
     */
    private void push(String action, int id, String extras) {
        if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(action)) {
            // Only the received action posts a notification, so tests can check whether the
            // receiver cancels it.
            notifications.notify(id, new Notification.Builder(app, "push").setContentTitle("千金所").build());
        }
        Intent intent = new Intent(action);
        intent.putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, id);
        intent.putExtra(JPushInterface.EXTRA_EXTRA, extras);
        // The category is the app's package, which the receiver's filter matches.
        intent.addCategory(app.getPackageName());
        app.sendBroadcast(intent);
        // Idling lets the receiver and any work it posts finish before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent startedScreen() {
        // Read from the application, since the receiver starts screens through the app context.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void aNewNotificationOfTheUserReplacesTheOlderOfItsType() {
        Model.User user = loggedInUser("13800000066", "abc123");
        // msg_type 4 for the logged-in member's own id.
        String extras = "{\"member_id\":\"" + user.memberId + "\",\"msg_type\":4}";
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, 7, extras);
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, 8, extras);
        // The second notification of type 4 cancels id 7, and "push_notifition_id4" then holds 8.
        assertNull(shadowOf(notifications).getNotification(7));
        assertNotNull(shadowOf(notifications).getNotification(8));
        assertEquals(8, Const.defaultPreferences.getInt("push_notifition_id4", 0));
    }

    @Test
    public void aNotificationForAnotherMemberIsCleared() {
        loggedInUser("13800000066", "abc123");
        // Member id "999" is not the logged-in user, so notification 9 is cancelled.
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, 9, "{\"member_id\":\"999\",\"msg_type\":4}");
        assertNull(shadowOf(notifications).getNotification(9));
    }

    @Test
    public void promotionNotificationsAreNotReplaced() {
        Model.User user = loggedInUser("13800000066", "abc123");
        String extras = "{\"member_id\":\"" + user.memberId + "\",\"msg_type\":3}";
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, 10, extras);
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, 11, extras);
        // For type 3 the first notification stays and no id is stored, so the read returns its
        // default 0.
        assertNotNull(shadowOf(notifications).getNotification(10));
        assertEquals(0, Const.defaultPreferences.getInt("push_notifition_id3", 0));
    }

    @Test
    public void openingACouponNotificationShowsTheCouponListOfTheLoggedInUser() {
        loggedInUser("13800000066", "abc123");
        mainActivityRunning();
        // Type 4 opened while logged in starts the coupon list at position 0, with NEW_TASK set
        // because it starts from outside an activity.
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, 12, "{\"msg_type\":4}");
        Intent intent = startedScreen();
        assertEquals(CouponListActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(0, intent.getIntExtra("position", -1));
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void openingACouponNotificationLoggedOutOpensNothing() {
        mainActivityRunning();
        // Logged out, an opened type 2 notification starts nothing.
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, 13, "{\"msg_type\":2}");
        assertNull(startedScreen());
    }

    @Test
    public void openingAPromotionOpensItsWebPage() {
        mainActivityRunning();
        // The promotion page lives on the stub server and is passed on as webview_url, with the
        // title string as message.
        String page = server.getBaseUrl() + "page/promotion.html";
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, 14, "{\"msg_type\":3,\"open_page\":\"" + page + "\"}");
        Intent intent = startedScreen();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(page, intent.getStringExtra("webview_url"));
        assertEquals(app.getString(R.string.training_exhibition_day_name), intent.getStringExtra("message"));
    }

    @Test
    public void withoutTheMainScreenTheMainScreenStartsAndOpensTheKeptNotification() {
        loggedInUser("13800000066", "abc123");
        // With the gesture check off, MainActivity handles the kept extras as soon as it is built.
        new GestureLockManager().setGestureSwitch(false);   // no gesture check before the main screen
        String extras = "{\"msg_type\":6}";
        // No task is set, so the main screen is not running: MainActivity starts and the extras
        // are stored.
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, 15, extras);
        Intent main = startedScreen();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(extras, Const.defaultPreferences.getString("pushNotificationExtraData", null));

        // Building MainActivity reads the stored extras: type 6 opens the coupon list at position
        // -1, and the preference is removed.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        Intent coupons = shadowOf(activity).getNextStartedActivity();
        assertEquals(CouponListActivity.class.getName(), coupons.getComponent().getClassName());
        assertEquals(-1, coupons.getIntExtra("position", 0));
        assertNull(Const.defaultPreferences.getString("pushNotificationExtraData", null));
    }

    @Test
    public void behindTheGestureLockTheNotificationIsOnlyKept() {
        loggedInUser("13800000066", "abc123");
        mainActivityRunning();
        // Puts the gesture screen in front; clearing drops what its setup started, so only the
        // receiver's starts are checked.
        Robolectric.buildActivity(GestureVerifyActivity.class).setup();
        shadowOf(app).clearNextStartedActivities();
        String extras = "{\"msg_type\":1}";
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, 16, extras);
        assertNull(startedScreen());
        assertEquals(extras, Const.defaultPreferences.getString("pushNotificationExtraData", null));
    }

    @Test
    public void whenTheAppIsNotRunningTheLauncherStarts() {
        // An empty process list makes the app look not running, so the launcher screen starts and
        // no extras are stored.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.<ActivityManager.RunningAppProcessInfo>emptyList());
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, 17, "{\"msg_type\":4}");
        assertEquals(LoadingActivity.class.getName(), startedScreen().getComponent().getClassName());
        assertNull(Const.defaultPreferences.getString("pushNotificationExtraData", null));
    }
}
