/*
 * Receives JPush broadcasts and routes them by action to JPushManager. Custom messages are logged,
 * notification arrivals and taps go to their handlers, and registration-id and connection-change
 * actions are accepted but do nothing. Intents without extras are ignored.
 */
package com.zenvira.www.qianjinsuo.main.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

/**
 * 自定义消息接收器
 */
public class JPushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, final Intent intent) {
        handleIntent(context, intent);
    }

    private void handleIntent(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            // This relies on JPushManager.init having run earlier in this process, because
            // getInstance does not create the manager.
            JPushManager jPushManager = JPushManager.getInstance();
            if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
                jPushManager.logMessage(bundle);
            } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
                jPushManager.handleNotificationReceived(bundle);
            } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
                jPushManager.handleNotificationOpened(bundle);
            } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {

            }
        }
    }

}
