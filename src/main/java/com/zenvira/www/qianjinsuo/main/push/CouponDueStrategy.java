/*
 * Handles a tapped coupon-expiry notification (msg_type 4, routed by
 * JPushManager.handleNotificationOpened through IPushStrategy.dispatch) by opening the coupon list
 * with argument 0. It jumps only when MainActivity is running, the activity captured at
 * construction is not GestureVerifyActivity, and the user is logged in. In other cases it stores
 * the raw extra JSON under pushNotificationExtraData, and if MainActivity is absent it also starts
 * it.
 */
package com.zenvira.www.qianjinsuo.main.push;

import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.selnovia.android.base.util.Processes;
import com.zenvira.www.qianjinsuo.main.activity.GestureVerifyActivity;
import com.zenvira.www.qianjinsuo.main.activity.qjsMian.main.MainActivity;
import com.zenvira.www.qianjinsuo.main.app.CustomerAppProxy;
import com.zenvira.www.qianjinsuo.main.app.QianJinSuoApplication;
import com.zenvira.www.qianjinsuo.main.config.Const;

/**
 * 卡券到期策略
 */
public class CouponDueStrategy extends IPushStrategy {
    @Override
    public void handle(Bundle bundle) {
        String str = bundle.getString(JPushInterface.EXTRA_EXTRA);
        if (Processes.isActivityRunning(QianJinSuoApplication.getInstance(), MainActivity.class)) {
            if (!(activity instanceof GestureVerifyActivity)) {
                // When the user is logged out, nothing is opened or stored, so the tap has no
                // effect.
                if (CustomerAppProxy.getInstance().requireAccountManager().isLogin()) {
                    Const.jumper.gotoCouponListActivity(0)
                            .addFlag(Intent.FLAG_ACTIVITY_NEW_TASK)
                            .startActivity(QianJinSuoApplication.getInstance());
                }
            } else {
                // The gesture lock is on top, so the jump is deferred by saving the payload under
                // the same key as the cold-start branch, which replaces any earlier pending
                // payload.
                Const.defaultPreferences.edit().putString("pushNotificationExtraData", str).commit();
            }
        } else {
            // 保存数据(当用户重新打开Acitivity的时候根据Bundle再次去处理)
            Const.defaultPreferences.edit().putString("pushNotificationExtraData", str).commit();
            // 冷启动App
            Intent intent = Const.jumper.gotoMainActivity().getIntent().addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            QianJinSuoApplication.getInstance().startActivity(intent);
        }
    }
}
