/*
 * Base class for the push strategies. Subclasses run handle only through dispatch, which first
 * checks that the app's process is reported as running and otherwise only cold-starts the app.
 */
package com.zenvira.www.qianjinsuo.main.push;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.selnovia.android.base.util.ActivityManager;
import com.selnovia.android.base.util.Processes;
import com.zenvira.www.qianjinsuo.main.app.QianJinSuoApplication;

/**
 * 推送策略基类
 */
public abstract class IPushStrategy {

    abstract public void handle(Bundle bundle);

    /**
     * Set once in the constructor, so subclasses test the activity that was current when the
     * strategy object was built, not when handle runs.
     */
    protected Activity activity;

    public IPushStrategy() {

        this.activity = ActivityManager.getInstance().getActivity();
    }

    public void dispatch(Bundle bundle) {
        if (Processes.isProcessRunning(QianJinSuoApplication.getInstance(), "com.zenvira.www.qianjinsuo")) {
            handle(bundle);
        } else {
            // 冷启动App
            launchApp();
        }
    }

    /**
     * The notification bundle is not passed on, so a cold start opens the launcher activity
     * without the push payload.
     */
    private void launchApp() {
        Intent launchIntentForPackage = QianJinSuoApplication.getInstance().getPackageManager()
                .getLaunchIntentForPackage("com.zenvira.www.qianjinsuo");
        launchIntentForPackage.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        QianJinSuoApplication.getInstance().startActivity(launchIntentForPackage);
    }
}
