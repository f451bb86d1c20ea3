/*
 * Wraps the JPush SDK as a process-wide singleton that JPushReceiver forwards broadcasts to. init
 * must run once before getInstance is used, and it enables SDK debug mode and initialises the SDK.
 * When a notification arrives, handleNotificationReceived keeps at most one shown notification per
 * msg_type for the logged-in member and clears notifications meant for anyone else. When a
 * notification is tapped, handleNotificationOpened parses the same extra JSON into
 * PushExtrasResponse and picks an IPushStrategy by msg_type.
 */
package com.zenvira.www.qianjinsuo.main.push;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.selnovia.android.base.util.TextUtil;
import com.zenvira.www.qianjinsuo.main.app.CustomerAppProxy;
import com.zenvira.www.qianjinsuo.main.app.QianJinSuoApplication;
import com.zenvira.www.qianjinsuo.main.config.Const;
import com.zenvira.www.qianjinsuo.main.network.response.PushExtrasResponse;

import java.util.Arrays;

/**
 * 极光推送管理器
 */
public class JPushManager {

    /**
     * Stays null until init runs, and getInstance returns it as is.
     */
    private static JPushManager instance;
    /**
     * 屏蔽不需要的消息推送
     */
    private static final Integer[] excludedMsgTypes = {3};
    private Context context;

    private JPushManager(Context context) {
        this.context = context;
        JPushInterface.setDebugMode(true);
        JPushInterface.init(context);
    }

    /**
     * A second call throws IllegalStateException instead of reinitialising, so this must be called
     * exactly once per process.
     */
    public static JPushManager init(Context context) {
        if (instance != null) {
            throw new IllegalStateException("JPushManager has already been initialized");
        }
        instance = new JPushManager(context);
        return instance;
    }

    public static JPushManager getInstance() {
        return instance;
    }

    public void logMessage(Bundle bundle) {
        if (bundle != null) {
            String title = bundle.getString(JPushInterface.EXTRA_TITLE);
            String message = bundle.getString(JPushInterface.EXTRA_MESSAGE);
            String extra = bundle.getString(JPushInterface.EXTRA_EXTRA);
            // Custom messages are only logged and trigger no other action.
            Log.e("onGetMessage", title + "::" + message + "::" + extra + ":::");
        }
    }

    public void handleNotificationReceived(Bundle bundle) {
        int notifyId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
        String jPushExtraStr = bundle.getString(JPushInterface.EXTRA_EXTRA);

        if (jPushExtraStr != null) {
            PushExtrasResponse jPushExtra = Const.gson.fromJson(jPushExtraStr, PushExtrasResponse.class);
            // A null extra, JSON that parses to null, or an empty member_id leaves the
            // notification untouched.
            if (jPushExtra != null && !TextUtil.isNullOrEmpty(jPushExtra.member_id)) {
                // member_id相同替换,不同清除
                if (CustomerAppProxy.getInstance().requireAccountManager().isLogin() &&
                        jPushExtra.member_id.equals(CustomerAppProxy.getInstance().requireAccountManager().getCustomerAccount().memberId)) {
                    // 替换消息
                    // 屏蔽不需要的消息推送
                    if (!Arrays.asList(excludedMsgTypes).contains(jPushExtra.msg_type)) {
                        // Each type gets its own preference key, for example msg_type 2 gives
                        // push_notifition_id2, so each type remembers only its latest notification
                        // id.
                        String key = "push_notifition_id" + jPushExtra.msg_type;
                        replaceNotification(key, notifyId);
                    }
                } else {
                    // 清除消息
                    JPushInterface.clearNotificationById(QianJinSuoApplication.getInstance(), notifyId);
                }
            }
        }
    }

    /**
     * 替换消息
     */
    private void replaceNotification(String key, int notifyId) {
        // 0 is the default for an unseen key and means there is no earlier notification. For
        // example, with 17 stored and 23 arriving, 17 is cleared and 23 is stored.
        int oldNotifyId = Const.defaultPreferences.getInt(key, 0);
        if (oldNotifyId > 0) {
            JPushInterface.clearNotificationById(QianJinSuoApplication.getInstance(), oldNotifyId);
        }
        Const.defaultPreferences.edit().putInt(key, notifyId).commit();
    }

    public void handleNotificationOpened(Bundle bundle) {
        String jPushExtraStr = bundle.getString(JPushInterface.EXTRA_EXTRA);
        // A null or empty extra, or JSON that parses to null, opens nothing.
        if (!TextUtil.isNullOrEmpty(jPushExtraStr)) {
            PushExtrasResponse jPushExtra = Const.gson.fromJson(jPushExtraStr, PushExtrasResponse.class);
            if (jPushExtra != null) {
                PushContextStrategy pushContextStrategy = null;
                // Types 1 and 5 share the payment strategy, and unknown types are handled as
                // promotion. Each strategy is constructed here, so its captured activity is the
                // one current at tap time.
                switch (jPushExtra.msg_type) {
                    case 1:
                    case 5://理财付款
                        pushContextStrategy = new PushContextStrategy(new FinancialPayStrategy());
                        break;
                    case 2://红包到期
                        pushContextStrategy = new PushContextStrategy(new RedDueStrategy());
                        break;
                    case 3://推广
                        pushContextStrategy = new PushContextStrategy(new PromotionStrategy());
                        break;
                    case 4://卡券到期
                        pushContextStrategy = new PushContextStrategy(new CouponDueStrategy());
                        break;
                    case 6://红包
                        pushContextStrategy = new PushContextStrategy(new RedCouponStrategy());
                        break;
                    default://默认按推广处理
                        pushContextStrategy = new PushContextStrategy(new PromotionStrategy());
                        break;
                }
                if (pushContextStrategy != null)
                    pushContextStrategy.execute(bundle);
            }
        }
    }

}
