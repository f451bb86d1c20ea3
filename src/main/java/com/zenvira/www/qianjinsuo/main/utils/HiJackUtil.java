package com.zenvira.www.qianjinsuo.main.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.selnovia.android.base.BaseApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Anti-hijack (overlay) check support. When the login screen pauses, LoginActivity looks at the
 * package of the task now on top: if it is not in {@link #getBlacklist()} another app has covered
 * the password form and the user is warned. Despite its name the list therefore holds the
 * packages that may legitimately come on top of the login screen:
 * <ul>
 * <li>this app itself (its own screens opened from login: register, forgot password, web pages);</li>
 * <li>the home screens (the user pressed Home);</li>
 * <li>the apps that handle a phone call (the customer-service hotline, an incoming call);</li>
 * <li>the system UI and the system's own chooser/resolver dialogs ("android").</li>
 * </ul>
 * The list is built once, on first use, from the running application's package manager.
 */
public class HiJackUtil {

    private static final String SYSTEM_UI = "com.android.systemui";
    private static final String SYSTEM = "android";

    private static HiJackUtil instance;

    private List<String> blacklist;

    private HiJackUtil() {
    }

    public static synchronized HiJackUtil getInstance() {
        if (instance == null) {
            instance = new HiJackUtil();
        }
        return instance;
    }

    /**
     * Package names that may be on top while the login screen is paused without a warning.
     * Read-only.
     */
    public synchronized List<String> getBlacklist() {
        if (blacklist == null) {
            blacklist = Collections.unmodifiableList(build(BaseApplication.getContext()));
        }
        return blacklist;
    }

    private static List<String> build(Context context) {
        List<String> packages = new ArrayList<>();
        packages.add(context.getPackageName());
        PackageManager pm = context.getPackageManager();
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        addHandlers(pm, home, packages);
        addHandlers(pm, new Intent(Intent.ACTION_DIAL, Uri.parse("tel:")), packages);
        addIfAbsent(packages, SYSTEM_UI);
        addIfAbsent(packages, SYSTEM);
        return packages;
    }

    private static void addHandlers(PackageManager pm, Intent intent, List<String> packages) {
        List<ResolveInfo> handlers = pm.queryIntentActivities(intent, 0);
        if (handlers == null) {
            return;
        }
        for (ResolveInfo info : handlers) {
            if (info.activityInfo != null) {
                addIfAbsent(packages, info.activityInfo.packageName);
            }
        }
    }

    private static void addIfAbsent(List<String> packages, String packageName) {
        if (packageName != null && !packages.contains(packageName)) {
            packages.add(packageName);
        }
    }
}
