package com.selnovia.android.base;

import android.app.Application;
import android.content.Context;

/**
 * Keeps the running application, so that code with no context of its own can reach it.
 */
public class BaseApplication extends Application {
    private static BaseApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static BaseApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance.getApplicationContext();
    }
}
