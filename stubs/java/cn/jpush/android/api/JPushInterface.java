// Plain stand-in for the JPush SDK class cn.jpush.android.api.JPushInterface, written for this project.
package cn.jpush.android.api;

import android.app.NotificationManager;
import android.content.Context;

/**
 * There is no push service behind this stand-in: nothing registers and nothing arrives by itself.
 * A run hands JPushReceiver an Intent with one of the ACTION_* actions and EXTRA_* extras below.
 * Clearing notifications really cancels them in the NotificationManager.
 */
public class JPushInterface {

    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String ACTION_CONNECTION_CHANGE = "cn.jpush.android.intent.CONNECTION";

    public static final String EXTRA_TITLE = "cn.jpush.android.TITLE";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";

    private static Context appContext;

    private JPushInterface() {
    }

    /**
     * This stand-in writes no log of its own, so there is nothing to switch.
     */
    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static void clearAllNotifications(Context context) {
        NotificationManager nm = notificationManager(context);
        if (nm != null) {
            nm.cancelAll();
        }
    }

    public static void clearNotificationById(Context context, int notificationId) {
        NotificationManager nm = notificationManager(context);
        if (nm != null) {
            nm.cancel(notificationId);
        }
    }

    private static NotificationManager notificationManager(Context context) {
        Context ctx = context != null ? context : appContext;
        return ctx == null ? null : (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
