/*
 * Handles tapped promotion notifications, msg_type 3 and any unrecognised type, by opening the
 * open_page URL from the extra JSON in a web view. The URL opens only when MainActivity is running
 * and the gesture check is not on top. Otherwise the raw JSON is stored under
 * pushNotificationExtraData, and MainActivity is also started if it is absent. Unlike the other
 * strategies, it does not require login.
 */
package com.zenvira.www.qianjinsuo.main.push;

import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.selnovia.android.base.util.Processes;
import com.selnovia.android.base.util.TextUtil;
import com.zenvira.www.qianjinsuo.R;
import com.zenvira.www.qianjinsuo.main.activity.GestureVerifyActivity;
import com.zenvira.www.qianjinsuo.main.activity.qjsMian.main.MainActivity;
import com.zenvira.www.qianjinsuo.main.app.QianJinSuoApplication;
import com.zenvira.www.qianjinsuo.main.config.Const;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推广消息策略,打开推送中的页面
 */
public class PromotionStrategy extends IPushStrategy {
    @Override
    public void handle(Bundle bundle) {
        String str = bundle.getString(JPushInterface.EXTRA_EXTRA);
        try {
            JSONObject jSONObject = new JSONObject(str);
            // optString returns an empty string when open_page is absent, so such a payload
            // returns before anything is opened or stored.
            String url = jSONObject.optString("open_page");
            if (jSONObject == null || TextUtil.isNullOrEmpty(url)) return;
            if (Processes.isActivityRunning(QianJinSuoApplication.getInstance(), MainActivity.class)) {
                if (!(activity instanceof GestureVerifyActivity)) {
                    // The web view title comes from a string resource and does not depend on the
                    // push.
                    Const.jumper
                            .gotoWebView(QianJinSuoApplication.getInstance().getString(R.string.training_exhibition_day_name), url)
                            .addFlag(Intent.FLAG_ACTIVITY_NEW_TASK)
                            .startActivity(QianJinSuoApplication.getInstance());
                } else {
                    // While the gesture lock is showing, the whole extra JSON is saved rather than
                    // just the URL.
                    Const.defaultPreferences.edit().putString("pushNotificationExtraData", str).commit();
                }
            } else {
                // 保存数据(当用户重新打开Acitivity的时候根据Bundle再次去处理)
                Const.defaultPreferences.edit().putString("pushNotificationExtraData", str).commit();
                // 冷启动App
                Intent intent = Const.jumper.gotoMainActivity().getIntent().addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                QianJinSuoApplication.getInstance().startActivity(intent);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
