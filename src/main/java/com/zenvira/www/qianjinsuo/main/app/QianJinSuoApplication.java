/*
 * Sets up process-wide state at start: it keeps itself in a static field, installs the app proxy,
 * starts push once, and registers a receiver for connectivity changes and the app's background and
 * foreground broadcasts. It also reads the installed version, with fallbacks if the lookup fails.
 */
package com.zenvira.www.qianjinsuo.main.app;

import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Build;

import com.selnovia.android.base.BaseApplication;
import com.zenvira.www.qianjinsuo.main.push.JPushManager;

public class QianJinSuoApplication extends BaseApplication {
    /**
     * Set in onCreate; until then getInstance returns null and getAppContext throws.
     */
    private static QianJinSuoApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // The proxy gets its context before anything asks it for a manager or the config.
        CustomerAppProxy proxy = new CustomerAppProxy();
        proxy.setContext(this);
        AppProxyFactory.setAppProxy(proxy);
        // Push: JPushReceiver hands what arrives to this manager (init may run once per process).
        if (JPushManager.getInstance() == null) {
            JPushManager.init(this);
        }

        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction("com.selnovia.action.ACTION_APP_ENTER_BACKGROUND_BROADCAST");
        filter.addAction("com.selnovia.action.APP_ENTER_FOREGROUND_BROADCAST");
        // The flags overload exists from API 33; RECEIVER_NOT_EXPORTED keeps other apps from
        // delivering these actions.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(new ApplicationReceiver(), filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(new ApplicationReceiver(), filter);
        }
    }

    public static QianJinSuoApplication getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return instance.getApplicationContext();
    }

    public int getVersionCode() {
        PackageInfo info = getPackageInfo();
        return info == null ? 0 : info.versionCode;
    }

    public String getVersionName() {
        PackageInfo info = getPackageInfo();
        return info == null ? "" : info.versionName;
    }

    /**
     * NameNotFoundException yields null, which the version getters turn into 0 or "".
     */
    private PackageInfo getPackageInfo() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
